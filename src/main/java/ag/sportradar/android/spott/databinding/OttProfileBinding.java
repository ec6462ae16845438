/*
 * Wraps an inflated profile layout and holds typed references to its LinearLayout root and seven
 * child views: six TextViews and one LinearLayout. inflate builds the view tree and hands it to
 * bind. bind looks up each child by id in a fixed order and builds the binding only when all seven
 * are found; otherwise it throws, naming the first missing id. The fields are final and set once
 * in the private constructor, so callers read them directly and never see null.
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
 * Binding for R.layout.ott_profile, the profile page under the included toolbar.
 */
public final class OttProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emailText;
    @NonNull
    public final TextView logoutButton;
    @NonNull
    public final TextView memberSinceText;
    @NonNull
    public final TextView memberSinceTitle;
    @NonNull
    public final TextView productsButton;
    @NonNull
    public final LinearLayout subscriptions;
    @NonNull
    public final TextView title;

    private OttProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView emailText,
            @NonNull TextView logoutButton, @NonNull TextView memberSinceText, @NonNull TextView memberSinceTitle,
            @NonNull TextView productsButton, @NonNull LinearLayout subscriptions, @NonNull TextView title) {
        this.rootView = rootView;
        this.emailText = emailText;
        this.logoutButton = logoutButton;
        this.memberSinceText = memberSinceText;
        this.memberSinceTitle = memberSinceTitle;
        this.productsButton = productsButton;
        this.subscriptions = subscriptions;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OttProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater with attachToRoot false. The inflater can then build
        // layout params from the parent while still returning the inflated root rather than the
        // parent. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.ott_profile, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OttProfileBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the error path, with id still
        // holding the id that failed. A full run returns from inside the block and never reaches
        // the throw.
        missingId: {
            id = R.id.emailText;
            TextView emailText = ViewBindings.findChildViewById(rootView, id);
            if (emailText == null) {
                break missingId;
            }
            id = R.id.logoutButton;
            TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
            if (logoutButton == null) {
                break missingId;
            }
            id = R.id.memberSinceText;
            TextView memberSinceText = ViewBindings.findChildViewById(rootView, id);
            if (memberSinceText == null) {
                break missingId;
            }
            id = R.id.memberSinceTitle;
            TextView memberSinceTitle = ViewBindings.findChildViewById(rootView, id);
            if (memberSinceTitle == null) {
                break missingId;
            }
            id = R.id.productsButton;
            TextView productsButton = ViewBindings.findChildViewById(rootView, id);
            if (productsButton == null) {
                break missingId;
            }
            id = R.id.subscriptions;
            LinearLayout subscriptions = ViewBindings.findChildViewById(rootView, id);
            if (subscriptions == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            return new OttProfileBinding((LinearLayout) rootView, emailText, logoutButton, memberSinceText,
                    memberSinceTitle, productsButton, subscriptions, title);
        }
        // Example: if emailText is found but logoutButton is not, id is R.id.logoutButton here,
        // and the message ends with its full resource name in package:id/logoutButton form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
