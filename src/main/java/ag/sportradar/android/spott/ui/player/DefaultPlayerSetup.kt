/*
 * The player setup of an app flavour that brings none of its own (App's default; the team flavour has NHLPlayerSetup):
 * the config from the player-settings endpoint, the premium feature overlay, the user's token on the player's
 * requests, and a plain no-access text that leads to login or products.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.io.PlayerConfigChangedCallback
import ag.sportradar.android.spott.io.PlayerSetupDelegate
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.avvplayer.authorization.GetTokenHeaderUseCase
import ag.sportradar.avvplayer.config.AVVConfigRequestDataCallback
import ag.sportradar.avvplayer.player.AVVPlayerBuilder

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Supplies the player with its config address, feature overlay, config request callback, no-access
 * view and token use case. Each method builds a new object from the arguments it gets, and the
 * class keeps no state.
 */
class DefaultPlayerSetup : PlayerSetupDelegate {

    /**
     * With videoId 42, the path appended to baseUrl is /api/v3/contents/42/player-settings.
     */
    override fun configUrl(baseUrl: String, videoId: Int) = "$baseUrl/api/v3/contents/$videoId/player-settings"

    override fun applyPlayerSetup(builder: AVVPlayerBuilder) {
        builder.setFeatureOverlay(OTTPremiumFeatureOverlay())
    }

    /**
     * Adds no extra parameters to the config address.
     */
    override fun applyConfigParams(builder: PlayerConfigUrlBuilder) {}

    /**
     * Hands every argument, in the same order, to OttVideoConfigRequestDataCallback.
     */
    override fun getConfigRequestDataCallback(
        authToken: String,
        ifPremium: Boolean,
        userFeatures: List<PremiumFeatures.Feature>,
        startPositionSeconds: Long,
        endScreenEnabled: Boolean?,
        callback: PlayerConfigChangedCallback
    ): AVVConfigRequestDataCallback =
        OttVideoConfigRequestDataCallback(authToken, ifPremium, userFeatures, startPositionSeconds, endScreenEnabled, callback)

    override fun getNoAccessView(
        playerActivity: PlayerActivity,
        parent: ViewGroup,
        video: Video,
        isLoggedIn: Boolean,
        isPremium: Boolean
    ): View = TextView(playerActivity).apply {
        // The text comes from the loaded translations. While TranslationManager.data is null the
        // label stays empty.
        text = TranslationManager.data?.get("mobile_app_app_player_overlay_info_label")
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.BLACK)
        // A tap takes StartUserSubscriber's success path with isLoggedIn. The video and isPremium
        // do not change this view.
        setOnClickListener { StartUserSubscriber(playerActivity).onSuccess(isLoggedIn) }
    }

    /**
     * Builds OTTGetTokenUseCase from the same four arguments, in the same order.
     */
    override fun getTokenHeaderUseCase(
        context: Context,
        selectedChannel: Channel?,
        isAutomaticZapping: Boolean,
        selectedVideo: Video
    ): GetTokenHeaderUseCase = OTTGetTokenUseCase(context, selectedChannel, isAutomaticZapping, selectedVideo)
}
