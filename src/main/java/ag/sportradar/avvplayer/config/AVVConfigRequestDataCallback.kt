/*
 * The app's hook into each config the player loads (the app's OttVideoConfigRequestDataCallback): it grants or
 * denies the premium features for the user, sets the start position and the end screen, and learns which video the
 * player now plays.
 */
package ag.sportradar.avvplayer.config

interface AVVConfigRequestDataCallback {
    /**
     * Called on the main thread with every loaded config, before its stream starts; changes made to the config here
     * (feature access, startPositionSeconds, endScreenEnabled) take effect for that stream.
     */
    fun onConfigLoaded(config: AVVConfig)
}
