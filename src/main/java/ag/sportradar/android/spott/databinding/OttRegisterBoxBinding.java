/*
 * Binds the sign-up box layout: a LinearLayout root holding three TextViews, a
 * ContentLoadingProgressBar, a RecyclerView and a MaterialButton. bind resolves those six children
 * by id and builds the binding only when all are found. OttRegisterBinding calls the same bind on
 * an included box, so a missing child here also fails the outer binding. Fields are final and
 * non-null once built.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.ott_register_box, the sign-up form included by ott_register as registerBox; the
 * register fields are rows of recyclerView.
 */
public final class OttRegisterBoxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView errorText;
    /**
     * bind's generic lookup returns this as a ContentLoadingProgressBar. A view of another class
     * under this id fails with ClassCastException at the assignment.
     */
    @NonNull
    public final ContentLoadingProgressBar loadingProgress;
    @NonNull
    public final TextView loginButton;
    /**
     * bind only looks this view up and configures nothing on it.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MaterialButton registerButton;
    @NonNull
    public final TextView registerLabel;

    private OttRegisterBoxBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText,
            @NonNull ContentLoadingProgressBar loadingProgress, @NonNull TextView loginButton,
            @NonNull RecyclerView recyclerView, @NonNull MaterialButton registerButton,
            @NonNull TextView registerLabel) {
        this.rootView = rootView;
        this.errorText = errorText;
        this.loadingProgress = loadingProgress;
        this.loginButton = loginButton;
        this.recyclerView = recyclerView;
        this.registerButton = registerButton;
        this.registerLabel = registerLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OttRegisterBoxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the call returns the box root itself, which is the view bind
        // expects, and not the parent.
        View root = inflater.inflate(R.layout.ott_register_box, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OttRegisterBoxBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id before searching, so a break leaves the id of the first child
        // not found. The six lookups run in the order the fields are declared.
        missingId: {
            id = R.id.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }
            id = R.id.loadingProgress;
            ContentLoadingProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }
            id = R.id.loginButton;
            TextView loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.registerButton;
            MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
            if (registerButton == null) {
                break missingId;
            }
            id = R.id.registerLabel;
            TextView registerLabel = ViewBindings.findChildViewById(rootView, id);
            if (registerLabel == null) {
                break missingId;
            }
            // Reached only after all six lookups have returned views. The root cast can still
            // throw ClassCastException if the root is not a LinearLayout.
            return new OttRegisterBoxBinding((LinearLayout) rootView, errorText, loadingProgress, loginButton,
                    recyclerView, registerButton, registerLabel);
        }
        // Example: if errorText and loadingProgress are found but loginButton is not, the message
        // names loginButton's full resource name, and the later children are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
