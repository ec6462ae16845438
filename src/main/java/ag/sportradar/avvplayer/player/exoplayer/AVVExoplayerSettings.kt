/*
 * The ExoPlayer settings AVVPlayerSettings holds: buffering (DefaultLoadControl), renderers (DefaultRenderersFactory)
 * and the kind of view the video is drawn on. The defaults are ExoPlayer's own.
 */
package ag.sportradar.avvplayer.player.exoplayer

import com.google.android.exoplayer2.DefaultLoadControl

class AVVBufferSettings(
    val minimumBufferMs: Int = DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
    val maximumBufferMs: Int = DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
    val bufferForPlaybackMs: Int = DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
    val bufferForPlaybackAfterReBufferMs: Int = DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
    val targetBufferBytes: Int = DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES,
    val prioritizeTimeOverSizeThreshold: Boolean = DefaultLoadControl.DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS,
)

class AVVRendererSettings(
    val useExtensionRenderer: Boolean = false,
    val preferExtensionRenderer: Boolean = false,
    val mediaCodecAsyncQueueing: AVVMediaCodecAsyncQueuing = AVVMediaCodecAsyncQueuing.DEFAULT,
    val synchronizeCodecInteractionsWithQueueingEnabled: Boolean = false,
)

enum class AVVMediaCodecAsyncQueuing { DEFAULT, ASYNC_QUEUING_ON, ASYNC_QUEUING_OFF }

enum class AVVVideoSurfaceType { SURFACE_VIEW, TEXTURE_VIEW }
