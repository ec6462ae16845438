/*
 * Default player UI delegate. It creates the OTT player view and fills the additional-buttons
 * container in the controls. The container is cleared on every call, so repeated calls replace the
 * buttons instead of stacking them.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.databinding.OttPlayerAdditionalControlButtonsBinding
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.controls.PlayerControlBinding
import ag.sportradar.avvplayer.player.feature.AVVFeatureType

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

internal class OTTPlayerUi: PlayerUiDelegate {
    override fun create(context: Context): PlayerView = OTTPlayerView(context)

    override fun createAdditionalControls(
        view: View,
        controlBinding: PlayerControlBinding,
        config: AVVConfig,
        isLoggedIn: Boolean,
        isPremium: Boolean,
        features: List<PremiumFeatures.Feature>
    ) {
        val container = view.findViewById<ViewGroup>(R.id.additionalButtonsContainer)
        container.removeAllViews()

        // HD counts as granted only when the first feature named "hd" has access_granted true. An
        // empty list or a missing feature leaves the HD button visible. isLoggedIn and isPremium
        // are not read here.
        val hasHDFeature = features.filter { it.name == "hd" }.firstOrNull()?.access_granted ?: false
        if (!hasHDFeature) {
            val buttonLayout = LayoutInflater.from(view.context).inflate(
                R.layout.ott_player_additional_control_buttons,
                container,
                false
            )

            val buttonBinding = OttPlayerAdditionalControlButtonsBinding.bind(buttonLayout)
            // The label comes from the config's custom messages under "premiumQualityLabel". A tap
            // asks the binding to show the HD feature overlay.
            buttonBinding.hdButton.text = config.customUserMessages.getMessageByKey("premiumQualityLabel")
            buttonBinding.hdButton.setOnClickListener {
                controlBinding.showFeatureOverlay(AVVFeatureType.HD)
            }
            container.addView(buttonLayout)
        }
    }
}
