/*
 * Wraps one game card of the upcoming-events list: a FrameLayout root with ten child views
 * covering the background picture, the live badge, the category, day and time texts, an overlay
 * frame, and an icon and name for each of the two teams. inflate builds a card and hands it to
 * bind, which resolves the ten ids in alphabetical order and creates the binding only when all are
 * present. Any absent id stops bind at that point and throws a NullPointerException whose message
 * carries the id's resource name.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.module_upcoming_live_event_item, one game card. backgroundImage and overlayContainer
 * are for the team flavour, which sets the picture and opens the broadcast picker over the card.
 */
public final class ModuleUpcomingLiveEventItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Required by bind even where nothing sets it, so every variant of this layout must contain a
     * view with this id.
     */
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final TextView badgeLive;
    @NonNull
    public final TextView category;
    @NonNull
    public final TextView day;
    /**
     * Also required in every layout variant; bind does not distinguish flavours.
     */
    @NonNull
    public final FrameLayout overlayContainer;
    /**
     * Icon and name come in pairs for team A and team B, each view checked separately in bind.
     */
    @NonNull
    public final ImageView teamAIcon;
    @NonNull
    public final TextView teamAName;
    @NonNull
    public final ImageView teamBIcon;
    @NonNull
    public final TextView teamBName;
    @NonNull
    public final TextView time;

    private ModuleUpcomingLiveEventItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundImage,
            @NonNull TextView badgeLive, @NonNull TextView category, @NonNull TextView day,
            @NonNull FrameLayout overlayContainer, @NonNull ImageView teamAIcon, @NonNull TextView teamAName,
            @NonNull ImageView teamBIcon, @NonNull TextView teamBName, @NonNull TextView time) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.badgeLive = badgeLive;
        this.category = category;
        this.day = day;
        this.overlayContainer = overlayContainer;
        this.teamAIcon = teamAIcon;
        this.teamAName = teamAName;
        this.teamBIcon = teamBIcon;
        this.teamBName = teamBName;
        this.time = time;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleUpcomingLiveEventItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends its layout params here; with attachToParent true it must also be
        // non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.module_upcoming_live_event_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleUpcomingLiveEventItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step overwrites id before its lookup, so a break leaves id at the failed one; a
        // card lacking teamBIcon and time reports teamBIcon, which is checked first.
        missingId: {
            id = R.id.backgroundImage;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }
            id = R.id.badgeLive;
            TextView badgeLive = ViewBindings.findChildViewById(rootView, id);
            if (badgeLive == null) {
                break missingId;
            }
            id = R.id.category;
            TextView category = ViewBindings.findChildViewById(rootView, id);
            if (category == null) {
                break missingId;
            }
            id = R.id.day;
            TextView day = ViewBindings.findChildViewById(rootView, id);
            if (day == null) {
                break missingId;
            }
            id = R.id.overlayContainer;
            FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
            if (overlayContainer == null) {
                break missingId;
            }
            id = R.id.teamAIcon;
            ImageView teamAIcon = ViewBindings.findChildViewById(rootView, id);
            if (teamAIcon == null) {
                break missingId;
            }
            id = R.id.teamAName;
            TextView teamAName = ViewBindings.findChildViewById(rootView, id);
            if (teamAName == null) {
                break missingId;
            }
            id = R.id.teamBIcon;
            ImageView teamBIcon = ViewBindings.findChildViewById(rootView, id);
            if (teamBIcon == null) {
                break missingId;
            }
            id = R.id.teamBName;
            TextView teamBName = ViewBindings.findChildViewById(rootView, id);
            if (teamBName == null) {
                break missingId;
            }
            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }
            // Arguments follow the constructor's parameter order, which matches the field order; a
            // swap between two views of the same type, such as teamAName and teamBName, would
            // still compile. The root must be a FrameLayout for the cast.
            return new ModuleUpcomingLiveEventItemBinding((FrameLayout) rootView, backgroundImage, badgeLive,
                    category, day, overlayContainer, teamAIcon, teamAName, teamBIcon, teamBName, time);
        }
        // getResourceName converts the int id to package:type/name text; an id without a resource
        // entry would throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
