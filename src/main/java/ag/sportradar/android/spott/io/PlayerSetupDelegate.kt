/*
 * How an app flavour sets up its player: where the player configuration is loaded from and with which parameters,
 * what the player gets on top, how the stream request is authorised and what shows when access is refused.
 */
package ag.sportradar.android.spott.io

import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.android.spott.ui.player.PlayerConfigUrlBuilder
import ag.sportradar.avvplayer.authorization.GetTokenHeaderUseCase
import ag.sportradar.avvplayer.config.AVVConfigRequestDataCallback
import ag.sportradar.avvplayer.player.AVVPlayerBuilder

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface PlayerSetupDelegate {

    /** The player configuration's URL for [videoId] below [baseUrl]. */
    fun configUrl(baseUrl: String, videoId: Int): String

    fun applyPlayerSetup(builder: AVVPlayerBuilder)

    fun applyConfigParams(builder: PlayerConfigUrlBuilder)

    /** Adjusts each loaded config to the user's token, premium state and features, start position and end screen. */
    fun getConfigRequestDataCallback(
        authToken: String,
        ifPremium: Boolean,
        userFeatures: List<PremiumFeatures.Feature>,
        startPositionSeconds: Long,
        endScreenEnabled: Boolean?,
        callback: PlayerConfigChangedCallback
    ): AVVConfigRequestDataCallback

    /** The view shown over the player when the user may not watch [video]. */
    fun getNoAccessView(
        playerActivity: PlayerActivity,
        parent: ViewGroup,
        video: Video,
        isLoggedIn: Boolean,
        isPremium: Boolean
    ): View

    fun getTokenHeaderUseCase(
        context: Context,
        selectedChannel: Channel?,
        isAutomaticZapping: Boolean,
        selectedVideo: Video
    ): GetTokenHeaderUseCase
}
