/*
 * Binds the register screen's LinearLayout root and, when the layout contains one, the nested box.
 * It binds the box by passing the found view to OttRegisterBoxBinding.bind. It has no required
 * children of its own, so this bind never throws a missing-id error itself.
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
 * Binding for R.layout.ott_register: the toolbar and the included register box. registerBox is null when a
 * layout variant has no box.
 */
public final class OttRegisterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @Nullable
    public final OttRegisterBoxBinding registerBox;

    private OttRegisterBinding(@NonNull LinearLayout rootView, @Nullable OttRegisterBoxBinding registerBox) {
        this.rootView = rootView;
        this.registerBox = registerBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OttRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ott_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OttRegisterBinding bind(@NonNull View rootView) {
        // This guard makes a null root fail at once with the message "rootView", rather than later
        // inside the lookup or the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        View registerBoxView = ViewBindings.findChildViewById(rootView, R.id.registerBox);
        OttRegisterBoxBinding registerBox =
                registerBoxView != null ? OttRegisterBoxBinding.bind(registerBoxView) : null;
        return new OttRegisterBinding((LinearLayout) rootView, registerBox);
    }
}
