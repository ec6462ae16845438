/*
 * Stand-in for androidx.mediarouter's MediaRouteButton (the cast button), which no registry here serves.
 * A plain view that stays hidden: no route to a cast device is ever found here.
 */
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
