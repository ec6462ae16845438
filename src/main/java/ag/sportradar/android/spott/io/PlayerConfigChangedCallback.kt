/*
 * Told when the player has (re)loaded its configuration, so the screen can follow it.
 */
package ag.sportradar.android.spott.io

import ag.sportradar.avvplayer.config.AVVConfig

interface PlayerConfigChangedCallback {
    fun onPlayerConfigChanged(config: AVVConfig)
}
