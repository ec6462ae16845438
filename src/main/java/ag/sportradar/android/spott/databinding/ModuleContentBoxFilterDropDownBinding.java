/*
 * Wraps the inflated drop-down filter layout and its Spinner. inflate turns the layout into views
 * and passes the root to bind, which looks the Spinner up among the root's descendants by id and
 * returns a binding, or throws naming the id when it is absent.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.module_content_box_filter_drop_down, one drop-down filter of a content box or grid.
 */
public final class ModuleContentBoxFilterDropDownBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Spinner spinner;

    private ModuleContentBoxFilterDropDownBinding(@NonNull FrameLayout rootView, @NonNull Spinner spinner) {
        this.rootView = rootView;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleContentBoxFilterDropDownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.module_content_box_filter_drop_down, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleContentBoxFilterDropDownBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.spinner;
            // The search runs below rootView, so the root itself is not matched even if it carried
            // this id.
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }
            // The root must be a FrameLayout for this cast; the Spinner is its descendant, not the
            // root itself.
            return new ModuleContentBoxFilterDropDownBinding((FrameLayout) rootView, spinner);
        }
        // Reached only when the lookup above returned null; id names that lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
