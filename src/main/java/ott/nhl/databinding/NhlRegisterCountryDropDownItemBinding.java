/*
 * Wraps the country drop-down item layout, whose root is itself a single TextView, so the binding
 * holds nothing but that root. inflate builds the view and passes it to bind, which only checks it
 * for null and casts it.
 */
package ott.nhl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ott.nhl.R;

public final class NhlRegisterCountryDropDownItemBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    private NhlRegisterCountryDropDownItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static NhlRegisterCountryDropDownItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NhlRegisterCountryDropDownItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.nhl_register_country_drop_down_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NhlRegisterCountryDropDownItemBinding bind(@NonNull View rootView) {
        // This explicit check gives a NullPointerException naming rootView even though the
        // parameter is marked non-null. A root that is not a TextView fails the cast below with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new NhlRegisterCountryDropDownItemBinding((TextView) rootView);
    }
}
