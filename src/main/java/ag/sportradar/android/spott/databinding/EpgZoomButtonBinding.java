/*
 * Pairs the inflated zoom-button layout with its ImageView so callers reach the icon view without
 * a lookup of their own. inflate creates the tree and hands it to bind, and bind either returns a
 * binding holding root and imgZoom or throws with the missing id's resource name.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.epg_zoom_button, the clickable zoom toggle heading the EPG icon column.
 */
public final class EpgZoomButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imgZoom;

    private EpgZoomButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgZoom) {
        this.rootView = rootView;
        this.imgZoom = imgZoom;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EpgZoomButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.epg_zoom_button, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with NullPointerException, so
            // callers asking for attachment must pass a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EpgZoomButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imgZoom;
            ImageView imgZoom = ViewBindings.findChildViewById(rootView, id);
            if (imgZoom == null) {
                break missingId;
            }
            // The cast expects the layout root to be a FrameLayout; another root type throws
            // ClassCastException.
            return new EpgZoomButtonBinding((FrameLayout) rootView, imgZoom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
