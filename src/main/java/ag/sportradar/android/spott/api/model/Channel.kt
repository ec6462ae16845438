/*
 * An EPG channel: what it plays now and next, the day's programmes when asked for with content=true, and the video
 * to fall back to when nothing is on.
 */
package ag.sportradar.android.spott.api.model

import android.content.Context

import java.io.Serializable

data class Channel(
    val id: Int = 0,
    val title: String? = null,
    val displayName: String? = null,
    val image: Image? = null,
    val currentlyPlaying: Program? = null,
    val nextPlaying: Program? = null,
    val fallbackBaseConfigEventContent: Video? = null,
    val content: List<Program>? = null
) : MixedList.Item, Serializable {

    /** A programme: its video and its time slot in unix seconds. */
    data class Program(
        val content: Video = Video(),
        val startUnix: Long = 0,
        val endUnix: Long = 0,
        @get:JvmName("getIsLive") val isLive: Boolean = false,
        val alternativeTitle: String? = null,
        val alternativeDescription: String? = null
    ) : Serializable

    fun imageUrl(context: Context, size: Image.Size): String? = image?.url(context, size)
}
