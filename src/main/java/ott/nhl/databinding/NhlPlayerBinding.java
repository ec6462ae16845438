/*
 * Gives typed access to the player page's views. inflate builds the layout and hands it to bind,
 * which looks each child up by id. Nine children are required, and binding ends with a
 * NullPointerException naming the first one missing. The three lanes views are fetched without a
 * check and stay null when the inflated layout lacks them. Code using this class must test those
 * three fields before use; the other fields are never null in a built instance.
 */
package ott.nhl.databinding;

import ag.sportradar.android.spott.ui.view.LoadingScreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import ott.nhl.R;

/**
 * Binding for R.layout.nhl_player, the team flavour's player page. playerContainer is a direct child of the
 * ConstraintLayout root (picture-in-picture swaps its layout params); the lanes views exist in the tablet
 * layout only.
 */
public final class NhlPlayerBinding implements ViewBinding {
    /**
     * Root of the page; bind casts whatever view it is given to ConstraintLayout, so a different
     * root type fails there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout broadcastSelectorContainer;
    @NonNull
    public final TextView date;
    @NonNull
    public final LinearLayout infoBox;
    /**
     * Null when the inflated layout has no view with this id; the same holds for the two lanes
     * fields below.
     */
    @Nullable
    public final View lanesBackground;
    @Nullable
    public final LoadingScreen lanesLoadingScreen;
    @Nullable
    public final RecyclerView lanesRecyclerView;
    @NonNull
    public final ContentLoadingProgressBar loadingProgress;
    @NonNull
    public final FrameLayout playerContainer;
    @NonNull
    public final FrameLayout playerOverlayContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind; the three lanes arguments are the only ones
     * allowed to be null.
     */
    private NhlPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout broadcastSelectorContainer,
            @NonNull TextView date, @NonNull LinearLayout infoBox, @Nullable View lanesBackground,
            @Nullable LoadingScreen lanesLoadingScreen, @Nullable RecyclerView lanesRecyclerView,
            @NonNull ContentLoadingProgressBar loadingProgress, @NonNull FrameLayout playerContainer,
            @NonNull FrameLayout playerOverlayContainer, @NonNull RecyclerView recyclerView,
            @NonNull TabLayout tabLayout, @NonNull TextView title) {
        this.rootView = rootView;
        this.broadcastSelectorContainer = broadcastSelectorContainer;
        this.date = date;
        this.infoBox = infoBox;
        this.lanesBackground = lanesBackground;
        this.lanesLoadingScreen = lanesLoadingScreen;
        this.lanesRecyclerView = lanesRecyclerView;
        this.loadingProgress = loadingProgress;
        this.playerContainer = playerContainer;
        this.playerOverlayContainer = playerOverlayContainer;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NhlPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached with parent as the source of layout params, then adds to parent by
        // hand when asked; true with a null parent would throw at parent.addView.
        View root = inflater.inflate(R.layout.nhl_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NhlPlayerBinding bind(@NonNull View rootView) {
        // Holds the id of the latest required lookup, so after a break the message names that
        // view; the lanes lookups never set it.
        int id;
        // Any break leaves this block and reaches the throw below; the return inside is reached
        // only when all nine required views are found.
        missingId: {
            id = R.id.broadcastSelectorContainer;
            FrameLayout broadcastSelectorContainer = ViewBindings.findChildViewById(rootView, id);
            if (broadcastSelectorContainer == null) {
                break missingId;
            }
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }
            id = R.id.infoBox;
            LinearLayout infoBox = ViewBindings.findChildViewById(rootView, id);
            if (infoBox == null) {
                break missingId;
            }
            // No null check here: a missing lanes view is a normal case and is passed on as null
            // rather than failing the bind.
            View lanesBackground = ViewBindings.findChildViewById(rootView, R.id.lanesBackground);
            LoadingScreen lanesLoadingScreen = ViewBindings.findChildViewById(rootView, R.id.lanesLoadingScreen);
            RecyclerView lanesRecyclerView = ViewBindings.findChildViewById(rootView, R.id.lanesRecyclerView);
            // Required lookups resume here; if loadingProgress is absent, id is
            // R.id.loadingProgress, not a lanes id, because those lookups left id unchanged.
            id = R.id.loadingProgress;
            ContentLoadingProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }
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
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Casting to ConstraintLayout throws ClassCastException if the root is another type.
            return new NhlPlayerBinding((ConstraintLayout) rootView, broadcastSelectorContainer, date, infoBox,
                    lanesBackground, lanesLoadingScreen, lanesRecyclerView, loadingProgress, playerContainer,
                    playerOverlayContainer, recyclerView, tabLayout, title);
        }
        // Turns the failed id into its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
