/*
 * Supplies the default feature overlay view. Whatever feature is requested, it inflates the same
 * layout without attaching it to the parent, and makes the layout's close image ask the callback
 * to close the overlay.
 */
package ag.sportradar.avvplayer.player.feature

import ag.sportradar.avvplayer.R
import ag.sportradar.avvplayer.config.AVVConfig

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

internal class AVVDefaultFeatureOverlay : AVVFeatureOverlayDelegate {
    override fun onCreateFeatureView(
        parent: ViewGroup,
        requestedFeature: AVVFeatureType,
        config: AVVConfig,
        callback: AVVFeatureOverlayCallback,
    ): View = LayoutInflater.from(parent.context).inflate(R.layout.avv_feature_overlay, parent, false)
        .also { overlay ->
            overlay.findViewById<ImageView>(R.id.close)
                .apply { setOnClickListener { callback.closeFeatureOverlay() } }
        }
}
