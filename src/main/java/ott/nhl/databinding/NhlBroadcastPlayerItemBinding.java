/*
 * Ties the views of one inflated layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up each required child by id and only then builds the binding.
 * Once an instance exists, button, icon and name are all non-null. The constructor is private, so
 * instances come only from inflate or bind.
 */
package ott.nhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ott.nhl.R;

/**
 * Binding for R.layout.nhl_broadcast_player_item, one broadcast under the player; the playing one is tinted.
 */
public final class NhlBroadcastPlayerItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout button;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView name;

    private NhlBroadcastPlayerItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout button,
            @NonNull ImageView icon, @NonNull TextView name) {
        this.rootView = rootView;
        this.button = button;
        this.icon = icon;
        this.name = name;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NhlBroadcastPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes root the layout's own root, which bind casts. parent, when
        // given, still supplies the layout params. The view is added by hand only when asked, and
        // that needs a non-null parent.
        View root = inflater.inflate(R.layout.nhl_broadcast_player_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NhlBroadcastPlayerItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the first view that was not found,
        // and later lookups are skipped.
        missingId: {
            id = R.id.button;
            LinearLayout button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            // The cast holds only while the layout's root element is a FrameLayout.
            return new NhlBroadcastPlayerItemBinding((FrameLayout) rootView, button, icon, name);
        }
        // Only reached after a break. The numeric id becomes its resource name, in the
        // package:id/name form, so the message shows which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
