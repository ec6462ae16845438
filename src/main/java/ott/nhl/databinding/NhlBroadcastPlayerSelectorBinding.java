/*
 * Maps the selector layout onto fields. inflate builds the tree and passes its root to bind, which
 * finds container and title by id. If either is absent, bind fails with a NullPointerException
 * naming the first one, so a binding never holds a null view. getRoot returns the LinearLayout at
 * the top of the layout.
 */
package ott.nhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ott.nhl.R;

/**
 * Binding for R.layout.nhl_broadcast_player_selector, the broadcast choice under the player.
 */
public final class NhlBroadcastPlayerSelectorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView title;

    private NhlBroadcastPlayerSelectorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.container = container;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NhlBroadcastPlayerSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the returned view is its own root, while parent
        // still shapes its layout params. It is added to parent only on request, and then parent
        // must not be null.
        View root = inflater.inflate(R.layout.nhl_broadcast_player_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NhlBroadcastPlayerSelectorBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so breaking out leaves id on the view that is missing.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The cast assumes the layout's root stays a LinearLayout.
            return new NhlBroadcastPlayerSelectorBinding((LinearLayout) rootView, container, title);
        }
        // Only reached when a lookup failed. The resource name of that id goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
