/*
 * Tells the app when a cast session to a receiver starts, resumes or ends, through the Cast framework's session
 * manager. The Cast context exists once the app has set up a cast button (CastButtonFactory).
 */
package ag.sportradar.avvplayer.player.chromecast.connection

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

interface AVVCastConnectionListener {
    fun onCastApplicationConnected(session: CastSession, castDeviceName: String)

    fun onCastApplicationDisconnected(castSession: CastSession)
}

class AVVCastConnection private constructor() {
    private val listeners = mutableListOf<AVVCastConnectionListener>()
    private var registered = false

    private val sessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarted(session: CastSession, sessionId: String) = connected(session)

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = connected(session)

        override fun onSessionEnded(session: CastSession, error: Int) =
            listeners.toList().forEach { it.onCastApplicationDisconnected(session) }
    }

    private fun connected(session: CastSession) =
        listeners.toList().forEach { it.onCastApplicationConnected(session, session.castDevice?.friendlyName.orEmpty()) }

    /** Registers with the session manager on the first call after the Cast context exists. */
    fun addCastConnectionListener(listener: AVVCastConnectionListener) {
        listeners += listener
        if (!registered) {
            CastContext.getSharedInstance()?.sessionManager?.let {
                it.addSessionManagerListener(sessionListener, CastSession::class.java)
                registered = true
            }
        }
    }

    fun removeCastConnectionListener(listener: AVVCastConnectionListener) {
        listeners -= listener
    }

    companion object {
        private val connection by lazy { AVVCastConnection() }

        @JvmStatic
        fun getInstance() = connection
    }
}
