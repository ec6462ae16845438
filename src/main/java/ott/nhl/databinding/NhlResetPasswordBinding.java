/*
 * Holds typed references to the views of the nhl_reset_password layout: an email input pair, a
 * reset button, text views, a header image, a loading screen and an included toolbar. inflate
 * builds the tree and hands its root to bind. bind checks each id in turn and either throws for
 * the first missing view or passes all references to the private constructor. Unlike the register
 * binding, every view here is required, so no field can be null on a returned instance.
 */
package ott.nhl.databinding;

import ag.sportradar.android.spott.databinding.ToolbarBinding;
import ag.sportradar.android.spott.ui.view.LoadingScreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class NhlResetPasswordBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a ConstraintLayout here. A layout that gives this id another view class fails with
     * ClassCastException inside bind, rather than with the missing-view message.
     */
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextInputEditText emailEditText;
    @NonNull
    public final TextInputLayout emailInputLayout;
    @NonNull
    public final ImageView header;
    @NonNull
    public final LoadingScreen loadingScreen;
    @NonNull
    public final MaterialButton resetButton;
    @NonNull
    public final TextView title;
    /**
     * Nested binding for the toolbar; its child views are reached through it.
     */
    @NonNull
    public final ToolbarBinding toolbarLayout;

    /**
     * Called only from bind, after all nine lookups succeed. The argument order must match this
     * parameter list, because several parameters share the TextView or ConstraintLayout type and a
     * swap would still compile.
     */
    private NhlResetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
            @NonNull TextView description, @NonNull TextInputEditText emailEditText,
            @NonNull TextInputLayout emailInputLayout, @NonNull ImageView header,
            @NonNull LoadingScreen loadingScreen, @NonNull MaterialButton resetButton,
            @NonNull TextView title, @NonNull ToolbarBinding toolbarLayout) {
        this.rootView = rootView;
        this.content = content;
        this.description = description;
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.header = header;
        this.loadingScreen = loadingScreen;
        this.resetButton = resetButton;
        this.title = title;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NhlResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NhlResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout root. When a parent is
        // given, it only contributes layout params here.
        View root = inflater.inflate(R.layout.nhl_reset_password, parent, false);
        // parent must not be null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NhlResetPasswordBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing required view.
        int id;
        // Every lookup assigns id before searching, so after a break id names the missing view.
        // For example, with description and title both absent, the message names description,
        // because it is checked first.
        missingId: {
            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.emailEditText;
            TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
            if (emailEditText == null) {
                break missingId;
            }

            id = R.id.emailInputLayout;
            TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailInputLayout == null) {
                break missingId;
            }

            id = R.id.header;
            ImageView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.loadingScreen;
            LoadingScreen loadingScreen = ViewBindings.findChildViewById(rootView, id);
            if (loadingScreen == null) {
                break missingId;
            }

            id = R.id.resetButton;
            MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbarLayout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // The toolbar view is checked for presence above and then handed to
            // ToolbarBinding.bind. Any checks on its children happen inside that call.
            ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

            // The root must be a ConstraintLayout; this cast runs only after all lookups have
            // passed.
            return new NhlResetPasswordBinding((ConstraintLayout) rootView, content, description,
                    emailEditText, emailInputLayout, header, loadingScreen, resetButton, title,
                    binding_toolbarLayout);
        }
        // The numeric id is turned into its resource name for the message. An id with no name
        // would make getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
