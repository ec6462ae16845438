/*
 * Carries what the player needs: its config, an auth token, login and premium state, and premium
 * features.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.avvplayer.config.AVVPlayerConfigConvertible

data class PlayerData(
    val config: AVVPlayerConfigConvertible,
    val authToken: String,
    val isLoggedIn: Boolean,
    val isPremium: Boolean,
    val features: List<PremiumFeatures.Feature>
)
