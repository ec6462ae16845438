/*
 * A screen that plays a video its lanes' tiles were tapped for (MainActivity, PlayerActivity).
 */
package ag.sportradar.android.spott.ui.video

import ag.sportradar.android.spott.api.model.Video

interface OnVideoClickListener {
    fun onVideoClick(video: Video)
}
