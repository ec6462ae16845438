/*
 * Stand-in for the Cast framework's SessionManagerListener (play-services-cast-framework), which no registry here
 * serves: the session events the player listens to.
 */
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T extends CastSession> {
    void onSessionStarted(T session, String sessionId);

    void onSessionResumed(T session, boolean wasSuspended);

    void onSessionEnded(T session, int error);
}
