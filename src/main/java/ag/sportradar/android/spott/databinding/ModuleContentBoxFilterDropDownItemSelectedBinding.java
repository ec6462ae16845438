/*
 * Wraps the closed drop-down's view: a FrameLayout root and the TextView that shows the current
 * selection. inflate creates the view tree and delegates to bind, which demands
 * dropDownItemSelectedText below the root and returns the two together or throws naming the
 * missing id.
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
 * Binding for R.layout.module_content_box_filter_drop_down_item_selected, the closed drop-down showing the
 * selected item.
 */
public final class ModuleContentBoxFilterDropDownItemSelectedBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found once in bind and kept; setting its text changes what the closed drop-down shows.
     */
    @NonNull
    public final TextView dropDownItemSelectedText;

    private ModuleContentBoxFilterDropDownItemSelectedBinding(@NonNull FrameLayout rootView,
            @NonNull TextView dropDownItemSelectedText) {
        this.rootView = rootView;
        this.dropDownItemSelectedText = dropDownItemSelectedText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleContentBoxFilterDropDownItemSelectedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachment off and then calling addView attaches the same way, yet
        // inflate returns the layout's own root rather than the parent, so bind always receives
        // the row.
        View root = inflater.inflate(R.layout.module_content_box_filter_drop_down_item_selected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleContentBoxFilterDropDownItemSelectedBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.dropDownItemSelectedText;
            TextView dropDownItemSelectedText = ViewBindings.findChildViewById(rootView, id);
            if (dropDownItemSelectedText == null) {
                break missingId;
            }
            // A root that is not a FrameLayout throws ClassCastException here.
            return new ModuleContentBoxFilterDropDownItemSelectedBinding((FrameLayout) rootView,
                    dropDownItemSelectedText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
