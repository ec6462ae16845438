/*
 * Binds the sign-in form: email and password fields, error text, a loading indicator and the
 * login, forgot-password and register controls. inflate creates the form and delegates to bind.
 * bind resolves all eight children in alphabetical order of their ids. It returns the holder only
 * when every one is found, otherwise it throws a NullPointerException naming the first missing id.
 * OttLoginBinding.bind also calls bind directly on an included box view, so the same rules apply
 * there.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for R.layout.ott_login_box, the sign-in form included by ott_login as loginBox.
 */
public final class OttLoginBoxBinding implements ViewBinding {
    /**
     * The form's LinearLayout root; when the box is included by ott_login, this is the view found
     * there as loginBox.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputEditText emailEditText;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView forgotPasswordButton;
    /**
     * ContentLoadingProgressBar, so showing and hiding go through its own delayed show and hide
     * rather than plain visibility changes.
     */
    @NonNull
    public final ContentLoadingProgressBar loadingProgress;
    @NonNull
    public final MaterialButton loginButton;
    @NonNull
    public final TextView loginLabel;
    @NonNull
    public final TextInputEditText passwordEditText;
    @NonNull
    public final TextView registerButton;

    private OttLoginBoxBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText emailEditText,
            @NonNull TextView errorText, @NonNull TextView forgotPasswordButton,
            @NonNull ContentLoadingProgressBar loadingProgress, @NonNull MaterialButton loginButton,
            @NonNull TextView loginLabel, @NonNull TextInputEditText passwordEditText,
            @NonNull TextView registerButton) {
        this.rootView = rootView;
        this.emailEditText = emailEditText;
        this.errorText = errorText;
        this.forgotPasswordButton = forgotPasswordButton;
        this.loadingProgress = loadingProgress;
        this.loginButton = loginButton;
        this.loginLabel = loginLabel;
        this.passwordEditText = passwordEditText;
        this.registerButton = registerButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OttLoginBoxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params to the inflated form; addView below attaches it,
        // so root always stays the form's LinearLayout.
        View root = inflater.inflate(R.layout.ott_login_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OttLoginBoxBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run emailEditText, errorText, forgotPasswordButton, loadingProgress,
        // loginButton, loginLabel, passwordEditText, registerButton; for example, if both
        // loginButton and registerButton are absent, id holds R.id.loginButton at the break and
        // the message names it.
        missingId: {
            id = R.id.emailEditText;
            // Each assignment picks the generic type from the target variable, so a view found
            // under this id but of another class throws ClassCastException rather than reaching
            // the null check.
            TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
            if (emailEditText == null) {
                break missingId;
            }
            id = R.id.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }
            id = R.id.forgotPasswordButton;
            TextView forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordButton == null) {
                break missingId;
            }
            id = R.id.loadingProgress;
            ContentLoadingProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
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
            id = R.id.passwordEditText;
            TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
            if (passwordEditText == null) {
                break missingId;
            }
            id = R.id.registerButton;
            TextView registerButton = ViewBindings.findChildViewById(rootView, id);
            if (registerButton == null) {
                break missingId;
            }
            // Every argument is non-null at this point, because each failed lookup would have left
            // the block before reaching here; the cast also requires the root to be a
            // LinearLayout.
            return new OttLoginBoxBinding((LinearLayout) rootView, emailEditText, errorText, forgotPasswordButton,
                    loadingProgress, loginButton, loginLabel, passwordEditText, registerButton);
        }
        // Only reached after a break, with id left at the failed lookup, which getResourceName
        // turns into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
