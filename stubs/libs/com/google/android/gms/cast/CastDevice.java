/*
 * Stand-in for the Cast SDK's CastDevice (play-services-cast), which no registry here serves: the receiver a cast
 * session runs on. No cast device is ever found here, so none is ever made.
 */
package com.google.android.gms.cast;

public class CastDevice {
    private final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
