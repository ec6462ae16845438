/*
 * Wraps an inflated login view tree and exposes its twelve required children as typed, final
 * fields. inflate builds the tree from the layout and always hands it to bind. bind looks each
 * child up by id in a fixed order and either returns a filled instance or throws for the first id
 * it cannot find. No field changes after construction, so one instance can be kept for the life of
 * its views.
 */
package ott.nhl.databinding;

import ag.sportradar.android.spott.ui.view.LoadingScreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ott.nhl.R;

/**
 * Binding for R.layout.nhl_login, the team flavour's sign-in page under the included toolbar.
 */
public final class NhlLoginBinding implements ViewBinding {
    /**
     * Root of the tree; bind casts the view it receives to ConstraintLayout, so this is only set
     * when the layout's root has that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextInputEditText emailEditText;
    @NonNull
    public final TextInputLayout emailInputLayout;
    @NonNull
    public final TextView forgotPasswordButton;
    @NonNull
    public final LoadingScreen loadingScreen;
    @NonNull
    public final MaterialButton loginButton;
    @NonNull
    public final TextView loginLabel;
    @NonNull
    public final TextView noAccount;
    @NonNull
    public final TextInputEditText passwordEditText;
    @NonNull
    public final TextInputLayout passwordInputLayout;
    @NonNull
    public final TextView registerButton;
    @NonNull
    public final MaterialButton signUpButton;
    @NonNull
    public final TextView title;

    /**
     * Private so the only way in is bind, which has already checked every argument for null.
     */
    private NhlLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText emailEditText,
            @NonNull TextInputLayout emailInputLayout, @NonNull TextView forgotPasswordButton,
            @NonNull LoadingScreen loadingScreen, @NonNull MaterialButton loginButton, @NonNull TextView loginLabel,
            @NonNull TextView noAccount, @NonNull TextInputEditText passwordEditText,
            @NonNull TextInputLayout passwordInputLayout, @NonNull TextView registerButton,
            @NonNull MaterialButton signUpButton, @NonNull TextView title) {
        this.rootView = rootView;
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.forgotPasswordButton = forgotPasswordButton;
        this.loadingScreen = loadingScreen;
        this.loginButton = loginButton;
        this.loginLabel = loginLabel;
        this.noAccount = noAccount;
        this.passwordEditText = passwordEditText;
        this.passwordInputLayout = passwordInputLayout;
        this.registerButton = registerButton;
        this.signUpButton = signUpButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing true for attachToParent needs a non-null parent, because parent.addView is then
     * called on it; with false, parent only guides inflation and may be null.
     */
    @NonNull
    public static NhlLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false even when attaching, so the inflater uses parent only to
        // build the root's layout params, and the add is done by hand below.
        View root = inflater.inflate(R.layout.nhl_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NhlLoginBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; when a lookup fails it still holds that id, so the throw
        // below can name it, e.g. a missing login button leaves R.id.loginButton here.
        int id;
        // Labelled block: every break jumps to the throw after it, and only a run with all twelve
        // views found reaches the return inside.
        missingId: {
            id = R.id.emailEditText;
            // findChildViewById searches the views under rootView and gives null when none has the
            // id, which the check below turns into a failure.
            TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
            if (emailEditText == null) {
                break missingId;
            }
            id = R.id.emailInputLayout;
            TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailInputLayout == null) {
                break missingId;
            }
            id = R.id.forgotPasswordButton;
            TextView forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordButton == null) {
                break missingId;
            }
            id = R.id.loadingScreen;
            LoadingScreen loadingScreen = ViewBindings.findChildViewById(rootView, id);
            if (loadingScreen == null) {
                break missingId;
            }
            id = R.id.loginButton;
            MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }
            id = R.id.loginLabel;
            TextView loginLabel = ViewBindings.findChildViewById(rootView, id);
            if (loginLabel == null) {
                break missingId;
            }
            id = R.id.noAccount;
            TextView noAccount = ViewBindings.findChildViewById(rootView, id);
            if (noAccount == null) {
                break missingId;
            }
            id = R.id.passwordEditText;
            TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
            if (passwordEditText == null) {
                break missingId;
            }
            id = R.id.passwordInputLayout;
            TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordInputLayout == null) {
                break missingId;
            }
            id = R.id.registerButton;
            TextView registerButton = ViewBindings.findChildViewById(rootView, id);
            if (registerButton == null) {
                break missingId;
            }
            id = R.id.signUpButton;
            MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
            if (signUpButton == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Casting the root means a layout whose root is not a ConstraintLayout fails here with
            // a ClassCastException instead of the missing-view error.
            return new NhlLoginBinding((ConstraintLayout) rootView, emailEditText, emailInputLayout,
                    forgotPasswordButton, loadingScreen, loginButton, loginLabel, noAccount, passwordEditText,
                    passwordInputLayout, registerButton, signUpButton, title);
        }
        // getResourceName gives the full name in package:type/entry form, so the message shows the
        // id's name, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
