/*
 * Builds one ExoPlayer from AVVPlayerSettings and keeps it for the life of the holder. Buffer
 * limits go to the load control and renderer options go to the renderers factory. Every media
 * request passes through a resolving data source, which adds the captured cookie and any custom
 * query parameters. An analytics listener on the player fills that cookie from the first completed
 * load whose URI carries a uid or sid parameter, so only requests resolved after that load send
 * it. Callers then create views bound to the player and may cap the video bitrate through the
 * shared track selector.
 */
package ag.sportradar.avvplayer.player.exoplayer

import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.ui.AVVVideoSurfaceManager

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.ResolvingDataSource

internal class AVVExoplayerHolder(
    val context: Context,
    val settings: AVVPlayerSettings,
) {
    private val bufferSettings: AVVBufferSettings = settings.bufferSettings

    // region Exo fields
    val trackSelector = DefaultTrackSelector(context)
    private val audioAttributes = AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA)
        .setContentType(C.CONTENT_TYPE_MOVIE)
        .build()

    /**
     * The four durations follow ExoPlayer's order: minimum, maximum, amount needed to start
     * playback, and amount needed to resume after a rebuffer. The builder rejects values that are
     * out of order, such as a start amount larger than the minimum.
     */
    private val exoLoadControl = DefaultLoadControl.Builder()
        .setAllocator(DefaultAllocator(true, 16))
        .setBufferDurationsMs(
            bufferSettings.minimumBufferMs,
            bufferSettings.maximumBufferMs,
            bufferSettings.bufferForPlaybackMs,
            bufferSettings.bufferForPlaybackAfterReBufferMs
        )
        .setTargetBufferBytes(bufferSettings.targetBufferBytes)
        .setPrioritizeTimeOverSizeThresholds(bufferSettings.prioritizeTimeOverSizeThreshold)
        .build()

    /**
     * This property must stay above exoPlayer, because property initializers run in declaration
     * order and the player's media source factory takes this value at construction. The resolver
     * runs for each request, so it reads the current value of cookie every time.
     */
    private var dataSourceFactory: DataSource.Factory =
        ResolvingDataSource.Factory(
            {
                DefaultHttpDataSource.Factory().createDataSource().apply {
                    setRequestProperty("app", "AndroidMobile")
                }
            },
            { dataSpec ->
                val dataSpecBuilder = dataSpec.buildUpon()

                // Applies only after the listener has captured a cookie; until then the request
                // headers pass through unchanged.
                cookie?.let { cookie ->
                    dataSpecBuilder.setHttpRequestHeaders(
                        getCustomHeader(dataSpec.httpRequestHeaders, cookie)
                    )
                }

                // Each entry is appended to every request URI, so {"k":"v"} turns .../a.m3u8 into
                // .../a.m3u8?k=v, and .../a.m3u8?x=1 into .../a.m3u8?x=1&k=v; an empty map leaves
                // the URI as it is.
                settings.customQueryParameters.takeIf { it.isNotEmpty() }?.let { queryParams ->
                    dataSpecBuilder.setUri(
                        dataSpec.uri.buildUpon().apply {
                            for (queryParam in queryParams) {
                                appendQueryParameter(queryParam.key, queryParam.value)
                            }
                        }.build()
                    )
                }

                dataSpecBuilder.build()
            }
        )

    private var cookie: String? = null

    // endregion

    // AVVExoplayerHolder instance will always host the ExoPlayer internally
    val exoPlayer =
        ExoPlayer.Builder(context, buildRenderersFactory())
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .setTrackSelector(trackSelector)
            .setLoadControl(exoLoadControl)
            .build().also { exoPlayer ->
                exoPlayer.setAudioAttributes(audioAttributes, true)
                exoPlayer.addAnalyticsListener(getAnalyticsListener())
            }

    /**
     * Each call makes a new surface manager and view bound to the same player, filling the width,
     * wrapping the height and centred when placed in a FrameLayout.
     */
    fun createPlayerView(): View {
        val surfaceManager = AVVVideoSurfaceManager(context, settings.preferredSurfaceType)
        surfaceManager.view.apply {
            layoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
        }
        surfaceManager.setPlayer(exoPlayer)
        return surfaceManager.view
    }

    /**
     * Starts from a fresh builder, so any track selection parameters set earlier on trackSelector
     * are reset to their defaults and only this bitrate cap applies.
     */
    fun limitMaxVideoBitrateAccordingToConfig(config: AVVConfig) {
        val maxVideoBitrate = config.quality.maxBitrate
        val parametersBuilder = DefaultTrackSelector.ParametersBuilder(context)
        parametersBuilder.setMaxVideoBitrate(maxVideoBitrate)
        trackSelector.parameters = parametersBuilder.build()
    }

    /**
     * Copies the headers so the incoming request map is left unchanged; the captured cookie goes
     * out as the request's Cookie header, overwriting an existing one.
     */
    private fun getCustomHeader(
        map: MutableMap<String, String>,
        cookie: String,
    ): MutableMap<String, String> {
        val requestHeaders: MutableMap<String, String> = mutableMapOf()
        requestHeaders.putAll(map)
        requestHeaders["Cookie"] = cookie
        return requestHeaders
    }

    // Takes the cookie from the first completed load whose URI carries a uid or sid
    private fun getAnalyticsListener(): AnalyticsListener =
        object : AnalyticsListener {
            override fun onLoadCompleted(
                eventTime: AnalyticsListener.EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
            ) {
                // Once set, the cookie is never replaced. A load without a Set-Cookie header gives
                // a blank string that ifBlank turns back into null, so a later matching load can
                // still supply the cookie.
                if (cookie == null) {
                    loadEventInfo.uri.toString().let {
                        // Matches only when uid or sid is the first query parameter, because the
                        // check includes the question mark.
                        if (it.contains("?uid=") or it.contains("?sid=")) {
                            cookie =
                                buildString {
                                    // All Set-Cookie values are appended in order with nothing
                                    // between them.
                                    loadEventInfo.responseHeaders["Set-Cookie"]?.map { cookiePart ->
                                        append(cookiePart)
                                    }
                                }.ifBlank { null }
                        }
                    }
                }
                super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData)
            }
        }

    private fun buildRenderersFactory(): RenderersFactory {
        val rendererSettings = settings.rendererSettings
        // Extension renderers stay off unless useExtensionRenderer is set; preferExtensionRenderer
        // only chooses between PREFER and ON once they are in use.
        return DefaultRenderersFactory(context)
            .setExtensionRendererMode(
                if (rendererSettings.useExtensionRenderer) {
                    if (rendererSettings.preferExtensionRenderer)
                        DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                    else
                        DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
                } else {
                    DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
                }
            )
            .apply {
                // Values other than ON and OFF keep ExoPlayer's own default for asynchronous codec
                // queueing.
                when (rendererSettings.mediaCodecAsyncQueueing) {
                    AVVMediaCodecAsyncQueuing.ASYNC_QUEUING_ON ->
                        forceEnableMediaCodecAsynchronousQueueing()

                    AVVMediaCodecAsyncQueuing.ASYNC_QUEUING_OFF ->
                        forceDisableMediaCodecAsynchronousQueueing()

                    else -> {
                        // leave default behavior
                    }
                }
            }.experimentalSetSynchronizeCodecInteractionsWithQueueingEnabled(
                rendererSettings.synchronizeCodecInteractionsWithQueueingEnabled
            )
    }
}
