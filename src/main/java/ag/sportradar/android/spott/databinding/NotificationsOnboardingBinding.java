/*
 * Binds the notifications onboarding layout: a LinearLayout root with a MaterialButton and two
 * TextViews, close and info. It has two inflate entry points, the short one delegating with no
 * parent and no attachment, and both reach bind, which resolves button, close and info in that
 * order and builds the binding only when all three exist.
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

import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.notifications_onboarding, the bottom sheet that offers push notifications.
 */
public final class NotificationsOnboardingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The layout's view with this id must be a MaterialButton or a subclass for the assignment
     * from findChildViewById to succeed; another widget type throws ClassCastException.
     */
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final TextView close;
    @NonNull
    public final TextView info;

    private NotificationsOnboardingBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button,
            @NonNull TextView close, @NonNull TextView info) {
        this.rootView = rootView;
        this.button = button;
        this.close = close;
        this.info = info;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationsOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a parent, and no
        // attachment, which keeps the null parent from reaching addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationsOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notifications_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationsOnboardingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.close;
            TextView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.info;
            TextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }
            // A root that is not a LinearLayout throws ClassCastException at this cast.
            return new NotificationsOnboardingBinding((LinearLayout) rootView, button, close, info);
        }
        // id holds the failed lookup's id, so the message names button, close or info, whichever
        // was missing first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
