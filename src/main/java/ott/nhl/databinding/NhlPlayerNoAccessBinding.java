/*
 * Gives typed access to the no-access layout: inflate builds it and passes it to bind, which
 * requires the button, image and info text and throws, naming the first one not found in that
 * order.
 */
package ott.nhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ott.nhl.R;

/**
 * Binding for R.layout.nhl_player_no_access, shown in place of the player when the video is not allowed.
 */
public final class NhlPlayerNoAccessBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the view it gets to FrameLayout, so another root type throws
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton button;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView info;

    private NhlPlayerNoAccessBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton button,
            @NonNull ImageView image, @NonNull TextView info) {
        this.rootView = rootView;
        this.button = button;
        this.image = image;
        this.info = info;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation never attaches directly; with attachToParent true the root is added through
     * parent.addView, which needs a non-null parent.
     */
    @NonNull
    public static NhlPlayerNoAccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.nhl_player_no_access, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NhlPlayerNoAccessBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress; if the image is missing, for example, it holds
        // R.id.image when the break runs.
        int id;
        // A break skips the return and falls through to the throw after the block.
        missingId: {
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.info;
            TextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }
            return new NhlPlayerNoAccessBinding((FrameLayout) rootView, button, image, info);
        }
        // Reports the id by resource name so the message shows which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
