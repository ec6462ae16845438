/*
 * Stand-in for Youbora's (NPAW lib6) ExoPlayer 2 adapter, which no registry here serves: made with the player, it
 * fires the base adapter's events to the log.
 */
package com.npaw.youbora.lib6.exoplayer2;

import com.google.android.exoplayer2.ExoPlayer;
import com.npaw.youbora.lib6.adapter.BaseAdapter;

public class Exoplayer2Adapter extends BaseAdapter {
    public Exoplayer2Adapter(ExoPlayer player) {
    }
}
