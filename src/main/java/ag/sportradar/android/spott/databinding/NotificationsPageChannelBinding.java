/*
 * Holds one channel row of the notifications list, exposing its icon and the SwitchMaterial used
 * to turn the channel on or off. inflate builds the row under a parent and hands it to bind, which
 * requires both children to be present. If either is absent, bind throws a NullPointerException
 * naming the missing id.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binding for R.layout.notifications_page_channel, one channel with its on/off switch.
 */
public final class NotificationsPageChannelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;
    @NonNull
    public final SwitchMaterial switcher;

    private NotificationsPageChannelBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull SwitchMaterial switcher) {
        this.rootView = rootView;
        this.icon = icon;
        this.switcher = switcher;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationsPageChannelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is left to the addView below, so
        // that root is the row itself and not the parent, which inflating with attach true would
        // return.
        View root = inflater.inflate(R.layout.notifications_page_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationsPageChannelBinding bind(@NonNull View rootView) {
        int id;
        // The block exits early through break when a lookup returns null, so reaching the
        // constructor means icon and switcher both exist; icon is checked first, so if both are
        // missing the message names icon.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.switcher;
            SwitchMaterial switcher = ViewBindings.findChildViewById(rootView, id);
            if (switcher == null) {
                break missingId;
            }
            // The cast requires the row's top view to be a LinearLayout; any other root class
            // throws ClassCastException here.
            return new NotificationsPageChannelBinding((LinearLayout) rootView, icon, switcher);
        }
        // Only reached by a break, when id still holds the failed lookup's id, which is turned
        // into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
