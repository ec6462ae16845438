/*
 * Wraps one row of an open drop-down list: a FrameLayout root and the TextView holding the row's
 * text. inflate builds the row and passes it to bind, which requires dropDownItemText below the
 * root and returns a binding or throws with that id's resource name.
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
 * Binding for R.layout.module_content_box_filter_drop_down_item, a row of an open drop-down. The text is a
 * child of the root, so both this binding and ArrayAdapter (by text view id) find it.
 */
public final class ModuleContentBoxFilterDropDownItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView dropDownItemText;

    private ModuleContentBoxFilterDropDownItemBinding(@NonNull FrameLayout rootView,
            @NonNull TextView dropDownItemText) {
        this.rootView = rootView;
        this.dropDownItemText = dropDownItemText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleContentBoxFilterDropDownItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent contributes only layout params here, so the row is added at most once, by the
        // addView below.
        View root = inflater.inflate(R.layout.module_content_box_filter_drop_down_item, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleContentBoxFilterDropDownItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dropDownItemText;
            TextView dropDownItemText = ViewBindings.findChildViewById(rootView, id);
            if (dropDownItemText == null) {
                break missingId;
            }
            // Casting assumes a FrameLayout root; any other root type throws ClassCastException.
            return new ModuleContentBoxFilterDropDownItemBinding((FrameLayout) rootView, dropDownItemText);
        }
        // getResourceName turns the numeric id into package:type/name text, for example a name
        // ending in id/dropDownItemText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
