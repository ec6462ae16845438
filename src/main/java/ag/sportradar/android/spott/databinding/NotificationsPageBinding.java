/*
 * Wraps the views of the notifications page so callers reach the loading screen, the permission
 * error text and the list as typed final fields. Both inflate overloads end in bind, which looks
 * up every required child once. It then either returns a new holder or throws a
 * NullPointerException that names the first id it could not find.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;
import ag.sportradar.android.spott.ui.view.LoadingScreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.notifications_page: the channel list of NotificationsActivity under the included
 * toolbar, which the activity finds by R.id.toolbar.
 */
public final class NotificationsPageBinding implements ViewBinding {
    /**
     * The inflated top view that getRoot hands out; bind casts it to FrameLayout, so a root of any
     * other class fails there with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LoadingScreen loadingScreen;
    @NonNull
    public final TextView permissionError;
    @NonNull
    public final RecyclerView recyclerView;

    private NotificationsPageBinding(@NonNull FrameLayout rootView, @NonNull LoadingScreen loadingScreen,
            @NonNull TextView permissionError, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.loadingScreen = loadingScreen;
        this.permissionError = permissionError;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationsPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root gets no layout params from a parent and
        // stays detached until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationsPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true, because inflating with true
        // would return the parent rather than the layout's own top view; addView below does the
        // attaching while root keeps pointing at the layout.
        View root = inflater.inflate(R.layout.notifications_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationsPageBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so after a break it holds exactly the id that came back
        // null; the checks run loadingScreen, permissionError, recyclerView, so with two views
        // absent only the earlier one is reported.
        missingId: {
            id = R.id.loadingScreen;
            LoadingScreen loadingScreen = ViewBindings.findChildViewById(rootView, id);
            if (loadingScreen == null) {
                break missingId;
            }
            id = R.id.permissionError;
            TextView permissionError = ViewBindings.findChildViewById(rootView, id);
            if (permissionError == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            return new NotificationsPageBinding((FrameLayout) rootView, loadingScreen, permissionError,
                    recyclerView);
        }
        // getResourceName turns the int id into its readable package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
