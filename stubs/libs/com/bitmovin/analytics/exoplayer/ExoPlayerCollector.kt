/*
 * Stand-in for Bitmovin's ExoPlayer analytics collector (com.bitmovin.analytics.exoplayer), which no registry here
 * serves. The real one reports the attached player's playback to Bitmovin's servers, which can't be reached here:
 * this one reports nothing.
 */
package com.bitmovin.analytics.exoplayer

import com.bitmovin.analytics.BitmovinAnalyticsConfig

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer

class ExoPlayerCollector(config: BitmovinAnalyticsConfig, context: Context) {
    fun attachPlayer(player: ExoPlayer) {}

    fun detachPlayer() {}
}
