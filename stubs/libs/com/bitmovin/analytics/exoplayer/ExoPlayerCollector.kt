/*
 * Stand-in for Bitmovin's ExoPlayer analytics collector (com.bitmovin.analytics.exoplayer), which no registry here
 * serves. The real one reports the attached player's playback to Bitmovin's servers, which can't be reached here:
 * this one only holds the player between attach and detach.
 */
package com.bitmovin.analytics.exoplayer

import com.bitmovin.analytics.BitmovinAnalyticsConfig

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer

class ExoPlayerCollector(val config: BitmovinAnalyticsConfig, context: Context) {
    private var player: ExoPlayer? = null

    fun attachPlayer(player: ExoPlayer) {
        this.player = player
    }

    fun detachPlayer() {
        player = null
    }
}
