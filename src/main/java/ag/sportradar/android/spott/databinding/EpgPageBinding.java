/*
 * Gives typed access to the views of the EPG page layout: the previous and next day buttons with
 * the date label, the channel icon and item columns, the horizontal scroller, and the current-time
 * indicator with its text. inflate() creates the tree detached and hands it to bind(). bind()
 * resolves the eight children by id in a fixed order and returns the binding, or throws naming the
 * first id it could not find. The root must be a LinearLayout, as getRoot() and the cast in bind()
 * assume.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.epg_page: the day switcher and the channel grid of EpgFragment. The icon column
 * lies over the start of the scrolled rows; the time indicator is positioned by margins.
 */
public final class EpgPageBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot(); unlike the public fields it is not looked up by
     * id, so it is whatever view bind() was given.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnDateNext;
    @NonNull
    public final TextView btnDatePrevious;
    @NonNull
    public final LinearLayout channelIcons;
    @NonNull
    public final LinearLayout channelItems;
    @NonNull
    public final LinearLayout currentTimeIndicator;
    @NonNull
    public final TextView currentTimeIndicatorText;
    @NonNull
    public final TextView date;
    @NonNull
    public final HorizontalScrollView horizontalScrollview;

    private EpgPageBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDateNext,
            @NonNull TextView btnDatePrevious, @NonNull LinearLayout channelIcons,
            @NonNull LinearLayout channelItems, @NonNull LinearLayout currentTimeIndicator,
            @NonNull TextView currentTimeIndicatorText, @NonNull TextView date,
            @NonNull HorizontalScrollView horizontalScrollview) {
        this.rootView = rootView;
        this.btnDateNext = btnDateNext;
        this.btnDatePrevious = btnDatePrevious;
        this.channelIcons = channelIcons;
        this.channelItems = channelItems;
        this.currentTimeIndicator = currentTimeIndicator;
        this.currentTimeIndicatorText = currentTimeIndicatorText;
        this.date = date;
        this.horizontalScrollview = horizontalScrollview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EpgPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only supplies layout params; when
        // attachToParent is true the root is added here, which needs a non-null parent.
        View root = inflater.inflate(R.layout.epg_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EpgPageBinding bind(@NonNull View rootView) {
        int id;
        // The id under test is stored before each findChildViewById, so a break leaves the failing
        // id in id for the exception message; only the first missing view in this order is
        // reported.
        missingId: {
            id = R.id.btnDateNext;
            TextView btnDateNext = ViewBindings.findChildViewById(rootView, id);
            if (btnDateNext == null) {
                break missingId;
            }
            id = R.id.btnDatePrevious;
            TextView btnDatePrevious = ViewBindings.findChildViewById(rootView, id);
            if (btnDatePrevious == null) {
                break missingId;
            }
            id = R.id.channelIcons;
            LinearLayout channelIcons = ViewBindings.findChildViewById(rootView, id);
            if (channelIcons == null) {
                break missingId;
            }
            id = R.id.channelItems;
            LinearLayout channelItems = ViewBindings.findChildViewById(rootView, id);
            if (channelItems == null) {
                break missingId;
            }
            id = R.id.currentTimeIndicator;
            LinearLayout currentTimeIndicator = ViewBindings.findChildViewById(rootView, id);
            if (currentTimeIndicator == null) {
                break missingId;
            }
            id = R.id.currentTimeIndicatorText;
            TextView currentTimeIndicatorText = ViewBindings.findChildViewById(rootView, id);
            if (currentTimeIndicatorText == null) {
                break missingId;
            }
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }
            id = R.id.horizontalScrollview;
            HorizontalScrollView horizontalScrollview = ViewBindings.findChildViewById(rootView, id);
            if (horizontalScrollview == null) {
                break missingId;
            }
            // The cast is the only check on the root's type: a root that is not a LinearLayout
            // throws a ClassCastException here, after all eight lookups have succeeded.
            return new EpgPageBinding((LinearLayout) rootView, btnDateNext, btnDatePrevious, channelIcons,
                    channelItems, currentTimeIndicator, currentTimeIndicatorText, date, horizontalScrollview);
        }
        // getResourceName turns the numeric id into its resource name, so the message says which
        // required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
