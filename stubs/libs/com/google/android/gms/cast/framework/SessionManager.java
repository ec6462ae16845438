/*
 * Stand-in for the Cast framework's SessionManager (play-services-cast-framework), which no registry here serves:
 * keeps the session listeners. No cast device is ever found here, so no session starts and none is told of one.
 */
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener<?>> listeners = new ArrayList<>();

    public <T extends CastSession> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.add(listener);
    }
}
