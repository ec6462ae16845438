/*
 * Stand-in for Youbora's (NPAW lib6) ExoPlayer 2 adapter, which no registry here serves: it only keeps the player.
 */
package com.npaw.youbora.lib6.exoplayer2;

import com.google.android.exoplayer2.ExoPlayer;
import com.npaw.youbora.lib6.adapter.BaseAdapter;

public class Exoplayer2Adapter extends BaseAdapter {
    private final ExoPlayer player;

    public Exoplayer2Adapter(ExoPlayer player) {
        this.player = player;
    }
}
