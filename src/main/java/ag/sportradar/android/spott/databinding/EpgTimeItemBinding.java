/*
 * Wraps the inflated time-label layout together with its one TextView, so callers read the label
 * without looking it up. inflate builds the view tree and passes it to bind, which finds txtTime
 * by id and either returns a new binding or throws naming the missing id.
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
 * Binding for R.layout.epg_time_item, one label of the EPG time row.
 */
public final class EpgTimeItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView txtTime;

    private EpgTimeItemBinding(@NonNull FrameLayout rootView, @NonNull TextView txtTime) {
        this.rootView = rootView;
        this.txtTime = txtTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EpgTimeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent with attachToParent false lets the inflater build the root's layout
        // params from it, while attaching is left to the next step.
        View root = inflater.inflate(R.layout.epg_time_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EpgTimeItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.txtTime;
            TextView txtTime = ViewBindings.findChildViewById(rootView, id);
            if (txtTime == null) {
                break missingId;
            }
            return new EpgTimeItemBinding((FrameLayout) rootView, txtTime);
        }
        // id still holds the id whose lookup failed, so the message names the missing view in
        // package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
