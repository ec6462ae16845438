/*
 * Binds the player page: the player and overlay containers, the main list, an optional second list
 * and an included toolbar bound through ToolbarBinding. inflate builds the page and delegates to
 * bind. bind requires four of the five views and tolerates the absence of secondRecyclerView,
 * leaving it null. The result of ToolbarBinding.bind on the toolbar view is kept as toolbarLayout.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.ott_player, the player page. playerContainer is a direct child of the ConstraintLayout
 * root (picture-in-picture swaps its layout params); secondRecyclerView exists in the tablet layout only.
 */
public final class OttPlayerBinding implements ViewBinding {
    /**
     * ConstraintLayout root; bind casts to it, so the layout's top view must be of that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout playerContainer;
    @NonNull
    public final FrameLayout playerOverlayContainer;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Nullable because bind looks it up without a null check; callers have to test it before use.
     */
    @Nullable
    public final RecyclerView secondRecyclerView;
    /**
     * Nested binding for the included toolbar, built by ToolbarBinding.bind from the view found
     * under R.id.toolbarLayout.
     */
    @NonNull
    public final ToolbarBinding toolbarLayout;

    private OttPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout playerContainer,
            @NonNull FrameLayout playerOverlayContainer, @NonNull RecyclerView recyclerView,
            @Nullable RecyclerView secondRecyclerView, @NonNull ToolbarBinding toolbarLayout) {
        this.rootView = rootView;
        this.playerContainer = playerContainer;
        this.playerOverlayContainer = playerOverlayContainer;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OttPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is left false so root is the page's ConstraintLayout, not the parent; addView
        // attaches it below when attachToParent is true.
        View root = inflater.inflate(R.layout.ott_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OttPlayerBinding bind(@NonNull View rootView) {
        int id;
        // Required ids are checked in the order playerContainer, playerOverlayContainer,
        // recyclerView, toolbarLayout, and id is set before each so that a break leaves the failed
        // one.
        missingId: {
            id = R.id.playerContainer;
            FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerContainer == null) {
                break missingId;
            }
            id = R.id.playerOverlayContainer;
            FrameLayout playerOverlayContainer = ViewBindings.findChildViewById(rootView, id);
            if (playerOverlayContainer == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // id is not updated and no break follows, so a missing secondRecyclerView never ends
            // bind; if toolbarLayout were then missing, the message would still name toolbarLayout
            // because id is set again just below.
            RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, R.id.secondRecyclerView);
            id = R.id.toolbarLayout;
            // Fetched as a plain View because it is the root of an included layout, which
            // ToolbarBinding.bind then resolves.
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);
            return new OttPlayerBinding((ConstraintLayout) rootView, playerContainer, playerOverlayContainer,
                    recyclerView, secondRecyclerView, binding_toolbarLayout);
        }
        // Converts the id left by the failed required lookup into its resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
