/*
 * Binds the extra player control strip, whose one required child is the HD button, a TextView
 * inside a FrameLayout. inflate builds the strip and passes it to bind. bind returns a holder when
 * hdButton is found below the root and otherwise throws a NullPointerException with that id's
 * resource name.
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
 * Binding for R.layout.ott_player_additional_control_buttons, the HD upsell button of the player controls.
 */
public final class OttPlayerAdditionalControlButtonsBinding implements ViewBinding {
    /**
     * Root of the control strip; getRoot returns it so callers can add the strip to their own
     * control container.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView hdButton;

    private OttPlayerAdditionalControlButtonsBinding(@NonNull FrameLayout rootView, @NonNull TextView hdButton) {
        this.rootView = rootView;
        this.hdButton = hdButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OttPlayerAdditionalControlButtonsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach false keeps root as the strip itself; with attachToParent true, the explicit
        // addView below inserts it into parent.
        View root = inflater.inflate(R.layout.ott_player_additional_control_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OttPlayerAdditionalControlButtonsBinding bind(@NonNull View rootView) {
        int id;
        // The only check is hdButton, so leaving this block by break always means that view was
        // not found among the root's descendants.
        missingId: {
            id = R.id.hdButton;
            TextView hdButton = ViewBindings.findChildViewById(rootView, id);
            if (hdButton == null) {
                break missingId;
            }
            // The cast requires the strip's root to be a FrameLayout; any other class throws
            // ClassCastException here.
            return new OttPlayerAdditionalControlButtonsBinding((FrameLayout) rootView, hdButton);
        }
        // The message names R.id.hdButton, the only id that can be left in id at this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
