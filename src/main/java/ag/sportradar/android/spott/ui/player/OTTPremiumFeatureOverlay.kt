/*
 * Builds the view the player shows when it requests an overlay for a given feature type, and
 * handles that overlay's two buttons. onCreateFeatureView inflates the layout and fills the
 * header, button label, feature icon and feature text from the config's custom user messages,
 * choosing the icon and message by feature type. Close hands control back to the player through
 * the callback. Watch now calls startUser, which asks the app's user provider on an IO thread
 * whether the user is logged in and passes the answer to StartUserSubscriber on the main thread.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.databinding.OttPlayerPremiumOverlayBinding
import ag.sportradar.android.spott.getApp
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.feature.AVVFeatureOverlayCallback
import ag.sportradar.avvplayer.player.feature.AVVFeatureOverlayDelegate
import ag.sportradar.avvplayer.player.feature.AVVFeatureType
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class OTTPremiumFeatureOverlay : AVVFeatureOverlayDelegate {

    override fun onCreateFeatureView(
        parent: ViewGroup,
        requestedFeature: AVVFeatureType,
        config: AVVConfig,
        callback: AVVFeatureOverlayCallback
    ): View {
        // Passing false keeps the view detached; the parent only supplies layout parameters, and
        // the returned view is what the player attaches.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ott_player_premium_overlay, parent, false)
        with(OttPlayerPremiumOverlayBinding.bind(view)) {
            close.setOnClickListener {
                callback.closeFeatureOverlay()
            }

            watchNow.text = config.customUserMessages.getMessageByKey("premiumFeatureDisabledButton")
            watchNow.setOnClickListener {
                startUser(it.context)
            }

            header.text = config.customUserMessages.getMessageByKey("freemiumHeader")

            // An unlisted feature type gets the empty icon here and empty text below, so the
            // overlay still renders.
            val icon = when (requestedFeature) {
                AVVFeatureType.CASTING -> R.drawable.ic_feature_casting
                AVVFeatureType.DVR -> R.drawable.ic_feature_dvr
                AVVFeatureType.FEWER_ADS -> R.drawable.ic_feature_ads
                AVVFeatureType.HD -> R.drawable.ic_feature_fullhd
                else -> R.drawable.ic_empty
            }
            // For example, DVR maps to ic_feature_dvr here and to the disabledDVRText message
            // below.
            featureIcon.setImageResource(icon)

            featureText.text = when (requestedFeature) {
                AVVFeatureType.CASTING -> config.customUserMessages.getMessageByKey("premiumCastingText")
                AVVFeatureType.DVR -> config.customUserMessages.getMessageByKey("disabledDVRText")
                AVVFeatureType.FEWER_ADS -> config.customUserMessages.getMessageByKey("premiumAdvertisementText")
                AVVFeatureType.HD -> config.customUserMessages.getMessageByKey("hdDisabled")
                else -> ""
            }
        }
        return view
    }

    private fun startUser(context: Context) {
        // With no user provider on the app, tapping watch now does nothing.
        val userProvider = context.getApp().userProvider ?: return
        userProvider.isLoggedIn()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StartUserSubscriber(context))
    }
}
