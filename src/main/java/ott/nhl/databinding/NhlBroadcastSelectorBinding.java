/*
 * Binds the game-card selector layout. inflate builds the view tree and bind requires its
 * container child before creating the binding, so the field is never null. A missing container
 * raises a NullPointerException naming its resource. getRoot returns the FrameLayout the layout
 * starts with.
 */
package ott.nhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ott.nhl.R;

/**
 * Binding for R.layout.nhl_broadcast_selector, the broadcast picker laid over a game card.
 */
public final class NhlBroadcastSelectorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout container;

    private NhlBroadcastSelectorBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NhlBroadcastSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout's own root for bind. The manual add happens only
        // on request and then needs a parent.
        View root = inflater.inflate(R.layout.nhl_broadcast_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NhlBroadcastSelectorBinding bind(@NonNull View rootView) {
        int id;
        // The label lets a failed lookup jump past the constructor call while id still names the
        // missing view.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            // The cast relies on a FrameLayout at the layout's root.
            return new NhlBroadcastSelectorBinding((FrameLayout) rootView, container);
        }
        // Turns the failing id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
