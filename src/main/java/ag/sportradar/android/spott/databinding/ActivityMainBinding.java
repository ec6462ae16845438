/*
 * Connects the views of the main activity layout to typed fields. inflate() builds the view tree
 * and hands it to bind(), which looks up each required child by id in a fixed order. It then
 * returns a binding holding all of them, or throws naming the first id it could not find. The root
 * view doubles as the drawer, so rootView and drawerLayout refer to the same DrawerLayout.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;
import ag.sportradar.android.spott.ui.navigation.bottom.BottomNavigationView;
import ag.sportradar.android.spott.ui.navigation.side.SideNavigationView;
import ag.sportradar.android.spott.ui.view.LoadingScreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.activity_main: the drawer (the root itself) with the side navigation, the toolbar,
 * the fragment container, the bottom navigation and the loading screen of MainActivity.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigationView;
    /**
     * Same object as rootView: bind() casts the root itself instead of looking up a child, so the
     * layout's root must be the DrawerLayout.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final LoadingScreen loadingScreen;
    @NonNull
    public final SideNavigationView sideNavigationView;
    /**
     * Holds the included toolbar as its own binding rather than as a raw view, so its children are
     * reached through ToolbarBinding.
     */
    @NonNull
    public final ToolbarBinding toolbarLayout;

    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull BottomNavigationView bottomNavigationView,
            @NonNull DrawerLayout drawerLayout, @NonNull LoadingScreen loadingScreen,
            @NonNull SideNavigationView sideNavigationView, @NonNull ToolbarBinding toolbarLayout) {
        this.rootView = rootView;
        this.bottomNavigationView = bottomNavigationView;
        this.drawerLayout = drawerLayout;
        this.loadingScreen = loadingScreen;
        this.sideNavigationView = sideNavigationView;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // for the caller to attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false even when attaching, so the parent only supplies layout
        // params; the view is then added by hand, and attachToParent true with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break leaves id naming the view that was missing;
        // a view missing earlier in this order hides any later ones.
        missingId: {
            id = R.id.bottomNavigationView;
            BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }
            // The root itself is the drawer; a root of another type fails this cast with a
            // ClassCastException rather than the missing-view error.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            id = R.id.loadingScreen;
            LoadingScreen loadingScreen = ViewBindings.findChildViewById(rootView, id);
            if (loadingScreen == null) {
                break missingId;
            }
            id = R.id.sideNavigationView;
            SideNavigationView sideNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (sideNavigationView == null) {
                break missingId;
            }
            id = R.id.toolbarLayout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);
            return new ActivityMainBinding((DrawerLayout) rootView, bottomNavigationView, drawerLayout,
                    loadingScreen, sideNavigationView, binding_toolbarLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
