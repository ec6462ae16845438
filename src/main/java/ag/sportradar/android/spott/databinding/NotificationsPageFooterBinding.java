/*
 * Gives typed access to the closing part of the notifications list, a MaterialButton and a
 * TextView, below one LinearLayout root. inflate creates the view tree and delegates to bind. bind
 * insists on both children and otherwise throws a NullPointerException naming whichever id it
 * could not find first.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.notifications_page_footer, the closing text and continue button of the list.
 */
public final class NotificationsPageFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton button;
    @NonNull
    public final TextView text;

    private NotificationsPageFooterBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.button = button;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationsPageFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps root as the footer's own top view; the parent, if
        // passed, only lends its layout params, and addView does the attaching afterwards.
        View root = inflater.inflate(R.layout.notifications_page_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationsPageFooterBinding bind(@NonNull View rootView) {
        int id;
        // button is searched before text, so when both are absent the exception names button; id
        // is updated before each lookup so the value left on a break is the one that failed.
        missingId: {
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            // Casting to LinearLayout ties the binding to that root class; a different root in the
            // layout makes this throw ClassCastException.
            return new NotificationsPageFooterBinding((LinearLayout) rootView, button, text);
        }
        // The numeric id left from the failed lookup becomes a readable resource name here, so the
        // crash message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
