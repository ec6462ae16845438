/*
 * Shows a picker of an event's broadcasts inside a given container, or starts playback directly
 * when there is only one broadcast. The constructor first empties the container. For PLAYER it
 * runs the click logic at once; for the other types it waits for a click on the container. A click
 * then toggles the picker: it removes the picker if one is showing, otherwise it inflates one row
 * per video. The picker uses only videos that have client content metadata, and tapping a row
 * starts PlayerActivity with that video and the event.
 */
package ott.nhl.ui.helper

import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.ui.player.PlayerActivity

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import ott.nhl.R
import ott.nhl.databinding.NhlBroadcastPlayerItemBinding
import ott.nhl.databinding.NhlBroadcastPlayerSelectorBinding
import ott.nhl.databinding.NhlBroadcastScheduleItemBinding
import ott.nhl.databinding.NhlBroadcastScheduleSelectorBinding
import ott.nhl.databinding.NhlBroadcastVideoItemBinding
import ott.nhl.databinding.NhlBroadcastVideoSelectorBinding
import ott.nhl.ui.helper.BroadCastOverlayHelper.BroadCastOverlayType.PLAYER
import ott.nhl.ui.helper.BroadCastOverlayHelper.BroadCastOverlayType.SCHEDULE_OVERLAY
import ott.nhl.ui.helper.BroadCastOverlayHelper.BroadCastOverlayType.VIDEO_OVERLAY

class BroadCastOverlayHelper(overlayContainer: ViewGroup, event: Video.Event, overlayType: BroadCastOverlayType, private val selectedVideo : Video? = null) {

    /**
     * The when in createBroadcastOverlay compares these values rather than the constants, so each
     * value must stay distinct or two types would share one layout.
     */
    enum class BroadCastOverlayType(val value: Int) {
        VIDEO_OVERLAY(0),
        SCHEDULE_OVERLAY(1),
        PLAYER(2)
    }

    init {
        overlayContainer.removeAllViews()
        // The container has just been emptied, so this call never takes the close path: it either
        // builds the picker or hides the container.
        if (overlayType == PLAYER){
            onItemClick(overlayContainer, event, overlayType)}
        else{
            overlayContainer.setOnClickListener {
                onItemClick(overlayContainer, event, overlayType)
            }
        }
    }

    private fun onItemClick(overlayContainer: ViewGroup, event: Video.Event, overlayType: BroadCastOverlayType){
        // Only videos with non-empty clientContentMetadata count; a null content list or an empty
        // filtered list returns without touching the container.
        event.content?.filter {
            !it.clientContentMetadata.isNullOrEmpty()
        }?.let { videos ->
            if (videos.isEmpty()) {
                return
            }
            // Having children serves as the "open" state, so repeated clicks alternate: with two
            // videos, the first click builds the picker, the second clears it, the third rebuilds
            // it.
            if (overlayContainer.childCount > 0) {
                overlayContainer.removeAllViews()
            } else if (videos.size > 1) {
                createBroadcastOverlay(overlayContainer, videos, overlayType, event)
            } else {
                // With a single video there is nothing to choose, so the other overlay types start
                // it directly, while PLAYER hides the container.
                if (overlayType != PLAYER) {
                    PlayerActivity.start(overlayContainer.context, videos.first(), event)
                }else{
                    overlayContainer.visibility = View.GONE
                }
            }
        }
    }
    private fun createBroadcastOverlay(overlayContainer: ViewGroup, videos: List<Video>, overlayType: BroadCastOverlayType, event: Video.Event) {
        val layoutInflater: LayoutInflater = LayoutInflater.from(overlayContainer.context)
        when (overlayType.value) {
            VIDEO_OVERLAY.value -> {
                val binding = NhlBroadcastVideoSelectorBinding.inflate(layoutInflater, overlayContainer, true)
                videos.forEach { video ->
                    val itemBinding = NhlBroadcastVideoItemBinding.inflate(layoutInflater, binding.container, true)
                    // The label comes from the first metadata entry whose type name is
                    // "broadcast", and "???" if there is none; the PLAYER and SCHEDULE branches
                    // use the same lookup.
                    val name = video.clientContentMetadata?.find { it.type.name == "broadcast" }?.name ?: "???"
                    itemBinding.name.text = name
                    itemBinding.root.setOnClickListener {
                        PlayerActivity.start(it.context, video, event)
                    }
                }
            }
            PLAYER.value -> {
                val binding = NhlBroadcastPlayerSelectorBinding.inflate(layoutInflater, overlayContainer, true)
                // The title is a translation lookup, so a missing key or missing data leaves the
                // title empty.
                binding.title.text = TranslationManager.data?.get("app_broadcast_selector_title")
                videos.forEach { video ->
                    val hasSelected = selectedVideo?.id == video.id
                    val itemBinding = NhlBroadcastPlayerItemBinding.inflate(layoutInflater, binding.container, true)
                    val name = video.clientContentMetadata?.find { it.type.name == "broadcast" }?.name ?: "???"
                    itemBinding.name.text = name
                    // In this layout only the row's button starts playback, not the whole row.
                    itemBinding.button.setOnClickListener {
                        PlayerActivity.start(it.context, video, event)
                    }
                    // Rows are freshly inflated on every build, so unselected rows need no colour
                    // reset.
                    if (hasSelected){
                        val selectedColor = ContextCompat.getColor(itemBinding.root.context, R.color.nhl_blue)
                        itemBinding.name.setTextColor(selectedColor)
                        itemBinding.icon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP)
                    }
                }
            }
            SCHEDULE_OVERLAY.value -> {
                val binding = NhlBroadcastScheduleSelectorBinding.inflate(layoutInflater, overlayContainer, true)
                videos.forEach { video ->
                    val itemBinding = NhlBroadcastScheduleItemBinding.inflate(layoutInflater, binding.container, true)
                    val name = video.clientContentMetadata?.find { it.type.name == "broadcast" }?.name ?: "???"
                    itemBinding.name.text = name
                    itemBinding.root.setOnClickListener {
                        PlayerActivity.start(it.context, video, event)
                    }
                }
            }
        }

    }

}
