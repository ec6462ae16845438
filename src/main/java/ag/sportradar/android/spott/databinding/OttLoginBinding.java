/*
 * Binds the login page, whose only captured piece is an optional login box that is itself bound as
 * an OttLoginBoxBinding. bind finds the box's view, if any, and delegates to
 * OttLoginBoxBinding.bind for its children. Then it wraps the result with the LinearLayout root,
 * leaving loginBox null when no such view exists.
 */
package ag.sportradar.android.spott.databinding;

import ag.sportradar.android.spott.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.ott_login: the toolbar and the included login box. loginBox is null when a layout
 * variant has no box.
 */
public final class OttLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @Nullable
    public final OttLoginBoxBinding loginBox;

    private OttLoginBinding(@NonNull LinearLayout rootView, @Nullable OttLoginBoxBinding loginBox) {
        this.rootView = rootView;
        this.loginBox = loginBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OttLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach false keeps root as the login page's own view; when attachToParent is true
        // addView below puts it into parent.
        View root = inflater.inflate(R.layout.ott_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OttLoginBinding bind(@NonNull View rootView) {
        // Fails fast with a NullPointerException labelled rootView before any lookup runs on a
        // null view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A missing loginBox is not an error here, unlike the required views of the other
        // bindings; the null result simply leaves the field null.
        View loginBoxView = ViewBindings.findChildViewById(rootView, R.id.loginBox);
        // The nested bind runs on the found view itself, so that view must be the box's
        // LinearLayout root with all eight box children, or OttLoginBoxBinding.bind throws.
        OttLoginBoxBinding loginBox =
                loginBoxView != null ? OttLoginBoxBinding.bind(loginBoxView) : null;
        return new OttLoginBinding((LinearLayout) rootView, loginBox);
    }
}
