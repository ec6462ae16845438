/*
 * What an app flavour puts on the player screen: its view, and the extra controls (upsell buttons) a user gets
 * beside the player's own.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.controls.PlayerControlBinding

import android.content.Context
import android.view.View

interface PlayerUiDelegate {
    fun create(context: Context): PlayerView

    /**
     * Called whenever the controls are bound or the user's state changes; [view] is the controls overlay, [features]
     * the user's premium features.
     */
    fun createAdditionalControls(
        view: View,
        controlBinding: PlayerControlBinding,
        config: AVVConfig,
        isLoggedIn: Boolean,
        isPremium: Boolean,
        features: List<PremiumFeatures.Feature>
    )
}
