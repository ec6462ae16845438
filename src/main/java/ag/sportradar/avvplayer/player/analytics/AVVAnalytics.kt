/*
 * The analytics a config asks for, one handler object per analytics type, and the delegate of each type that the
 * player (through AnalyticsCreator) calls with it.
 */
package ag.sportradar.avvplayer.player.analytics

import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.config.AVVConfigItem
import ag.sportradar.avvplayer.player.error.AVVError

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer

import org.json.JSONObject

class AVVAnalytics private constructor(private val handlers: Map<String, JSONObject>) : AVVConfigItem<AVVAnalytics> {

    /** The handler object whose "handler" is type, or null when the config has none. */
    fun findHandler(type: String): JSONObject? = handlers[type]

    class Builder {
        private val handlers = mutableMapOf<String, JSONObject>()

        /** A second handler of the same name replaces the first. */
        fun addHandler(name: String, data: JSONObject) = apply { handlers[name] = data }

        fun build() = AVVAnalytics(handlers)
    }
}

interface AVVAnalyticsDelegate {
    /** The handler name in the config's analytics array this delegate serves. */
    fun getType(): String

    fun createAnalyticsOnConfigLoaded(context: Context?, exoPlayer: ExoPlayer?, analyticsData: JSONObject, config: AVVConfig)

    /** context is the one the player was built with (the screen). */
    fun createAnalyticsOnStreamUrlProvided(
        context: Context?,
        exoPlayer: ExoPlayer?,
        analyticsData: JSONObject,
        config: AVVConfig,
        streamUrl: String,
    )

    fun destroyAnalyticsOnMediaSessionReleased(exoPlayer: ExoPlayer?)

    fun destroyAnalyticsOnPlayerDestroyed()

    fun onAVVError(context: Context?, exoPlayer: ExoPlayer?, analyticsData: JSONObject, error: AVVError)
}
