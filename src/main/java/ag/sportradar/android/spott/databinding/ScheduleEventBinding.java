/*
 * Binds a schedule event layout whose root is a MaterialCardView. It holds two groups, home and
 * guest, each made of a LinearLayout, an ImageView and a TextView. It also holds five more
 * TextViews and two more LinearLayouts. inflate creates the tree, and bind resolves thirteen
 * children by id in declaration order, taking the card from the root by cast. Every field is final
 * and set once. A binding is built only when all lookups succeed; otherwise bind throws for the
 * first absent id.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for R.layout.schedule_event, one event of the schedule; the card is the root itself.
 */
public final class ScheduleEventBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final LinearLayout badgesContainer;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView category;
    @NonNull
    public final TextView eventTitle;
    @NonNull
    public final LinearLayout guest;
    @NonNull
    public final ImageView guestIcon;
    @NonNull
    public final TextView guestName;
    @NonNull
    public final LinearLayout home;
    @NonNull
    public final ImageView homeIcon;
    @NonNull
    public final TextView homeName;
    @NonNull
    public final TextView live;
    @NonNull
    public final TextView replay;
    @NonNull
    public final LinearLayout statusContainer;
    @NonNull
    public final TextView time;

    private ScheduleEventBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout badgesContainer,
            @NonNull MaterialCardView cardView, @NonNull TextView category, @NonNull TextView eventTitle,
            @NonNull LinearLayout guest, @NonNull ImageView guestIcon, @NonNull TextView guestName,
            @NonNull LinearLayout home, @NonNull ImageView homeIcon, @NonNull TextView homeName,
            @NonNull TextView live, @NonNull TextView replay, @NonNull LinearLayout statusContainer,
            @NonNull TextView time) {
        this.rootView = rootView;
        this.badgesContainer = badgesContainer;
        this.cardView = cardView;
        this.category = category;
        this.eventTitle = eventTitle;
        this.guest = guest;
        this.guestIcon = guestIcon;
        this.guestName = guestName;
        this.home = home;
        this.homeIcon = homeIcon;
        this.homeName = homeName;
        this.live = live;
        this.replay = replay;
        this.statusContainer = statusContainer;
        this.time = time;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScheduleEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the card itself, which bind casts. Passing
        // true would return the parent instead, and the cast would fail.
        View root = inflater.inflate(R.layout.schedule_event, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScheduleEventBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.badgesContainer;
            LinearLayout badgesContainer = ViewBindings.findChildViewById(rootView, id);
            if (badgesContainer == null) {
                break missingId;
            }
            // This cast happens mid-sequence, after badgesContainer is found. A root that is not a
            // MaterialCardView throws ClassCastException here instead of the missing-id exception.
            MaterialCardView cardView = (MaterialCardView) rootView;
            id = R.id.category;
            TextView category = ViewBindings.findChildViewById(rootView, id);
            if (category == null) {
                break missingId;
            }
            id = R.id.eventTitle;
            TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
            if (eventTitle == null) {
                break missingId;
            }
            id = R.id.guest;
            LinearLayout guest = ViewBindings.findChildViewById(rootView, id);
            if (guest == null) {
                break missingId;
            }
            id = R.id.guestIcon;
            ImageView guestIcon = ViewBindings.findChildViewById(rootView, id);
            if (guestIcon == null) {
                break missingId;
            }
            id = R.id.guestName;
            TextView guestName = ViewBindings.findChildViewById(rootView, id);
            if (guestName == null) {
                break missingId;
            }
            id = R.id.home;
            LinearLayout home = ViewBindings.findChildViewById(rootView, id);
            if (home == null) {
                break missingId;
            }
            id = R.id.homeIcon;
            ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
            if (homeIcon == null) {
                break missingId;
            }
            id = R.id.homeName;
            TextView homeName = ViewBindings.findChildViewById(rootView, id);
            if (homeName == null) {
                break missingId;
            }
            // bind checks only that live and replay exist; their text and visibility stay as
            // inflated.
            id = R.id.live;
            TextView live = ViewBindings.findChildViewById(rootView, id);
            if (live == null) {
                break missingId;
            }
            id = R.id.replay;
            TextView replay = ViewBindings.findChildViewById(rootView, id);
            if (replay == null) {
                break missingId;
            }
            id = R.id.statusContainer;
            LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
            if (statusContainer == null) {
                break missingId;
            }
            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }
            // rootView is cast again for the root field. Together with cardView from the earlier
            // cast, this gives two references to one view.
            return new ScheduleEventBinding((MaterialCardView) rootView, badgesContainer, cardView, category,
                    eventTitle, guest, guestIcon, guestName, home, homeIcon, homeName, live, replay,
                    statusContainer, time);
        }
        // Example: if the first eight lookups succeed but homeName is missing, id holds
        // R.id.homeName and the message ends with id/homeName. live, replay, statusContainer and
        // time are then never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
