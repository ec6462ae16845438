/*
 * Wraps the side menu's version layout, a FrameLayout root and one TextView. inflate creates the
 * views and passes the root to bind, which finds version by id and returns the pair or throws a
 * NullPointerException naming the missing id.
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
 * Binding for R.layout.navigation_side_version, the version line at the end of the side menu.
 */
public final class NavigationSideVersionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found once in bind and held for the binding's lifetime; later text changes go straight to
     * this view.
     */
    @NonNull
    public final TextView version;

    private NavigationSideVersionBinding(@NonNull FrameLayout rootView, @NonNull TextView version) {
        this.rootView = rootView;
        this.version = version;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationSideVersionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only; it is attached on the next line when requested,
        // which then needs parent non-null.
        View root = inflater.inflate(R.layout.navigation_side_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationSideVersionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.version;
            TextView version = ViewBindings.findChildViewById(rootView, id);
            if (version == null) {
                break missingId;
            }
            // Throws ClassCastException unless the root is a FrameLayout.
            return new NavigationSideVersionBinding((FrameLayout) rootView, version);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
