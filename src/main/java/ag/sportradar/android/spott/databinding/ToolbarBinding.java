/*
 * Binds a layout rooted at an AppBarLayout holding a Toolbar, a LinearLayout and a TextView.
 * inflate creates the tree, and bind finds the three children by id in the order toolbar,
 * toolbarButtons, toolbarSearch. bind throws naming the first absent child, so a built binding
 * always has all three.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for R.layout.toolbar, the app bar every screen includes as toolbarLayout. The Toolbar is a child
 * of the root, so an include id does not replace R.id.toolbar, which the activities look up.
 */
public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout toolbarButtons;
    @NonNull
    public final TextView toolbarSearch;

    private ToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar,
            @NonNull LinearLayout toolbarButtons, @NonNull TextView toolbarSearch) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarButtons = toolbarButtons;
        this.toolbarSearch = toolbarSearch;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the AppBarLayout that bind casts, rather than
        // the parent.
        View root = inflater.inflate(R.layout.toolbar, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.toolbarButtons;
            LinearLayout toolbarButtons = ViewBindings.findChildViewById(rootView, id);
            if (toolbarButtons == null) {
                break missingId;
            }
            id = R.id.toolbarSearch;
            TextView toolbarSearch = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSearch == null) {
                break missingId;
            }
            return new ToolbarBinding((AppBarLayout) rootView, toolbar, toolbarButtons, toolbarSearch);
        }
        // The int id left by the failed lookup is turned into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
