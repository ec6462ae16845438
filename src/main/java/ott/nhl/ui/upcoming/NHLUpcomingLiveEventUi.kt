/*
 * Customises upcoming live event items: each bound item gets a fixed ice background, an emptied
 * overlay container and a click handler. A tap does one of three things: it closes an open
 * overlay, starts the player directly when there is one video, or builds a selector overlay with
 * one button per video when there are several. The overlay container's child count is the only
 * state, and it marks whether the selector is open.
 */
package ott.nhl.ui.upcoming

import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.databinding.ModuleUpcomingLiveEventItemBinding
import ag.sportradar.android.spott.ui.module.item.upcominglive.UpcomingLiveEventUi
import ag.sportradar.android.spott.ui.player.PlayerActivity

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import ott.nhl.R
import ott.nhl.databinding.NhlBroadcastSelectorBinding
import ott.nhl.databinding.NhlBrodcastItemBinding

class NHLUpcomingLiveEventUi : UpcomingLiveEventUi() {

    override fun awayAtHome(): Boolean = true
    override fun shortedTextOnLayoutChange(): Boolean = true

    /**
     * Clearing the overlay on every bind means a rebound item starts without a selector left over
     * from an earlier bind.
     */
    override fun bindAdditional(binding: ModuleUpcomingLiveEventItemBinding, event: Video.Event) {
        binding.backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
        binding.backgroundImage.setImageResource(R.drawable.nhl_ice_white)
        binding.overlayContainer.removeAllViews()
        binding.root.setOnClickListener {
            onItemClick(binding, event)
        }
    }

    private fun onItemClick(binding: ModuleUpcomingLiveEventItemBinding, event: Video.Event) {
        // An event whose content is null or empty ignores taps entirely.
        val videos = event.content ?: return
        if (videos.isEmpty()) return

        if (binding.overlayContainer.childCount > 0) {
            // The overlay is visible, clear it.
            return binding.overlayContainer.removeAllViews()
        }

        if (videos.size > 1) {
            // There are more videos, inflate/create the selection overlay.
            createBroadcastOverlay(binding.overlayContainer, videos, event)
        } else {
            // There is only one video, start the player.
            PlayerActivity.start(binding.root.context, videos.first())
        }
    }

    private fun createBroadcastOverlay(overlayContainer: ViewGroup, videos: List<Video>, event: Video.Event) {
        val inflater = LayoutInflater.from(overlayContainer.context)
        val overlay = NhlBroadcastSelectorBinding.inflate(inflater, overlayContainer, true)

        videos.forEach { video ->
            val itemBinding = NhlBrodcastItemBinding.inflate(inflater, overlay.container, true)
            // The label comes from the first metadata entry whose type name is "broadcast". With
            // no metadata, or no such entry, the button shows "???".
            val broadcastCode = video.clientContentMetadata?.firstOrNull { it.type.name == "broadcast" }
            itemBinding.name.text = broadcastCode?.name ?: "???"

            itemBinding.root.setOnClickListener {
                PlayerActivity.start(it.context, video, event)
            }
        }

    }

}
