/*
 * Binds a LinearLayout root with a TextView and a RecyclerView. Two inflate overloads feed bind,
 * which finds both children by id and throws for the first one missing. The one-argument overload
 * serves callers that have no parent view.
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
 * Binding for R.layout.schedule_event_dialog, the videos of one event; the list's layout manager is in the
 * layout.
 */
public final class ScheduleEventDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView closeButton;
    @NonNull
    public final RecyclerView recyclerView;

    private ScheduleEventDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScheduleEventDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attachToParent false. Nothing is attached, and the inflater
        // has no parent to derive the root's layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScheduleEventDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.schedule_event_dialog, parent, false);
        if (attachToParent) {
            // Only safe with a non-null parent; a null parent with attachToParent true throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScheduleEventDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.closeButton;
            TextView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            return new ScheduleEventDialogBinding((LinearLayout) rootView, closeButton, recyclerView);
        }
        // If closeButton is absent, id still holds R.id.closeButton and the exception names it;
        // recyclerView is then never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
