/*
 * Stand-in for the Cast framework's SessionManager (play-services-cast-framework), which no registry here serves:
 * takes the session listeners. No cast device is ever found here, so no session starts and none is told of one.
 */
package com.google.android.gms.cast.framework;

public class SessionManager {
    public <T extends CastSession> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
    }
}
