/*
 * Supplies the NHL-specific hooks that a generic player requests through PlayerSetupDelegate: the
 * player-settings URL for a video, a premium feature overlay, consent and ad-ID parameters for the
 * config request, the config callback, the token use case, and the view shown when the viewer
 * lacks access. The only stored state is a Context, used to open the default shared preferences.
 * Each method builds its result from its own arguments, so the calls share no data and need no set
 * order.
 */
package ott.nhl.ui.player

import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Image
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.io.PlayerConfigChangedCallback
import ag.sportradar.android.spott.io.PlayerSetupDelegate
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.ui.player.OTTGetTokenUseCase
import ag.sportradar.android.spott.ui.player.OTTPremiumFeatureOverlay
import ag.sportradar.android.spott.ui.player.OttVideoConfigRequestDataCallback
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.android.spott.ui.player.PlayerConfigUrlBuilder
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.avvplayer.authorization.GetTokenHeaderUseCase
import ag.sportradar.avvplayer.player.AVVPlayerBuilder

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.preference.PreferenceManager

import com.squareup.picasso.Picasso

import ott.nhl.databinding.NhlPlayerNoAccessBinding

class NHLPlayerSetup(
    private val context: Context
) : PlayerSetupDelegate {

    override fun configUrl(baseUrl: String, videoId: Int): String {
        // The path begins with its own slash, so a baseUrl that already ends in a slash yields a
        // double slash in the result.
        return "$baseUrl/api/v3/contents/$videoId/player-settings"
    }

    override fun applyPlayerSetup(builder: AVVPlayerBuilder) {
        builder.setFeatureOverlay(OTTPremiumFeatureOverlay())
    }

    override fun applyConfigParams(builder: PlayerConfigUrlBuilder) {
        val keyValueStore = PreferenceManager.getDefaultSharedPreferences(context)
        // Falls back to an empty string both when the key is missing and when the stored value is
        // null, so gdprConsent is never null.
        val gdprConsent = keyValueStore.getString("IABTCF_TCString", "") ?: ""
        // The GDPR flag is read but not passed on to the player config.
        keyValueStore.getInt("IABTCF_gdprApplies", -1)

        builder.idType("idfa")
        builder.isLAT(false)
        builder.gdprConsent(gdprConsent)
    }

    override fun getConfigRequestDataCallback(
        authToken: String,
        isPremium: Boolean,
        features: List<PremiumFeatures.Feature>,
        seekTo: Long,
        endScreenEnabled: Boolean?,
        callback: PlayerConfigChangedCallback
    ): OttVideoConfigRequestDataCallback {
        return OttVideoConfigRequestDataCallback(authToken, isPremium, features, seekTo, endScreenEnabled, callback)
    }

    override fun getNoAccessView(playerActivity: PlayerActivity, parent: ViewGroup, video: Video, isLoggedIn: Boolean, isPremium: Boolean): View {
        return NhlPlayerNoAccessBinding.inflate(playerActivity.layoutInflater, parent, false).run {

            info.text = TranslationManager.data?.get("mobile_app_app_player_overlay_info_label")
            // Logged-in viewers get the purchase label and others the login label; both labels are
            // null while TranslationManager.data is null.
            button.text = if (isLoggedIn) TranslationManager.data?.get("app_player_overlay_button_title")
            else TranslationManager.data?.get("mobile_app_app_login_login_button_title")

            // Branches on the same isLoggedIn value as the label, captured when the view is built,
            // so the button's target matches its text.
            button.setOnClickListener {
                if (isLoggedIn) ProductsActivity.start(playerActivity)
                else LoginActivity.start(playerActivity)
            }

            // The picture loads only when the video has editorial data and a URL comes back;
            // otherwise image is left untouched.
            video.editorial?.imageUrl(playerActivity, Image.Size._400x225)?.also { url ->
                Picasso.get().load(url).into(image)
            }
            // The view is inflated with attachToRoot false, so the caller must add the returned
            // root to parent itself.
            root
        }
    }

    override fun getTokenHeaderUseCase(context: Context, channel: Channel?, fromEpg: Boolean, video: Video): GetTokenHeaderUseCase {
        return OTTGetTokenUseCase(context, channel, fromEpg, video)
    }
}
