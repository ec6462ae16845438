/*
 * Stand-in for the Cast framework's CastSession (play-services-cast-framework), which no registry here serves: a
 * session with a receiver. No cast device is ever found here, so no session starts.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

public class CastSession {
    private final CastDevice castDevice;

    public CastSession(CastDevice castDevice) {
        this.castDevice = castDevice;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }
}
