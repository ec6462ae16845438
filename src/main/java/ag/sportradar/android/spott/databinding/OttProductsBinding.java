/*
 * Binds the product selection page: a logout and a restore control, the product group list and the
 * product list, all under one LinearLayout. inflate creates the page and hands it to bind. bind
 * requires all four views and checks them in alphabetical order of their ids. It throws a
 * NullPointerException with the first missing id's resource name, or else returns the holder.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.ott_products, the product list; both lists get their layout managers from the layout.
 */
public final class OttProductsBinding implements ViewBinding {
    /**
     * LinearLayout root; the cast in bind makes any other top view class fail with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView logoutButton;
    /**
     * A second RecyclerView beside recyclerView; the two are separate fields, so callers give each
     * its own adapter.
     */
    @NonNull
    public final RecyclerView productGroups;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView restoreButton;

    private OttProductsBinding(@NonNull LinearLayout rootView, @NonNull TextView logoutButton,
            @NonNull RecyclerView productGroups, @NonNull RecyclerView recyclerView,
            @NonNull TextView restoreButton) {
        this.rootView = rootView;
        this.logoutButton = logoutButton;
        this.productGroups = productGroups;
        this.recyclerView = recyclerView;
        this.restoreButton = restoreButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OttProductsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept unattached during inflation so root is the page itself; addView below attaches it
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.ott_products, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OttProductsBinding bind(@NonNull View rootView) {
        int id;
        // Checks run logoutButton, productGroups, recyclerView, restoreButton; id tracks the
        // current lookup so the value left at a break is the one that failed.
        missingId: {
            id = R.id.logoutButton;
            TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
            if (logoutButton == null) {
                break missingId;
            }
            id = R.id.productGroups;
            RecyclerView productGroups = ViewBindings.findChildViewById(rootView, id);
            if (productGroups == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.restoreButton;
            TextView restoreButton = ViewBindings.findChildViewById(rootView, id);
            if (restoreButton == null) {
                break missingId;
            }
            // Only reached when all four lookups succeeded, so every field of the holder is
            // non-null.
            return new OttProductsBinding((LinearLayout) rootView, logoutButton, productGroups, recyclerView,
                    restoreButton);
        }
        // Turns the failed id into its package:type/entry resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
