/*
 * Binds the group heading of the notifications list, a single TextView inside a FrameLayout.
 * inflate creates the view tree and passes it to bind. bind looks up txtGroup and either wraps it
 * with the root or throws a NullPointerException carrying the id's resource name.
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
 * Binding for R.layout.notifications_page_group, the heading of a channel group.
 */
public final class NotificationsPageGroupBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView txtGroup;

    private NotificationsPageGroupBinding(@NonNull FrameLayout rootView, @NonNull TextView txtGroup) {
        this.rootView = rootView;
        this.txtGroup = txtGroup;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationsPageGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the returned root is the heading's FrameLayout; when
        // attachToParent is true the addView call below inserts it into parent.
        View root = inflater.inflate(R.layout.notifications_page_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationsPageGroupBinding bind(@NonNull View rootView) {
        int id;
        // With one required child, any break out of this block means txtGroup was not found below
        // the root.
        missingId: {
            id = R.id.txtGroup;
            TextView txtGroup = ViewBindings.findChildViewById(rootView, id);
            if (txtGroup == null) {
                break missingId;
            }
            // The root must be a FrameLayout; another root class makes this cast throw
            // ClassCastException.
            return new NotificationsPageGroupBinding((FrameLayout) rootView, txtGroup);
        }
        // id still holds R.id.txtGroup at this point, so the message always names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
