/*
 * Binds one side-menu sub-item: a LinearLayout root with an arrow text, an icon, a title, and a
 * LinearLayout named children for nested entries. inflate creates the row and passes it to bind,
 * which finds the four views by id in order and returns a binding or throws naming the first one
 * absent.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.navigation_side_item_child, a sub-item of the side menu; children holds its own
 * sub-items, inflated from this layout again.
 */
public final class NavigationSideItemChildBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as TextView, so code changing the arrow uses text setters rather than image setters.
     */
    @NonNull
    public final TextView arrow;
    /**
     * bind only finds this container and adds no rows to it, so nested items appear only when a
     * caller inflates and adds them.
     */
    @NonNull
    public final LinearLayout children;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;

    private NavigationSideItemChildBinding(@NonNull LinearLayout rootView, @NonNull TextView arrow,
            @NonNull LinearLayout children, @NonNull ImageView icon, @NonNull TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.children = children;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationSideItemChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachment left off here, inflate returns the row's own root, which bind needs; the
        // parent, if given, still supplies layout params.
        View root = inflater.inflate(R.layout.navigation_side_item_child, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when parent is null, so attaching requires a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationSideItemChildBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.arrow;
            TextView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }
            id = R.id.children;
            LinearLayout children = ViewBindings.findChildViewById(rootView, id);
            if (children == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The cast demands a LinearLayout root; otherwise ClassCastException is thrown.
            return new NavigationSideItemChildBinding((LinearLayout) rootView, arrow, children, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
