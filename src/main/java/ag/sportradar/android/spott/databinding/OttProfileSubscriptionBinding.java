/*
 * Binds one subscription row layout: a LinearLayout root with five TextViews, making two label and
 * value pairs plus a title. inflate creates the view tree and passes it to bind. bind resolves the
 * five children by id and fails on the first one missing, so a returned binding has every field
 * set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.ott_profile_subscription, one subscription row of the profile page.
 */
public final class OttProfileSubscriptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView date;
    @NonNull
    public final TextView dateValue;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView priceValue;
    @NonNull
    public final TextView title;

    private OttProfileSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
            @NonNull TextView dateValue, @NonNull TextView price, @NonNull TextView priceValue,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.date = date;
        this.dateValue = dateValue;
        this.price = price;
        this.priceValue = priceValue;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OttProfileSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the row root itself, which bind needs, while
        // still letting a given parent shape its layout params.
        View root = inflater.inflate(R.layout.ott_profile_subscription, parent, false);
        if (attachToParent) {
            // When attachToParent is true, the parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OttProfileSubscriptionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.date;
            // findChildViewById searches only below rootView, so an id placed on the root itself
            // would not be found here.
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }
            id = R.id.dateValue;
            TextView dateValue = ViewBindings.findChildViewById(rootView, id);
            if (dateValue == null) {
                break missingId;
            }
            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }
            id = R.id.priceValue;
            TextView priceValue = ViewBindings.findChildViewById(rootView, id);
            if (priceValue == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Reached only once all five lookups have succeeded, in the order date, dateValue,
            // price, priceValue, title.
            return new OttProfileSubscriptionBinding((LinearLayout) rootView, date, dateValue, price, priceValue,
                    title);
        }
        // The break leaves id at the failed lookup, and getResourceName turns it into the full
        // resource name for the message. For example, when only priceValue is absent, the message
        // names package:id/priceValue.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
