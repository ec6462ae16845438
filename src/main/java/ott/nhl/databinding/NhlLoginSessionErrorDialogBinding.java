/*
 * Gives typed access to the session error notice: inflate builds the layout and passes it to bind,
 * which finds the close button, headline and text by id and throws, naming the first one it cannot
 * find.
 */
package ott.nhl.databinding;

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

import ott.nhl.R;

/**
 * Binding for R.layout.nhl_login_session_error_dialog, the full-screen notice that the session limit is
 * reached; its texts stay as laid out until translations replace them.
 */
public final class NhlLoginSessionErrorDialogBinding implements ViewBinding {
    /**
     * Root of the notice; bind casts the received view to LinearLayout, so a root of another type
     * throws ClassCastException there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton closeButton;
    @NonNull
    public final TextView errorHeadline;
    @NonNull
    public final TextView errorText;

    private NhlLoginSessionErrorDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton closeButton,
            @NonNull TextView errorHeadline, @NonNull TextView errorText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.errorHeadline = errorHeadline;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true needs a non-null parent, since the view is then added with
     * parent.addView after inflating unattached.
     */
    @NonNull
    public static NhlLoginSessionErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.nhl_login_session_error_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NhlLoginSessionErrorDialogBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so that, after a break, the error message names the
        // view that failed.
        int id;
        // Breaking out of this block skips the return and lands on the throw; lookups go close
        // button, headline, text, so with two missing the first in that order is named.
        missingId: {
            id = R.id.closeButton;
            MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.errorHeadline;
            TextView errorHeadline = ViewBindings.findChildViewById(rootView, id);
            if (errorHeadline == null) {
                break missingId;
            }
            id = R.id.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }
            return new NhlLoginSessionErrorDialogBinding((LinearLayout) rootView, closeButton, errorHeadline,
                    errorText);
        }
        // The resource name, not the raw id number, goes into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
