/*
 * Holds default playback options; its open members let a subclass override buffers, renderers,
 * surface type and added query parameters.
 */
package ag.sportradar.avvplayer.player.exoplayer

open class AVVPlayerSettings {
    open var showVideoDebugInfo: Boolean = false
        internal set
    open val bufferSettings = AVVBufferSettings()
    open val rendererSettings = AVVRendererSettings()
    open val preferredSurfaceType = AVVVideoSurfaceType.SURFACE_VIEW
    open val customQueryParameters = mapOf<String, String>()
}
