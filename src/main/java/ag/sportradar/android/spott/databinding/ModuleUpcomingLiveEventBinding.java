/*
 * Binds the upcoming-live-event module layout: a LinearLayout root with title and description
 * texts, a RecyclerView for the list, and a ConstraintLayout holding two plain indicator views.
 * inflate produces the tree and calls bind, which resolves six ids one after another and
 * constructs the binding only after all six resolve. A missing view ends the lookup at that id and
 * raises a NullPointerException carrying its resource name, so a layout change that drops or
 * renames one of these ids fails as soon as bind runs.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.module_upcoming_live_event: the module heading and the horizontal list of games.
 */
public final class ModuleUpcomingLiveEventBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView description;
    /**
     * indicator and indicator2 are typed only as View, so callers get no widget-specific methods
     * on them without a cast.
     */
    @NonNull
    public final View indicator;
    @NonNull
    public final View indicator2;
    @NonNull
    public final ConstraintLayout indicatorContainer;
    /**
     * bind sets neither an adapter nor a layout manager on this list; whoever uses the binding has
     * to supply them before it shows items.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView title;

    private ModuleUpcomingLiveEventBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
            @NonNull View indicator, @NonNull View indicator2, @NonNull ConstraintLayout indicatorContainer,
            @NonNull RecyclerView recyclerView, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.indicator = indicator;
        this.indicator2 = indicator2;
        this.indicatorContainer = indicatorContainer;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleUpcomingLiveEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false in this call, so inflate returns the layout's own root rather than
        // parent, which is what bind expects.
        View root = inflater.inflate(R.layout.module_upcoming_live_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleUpcomingLiveEventBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order description, indicator, indicator2, indicatorContainer,
        // recyclerView, title; the first absent one is the one reported.
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.indicator;
            View indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }
            id = R.id.indicator2;
            View indicator2 = ViewBindings.findChildViewById(rootView, id);
            if (indicator2 == null) {
                break missingId;
            }
            id = R.id.indicatorContainer;
            ConstraintLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
            if (indicatorContainer == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
            return new ModuleUpcomingLiveEventBinding((LinearLayout) rootView, description, indicator, indicator2,
                    indicatorContainer, recyclerView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
