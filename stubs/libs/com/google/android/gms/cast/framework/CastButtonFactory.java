/*
 * Stand-in for the Cast framework's CastButtonFactory (play-services-cast-framework), which no registry here serves:
 * joins a cast button to the Cast context. No cast device is ever found here, so the button stays hidden.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        CastContext.getSharedInstance(context);
    }
}
