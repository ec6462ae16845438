/*
 * Binds the game-card item layout. inflate builds the tree and passes its root to bind, which
 * requires the name TextView before creating the binding. A missing view raises a
 * NullPointerException naming its resource. getRoot returns the FrameLayout root.
 */
package ott.nhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ott.nhl.R;

/**
 * Binding for R.layout.nhl_brodcast_item, one broadcast of the game-card picker; the root takes the tap.
 */
public final class NhlBrodcastItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView name;

    private NhlBrodcastItemBinding(@NonNull FrameLayout rootView, @NonNull TextView name) {
        this.rootView = rootView;
        this.name = name;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NhlBrodcastItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so root is the layout's own root. It is added to parent only when
        // asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.nhl_brodcast_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NhlBrodcastItemBinding bind(@NonNull View rootView) {
        int id;
        // On a miss the break skips the constructor, and id still holds R.id.name.
        missingId: {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            // The cast relies on the layout's root being a FrameLayout.
            return new NhlBrodcastItemBinding((FrameLayout) rootView, name);
        }
        // The exception text carries the resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
