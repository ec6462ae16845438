/*
 * Binds the introduction shown above the notification channels, one TextView under a FrameLayout
 * root. inflate builds the tree and defers to bind. bind finds the text view by id and either
 * returns the holder or throws a NullPointerException with the id's resource name.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.notifications_page_header, the introduction above the channels.
 */
public final class NotificationsPageHeaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView text;

    private NotificationsPageHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationsPageHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps root as this layout's FrameLayout instead of the
        // parent; addView below attaches it only when asked.
        View root = inflater.inflate(R.layout.notifications_page_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationsPageHeaderBinding bind(@NonNull View rootView) {
        int id;
        // text is the only required child, so a break here can only mean that lookup returned
        // null.
        missingId: {
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            // The cast fixes the root class to FrameLayout; a layout with a different root fails
            // here with ClassCastException.
            return new NotificationsPageHeaderBinding((FrameLayout) rootView, text);
        }
        // Since only one id is checked, the message built here always names R.id.text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
