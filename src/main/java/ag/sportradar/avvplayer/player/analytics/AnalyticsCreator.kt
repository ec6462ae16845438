/*
 * Selects which analytics delegates take part, based on the loaded config, and forwards player
 * lifecycle events to them. createAnalyticsWhenConfigIsLoaded must run first, because it is the
 * only method that fills the active list that every notify method walks. A delegate becomes active
 * only when config.analytics.findHandler returns data for its type. The list is deduplicated by
 * type and stays in place until notifyAnalyticsWhenPlayerIsDestroyed clears it.
 */
package ag.sportradar.avvplayer.player.analytics

import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.error.AVVError
import ag.sportradar.avvplayer.util.AVVLog
import android.content.Context
import com.google.android.exoplayer2.ExoPlayer

/**
 * Takes care of creating all analytics -> keeps track of the active analytics delegates and calls them on
 * specific player state changes.
 */
class AnalyticsCreator(private val delegates: List<AVVAnalyticsDelegate>) {


    /**
     * Holds at most one delegate per getType() value; it is filled on config load and emptied only
     * when the player is destroyed.
     */
    private val activeDelegatesList = mutableListOf<AVVAnalyticsDelegate>()

    /** Create all AVVAnalytics, that have a analytics data handler. */
    fun createAnalyticsWhenConfigIsLoaded(context: Context?, exoPlayer: ExoPlayer?, config: AVVConfig) {



        // Walks the constructor-supplied delegates, not the active list, so calling this again
        // with a new config can add delegates; a delegate that is already active is still set up
        // again.
        for (delegate in delegates) {
            val analyticsData = config.analytics.findHandler(delegate.getType())
            if (analyticsData != null) {
                addAnalyticsDelegateToList(delegate)
                AVVLog.d("Analytics", "Creates Analytics for Type ${delegate.getType()}")
                delegate.createAnalyticsOnConfigLoaded(context, exoPlayer, analyticsData, config)
            }
        }
    }

    /**
     * Compares by type rather than by identity, so a second delegate reporting the same type as an
     * active one is not added.
     */
    private fun addAnalyticsDelegateToList(delegate: AVVAnalyticsDelegate) {
        val delegateExists = activeDelegatesList.find {
            it.getType() == delegate.getType()
        } != null

        if(!delegateExists) {
            activeDelegatesList.add(delegate)
        }
    }

    fun notifyAnalyticsWhenStreamUrlIsProvided(
        context: Context?,
        exoPlayer: ExoPlayer?,
        config: AVVConfig,
        streamUrl: String
    ) {
        // The handler is looked up again in the config passed here, so an active delegate whose
        // type is absent from it is skipped this time but stays active.
        for (delegate in activeDelegatesList) {
            val analyticsData = config.analytics.findHandler(delegate.getType())
            if (analyticsData != null) {
                AVVLog.d("Analytics", "Notify analytics for type ${delegate.getType()} that streamUrl is provided")
                delegate.createAnalyticsOnStreamUrlProvided(
                    context,
                    exoPlayer,
                    analyticsData,
                    config,
                    streamUrl
                )
            }
        }
    }

    fun notifyAnalyticsWhenMediaSessionIsReleased(exoPlayer: ExoPlayer?) {
        // Does not clear the list, so the same delegates still receive later stream URL, error and
        // destroy calls.
        if (activeDelegatesList.isNotEmpty()) {
            for (delegate in activeDelegatesList) {
                AVVLog.d("Analytics", "release MediaSession ${delegate.getType()} ")
                delegate.destroyAnalyticsOnMediaSessionReleased(exoPlayer)
            }
        }
    }

    fun notifyAnalyticsWhenPlayerIsDestroyed() {
        if (activeDelegatesList.isNotEmpty()) {
            for (delegate in activeDelegatesList) {
                AVVLog.d("Analytics", "destroyPlayer ${delegate.getType()} ")
                delegate.destroyAnalyticsOnPlayerDestroyed()
            }
        }
        // Clearing after the loop means later notify calls do nothing until the config-load step
        // runs again.
        activeDelegatesList.clear()
    }

    /**
     * Returns the active types in insertion order, for example ["bitmovin"] after a config that
     * lists a bitmovin handler.
     */
    fun activeTypes(): Array<String> {
        val types = mutableListOf<String>()
        for (delegate in activeDelegatesList) {
            types.add(delegate.getType())
        }
        return types.toTypedArray()
    }



    /**
     * Like the stream URL notice, this needs handler data for the type in the given config before
     * onAVVError is called.
     */
    fun notifyAnalyticsWhenAVVPlayerFailed(
        context: Context?,
        exoPlayer: ExoPlayer?,
        config: AVVConfig,
        error: AVVError
    ) {
        for (delegate in activeDelegatesList) {
            val analyticsData = config.analytics.findHandler(delegate.getType())
            if (analyticsData != null) {
                AVVLog.d("Analytics", "Notify analytics for type ${delegate.getType()} that player has failed.")
                delegate.onAVVError(context, exoPlayer, analyticsData, error)
            }
        }
    }

    fun getActiveAnalyticsHandlerCount(): Int{
        return activeDelegatesList.size
    }
}
