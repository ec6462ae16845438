/*
 * Holds typed references to the views of the nhl_register layout, so callers reach each field,
 * checkbox and button without their own id lookups. Control enters through either inflate
 * overload, which builds the view tree and hands its root to bind; bind can also be called
 * directly on a root that is already inflated. bind looks up every id, stops at the first required
 * view that is absent and throws, and otherwise passes all references to the private constructor
 * in one call. Once built, an instance only exposes final fields and its root, and it holds no
 * other state.
 */
package ott.nhl.databinding;

import ag.sportradar.android.spott.databinding.ToolbarBinding;
import ag.sportradar.android.spott.ui.view.LoadingScreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ott.nhl.R;

/**
 * Instances come only from bind, because the constructor is private. Each one keeps the references
 * found at bind time and does not follow later changes to the view tree.
 */
public final class NhlRegisterBinding implements ViewBinding {

    /**
     * Root returned by getRoot. bind casts the supplied root to ConstraintLayout, so binding a
     * root of any other class fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The address pair and the city pair are the only views bind looks up without a null check.
     * These four fields may therefore be null whenever the bound layout lacks them, and callers
     * must test them before use.
     */
    @Nullable
    public final TextInputEditText addressEditText;
    @Nullable
    public final TextInputLayout addressInputLayout;
    @NonNull
    public final MaterialCheckBox broadcasterMarketingCheckBox;
    @NonNull
    public final TextView broadcasterMarketingErrorText;
    @NonNull
    public final TextView broadcasterMarketingText;
    @NonNull
    public final MaterialCheckBox broadcasterTermsCheckBox;
    @NonNull
    public final TextView broadcasterTermsErrorText;
    @NonNull
    public final TextView broadcasterTermsText;
    /**
     * Nullable for the same reason as the address pair: bind stores whatever the lookup returned.
     */
    @Nullable
    public final TextInputEditText cityEditText;
    @Nullable
    public final TextInputLayout cityInputLayout;
    /**
     * Declared as a ScrollView here, while the reset password binding types its content as a
     * ConstraintLayout. If the layout gives this id a view of another class, the typed assignment
     * in bind throws ClassCastException instead of producing the missing-view message.
     */
    @NonNull
    public final ScrollView content;
    @NonNull
    public final AppCompatAutoCompleteTextView countryAutoCompleteTextView;
    @NonNull
    public final TextInputLayout countryInputLayout;
    @NonNull
    public final TextInputEditText emailEditText;
    @NonNull
    public final TextInputLayout emailInputLayout;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final LinearLayout fields;
    @NonNull
    public final TextInputEditText firstNameEditText;
    @NonNull
    public final TextInputLayout firstNameInputLayout;
    @NonNull
    public final ImageView header;
    @NonNull
    public final TextInputEditText lastNameEditText;
    @NonNull
    public final TextInputLayout lastNameInputLayout;
    @NonNull
    public final LoadingScreen loadingScreen;
    @NonNull
    public final TextView loginButton;
    @NonNull
    public final TextView noAccount;
    @NonNull
    public final TextInputEditText passwordConfirmEditText;
    @NonNull
    public final TextInputLayout passwordConfirmInputLayout;
    @NonNull
    public final TextInputEditText passwordEditText;
    @NonNull
    public final TextInputLayout passwordInputLayout;
    @NonNull
    public final TextInputEditText postalCodeEditText;
    @NonNull
    public final TextInputLayout postalCodeInputLayout;
    @NonNull
    public final TextView registerLabel;
    @NonNull
    public final TextView signInButton;
    /**
     * A MaterialButton, while signInButton and loginButton are plain TextViews. The class found at
     * the id must be compatible, or the assignment in bind fails.
     */
    @NonNull
    public final MaterialButton signUpButton;
    @NonNull
    public final MaterialCheckBox termsCheckBox;
    @NonNull
    public final TextView termsErrorText;
    @NonNull
    public final TextView termsText;
    @NonNull
    public final TextView title;
    /**
     * The toolbar is held as its own ToolbarBinding rather than a raw View, so its child views are
     * reached through this nested binding.
     */
    @NonNull
    public final ToolbarBinding toolbarLayout;

    /**
     * Stores every reference unchanged. Only bind calls it, and only after all required lookups
     * have succeeded, so the non-null fields are set on every instance bind returns. The argument
     * order in bind must match this parameter list exactly, because many parameters share a type
     * and a swap would still compile.
     */
    private NhlRegisterBinding(@NonNull ConstraintLayout rootView, @Nullable TextInputEditText addressEditText,
            @Nullable TextInputLayout addressInputLayout, @NonNull MaterialCheckBox broadcasterMarketingCheckBox,
            @NonNull TextView broadcasterMarketingErrorText, @NonNull TextView broadcasterMarketingText,
            @NonNull MaterialCheckBox broadcasterTermsCheckBox, @NonNull TextView broadcasterTermsErrorText,
            @NonNull TextView broadcasterTermsText, @Nullable TextInputEditText cityEditText,
            @Nullable TextInputLayout cityInputLayout, @NonNull ScrollView content,
            @NonNull AppCompatAutoCompleteTextView countryAutoCompleteTextView,
            @NonNull TextInputLayout countryInputLayout, @NonNull TextInputEditText emailEditText,
            @NonNull TextInputLayout emailInputLayout, @NonNull TextView errorText, @NonNull LinearLayout fields,
            @NonNull TextInputEditText firstNameEditText, @NonNull TextInputLayout firstNameInputLayout,
            @NonNull ImageView header, @NonNull TextInputEditText lastNameEditText,
            @NonNull TextInputLayout lastNameInputLayout, @NonNull LoadingScreen loadingScreen,
            @NonNull TextView loginButton, @NonNull TextView noAccount,
            @NonNull TextInputEditText passwordConfirmEditText,
            @NonNull TextInputLayout passwordConfirmInputLayout, @NonNull TextInputEditText passwordEditText,
            @NonNull TextInputLayout passwordInputLayout, @NonNull TextInputEditText postalCodeEditText,
            @NonNull TextInputLayout postalCodeInputLayout, @NonNull TextView registerLabel,
            @NonNull TextView signInButton, @NonNull MaterialButton signUpButton,
            @NonNull MaterialCheckBox termsCheckBox, @NonNull TextView termsErrorText, @NonNull TextView termsText,
            @NonNull TextView title, @NonNull ToolbarBinding toolbarLayout) {
        this.rootView = rootView;
        this.addressEditText = addressEditText;
        this.addressInputLayout = addressInputLayout;
        this.broadcasterMarketingCheckBox = broadcasterMarketingCheckBox;
        this.broadcasterMarketingErrorText = broadcasterMarketingErrorText;
        this.broadcasterMarketingText = broadcasterMarketingText;
        this.broadcasterTermsCheckBox = broadcasterTermsCheckBox;
        this.broadcasterTermsErrorText = broadcasterTermsErrorText;
        this.broadcasterTermsText = broadcasterTermsText;
        this.cityEditText = cityEditText;
        this.cityInputLayout = cityInputLayout;
        this.content = content;
        this.countryAutoCompleteTextView = countryAutoCompleteTextView;
        this.countryInputLayout = countryInputLayout;
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.errorText = errorText;
        this.fields = fields;
        this.firstNameEditText = firstNameEditText;
        this.firstNameInputLayout = firstNameInputLayout;
        this.header = header;
        this.lastNameEditText = lastNameEditText;
        this.lastNameInputLayout = lastNameInputLayout;
        this.loadingScreen = loadingScreen;
        this.loginButton = loginButton;
        this.noAccount = noAccount;
        this.passwordConfirmEditText = passwordConfirmEditText;
        this.passwordConfirmInputLayout = passwordConfirmInputLayout;
        this.passwordEditText = passwordEditText;
        this.passwordInputLayout = passwordInputLayout;
        this.postalCodeEditText = postalCodeEditText;
        this.postalCodeInputLayout = postalCodeInputLayout;
        this.registerLabel = registerLabel;
        this.signInButton = signInButton;
        this.signUpButton = signUpButton;
        this.termsCheckBox = termsCheckBox;
        this.termsErrorText = termsErrorText;
        this.termsText = termsText;
        this.title = title;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * Returns the same ConstraintLayout this binding was created from, as required by the
     * ViewBinding interface.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to the three-argument form with a null parent and no attaching. The root is then
     * inflated without layout params derived from a container.
     */
    @NonNull
    public static NhlRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NhlRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false, so the inflated root itself is returned and can
        // be bound. When a parent is given, it only supplies layout params here; attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.nhl_register, parent, false);
        // Precondition: parent must be non-null whenever attachToParent is true, otherwise addView
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root already inflated from nhl_register, not only on one produced by inflate.
     * Lookups search below rootView, so the view passed in must be the layout root itself and not
     * a container around it.
     */
    @NonNull
    public static NhlRegisterBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing required view.
        int id;
        // The labeled block takes the place of nested ifs. Each required lookup first writes its
        // id into id, so a break leaves id naming exactly the view that was absent. The optional
        // lookups never touch id, which is why they pass the resource constant directly.
        missingId: {
            // Optional: there is no null check and no id assignment. A layout without this view
            // still binds, and the field is simply null.
            TextInputEditText addressEditText = ViewBindings.findChildViewById(rootView, R.id.addressEditText);

            TextInputLayout addressInputLayout = ViewBindings.findChildViewById(rootView, R.id.addressInputLayout);

            // Required lookups run in field order, and the first absent one ends the block. For
            // example, if both emailEditText and title are absent, only emailEditText is reported,
            // because its check comes earlier.
            id = R.id.broadcasterMarketingCheckBox;
            MaterialCheckBox broadcasterMarketingCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (broadcasterMarketingCheckBox == null) {
                break missingId;
            }

            id = R.id.broadcasterMarketingErrorText;
            TextView broadcasterMarketingErrorText = ViewBindings.findChildViewById(rootView, id);
            if (broadcasterMarketingErrorText == null) {
                break missingId;
            }

            id = R.id.broadcasterMarketingText;
            TextView broadcasterMarketingText = ViewBindings.findChildViewById(rootView, id);
            if (broadcasterMarketingText == null) {
                break missingId;
            }

            id = R.id.broadcasterTermsCheckBox;
            MaterialCheckBox broadcasterTermsCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (broadcasterTermsCheckBox == null) {
                break missingId;
            }

            id = R.id.broadcasterTermsErrorText;
            TextView broadcasterTermsErrorText = ViewBindings.findChildViewById(rootView, id);
            if (broadcasterTermsErrorText == null) {
                break missingId;
            }

            id = R.id.broadcasterTermsText;
            TextView broadcasterTermsText = ViewBindings.findChildViewById(rootView, id);
            if (broadcasterTermsText == null) {
                break missingId;
            }

            // Same optional handling as the address pair.
            TextInputEditText cityEditText = ViewBindings.findChildViewById(rootView, R.id.cityEditText);

            TextInputLayout cityInputLayout = ViewBindings.findChildViewById(rootView, R.id.cityInputLayout);

            id = R.id.content;
            ScrollView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.countryAutoCompleteTextView;
            AppCompatAutoCompleteTextView countryAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
            if (countryAutoCompleteTextView == null) {
                break missingId;
            }

            id = R.id.countryInputLayout;
            TextInputLayout countryInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (countryInputLayout == null) {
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

            id = R.id.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.fields;
            LinearLayout fields = ViewBindings.findChildViewById(rootView, id);
            if (fields == null) {
                break missingId;
            }

            id = R.id.firstNameEditText;
            TextInputEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (firstNameEditText == null) {
                break missingId;
            }

            id = R.id.firstNameInputLayout;
            TextInputLayout firstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstNameInputLayout == null) {
                break missingId;
            }

            id = R.id.header;
            ImageView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.lastNameEditText;
            TextInputEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (lastNameEditText == null) {
                break missingId;
            }

            id = R.id.lastNameInputLayout;
            TextInputLayout lastNameInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (lastNameInputLayout == null) {
                break missingId;
            }

            id = R.id.loadingScreen;
            LoadingScreen loadingScreen = ViewBindings.findChildViewById(rootView, id);
            if (loadingScreen == null) {
                break missingId;
            }

            id = R.id.loginButton;
            TextView loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.noAccount;
            TextView noAccount = ViewBindings.findChildViewById(rootView, id);
            if (noAccount == null) {
                break missingId;
            }

            id = R.id.passwordConfirmEditText;
            TextInputEditText passwordConfirmEditText = ViewBindings.findChildViewById(rootView, id);
            if (passwordConfirmEditText == null) {
                break missingId;
            }

            id = R.id.passwordConfirmInputLayout;
            TextInputLayout passwordConfirmInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordConfirmInputLayout == null) {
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

            id = R.id.postalCodeEditText;
            TextInputEditText postalCodeEditText = ViewBindings.findChildViewById(rootView, id);
            if (postalCodeEditText == null) {
                break missingId;
            }

            id = R.id.postalCodeInputLayout;
            TextInputLayout postalCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (postalCodeInputLayout == null) {
                break missingId;
            }

            id = R.id.registerLabel;
            TextView registerLabel = ViewBindings.findChildViewById(rootView, id);
            if (registerLabel == null) {
                break missingId;
            }

            id = R.id.signInButton;
            TextView signInButton = ViewBindings.findChildViewById(rootView, id);
            if (signInButton == null) {
                break missingId;
            }

            id = R.id.signUpButton;
            MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
            if (signUpButton == null) {
                break missingId;
            }

            id = R.id.termsCheckBox;
            MaterialCheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (termsCheckBox == null) {
                break missingId;
            }

            id = R.id.termsErrorText;
            TextView termsErrorText = ViewBindings.findChildViewById(rootView, id);
            if (termsErrorText == null) {
                break missingId;
            }

            id = R.id.termsText;
            TextView termsText = ViewBindings.findChildViewById(rootView, id);
            if (termsText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Found as a plain View, because its children are bound by ToolbarBinding rather than
            // by this class.
            id = R.id.toolbarLayout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // ToolbarBinding.bind runs only after the null check above, so it never receives null.
            // Anything it requires of the toolbar's children lies outside this block's id
            // reporting.
            ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

            // Reached only when every required view was found. The cast assumes the layout root is
            // a ConstraintLayout; a different root class throws ClassCastException here, after all
            // the lookups have already run.
            return new NhlRegisterBinding((ConstraintLayout) rootView, addressEditText, addressInputLayout,
                    broadcasterMarketingCheckBox, broadcasterMarketingErrorText, broadcasterMarketingText,
                    broadcasterTermsCheckBox, broadcasterTermsErrorText, broadcasterTermsText, cityEditText,
                    cityInputLayout, content, countryAutoCompleteTextView, countryInputLayout, emailEditText,
                    emailInputLayout, errorText, fields, firstNameEditText, firstNameInputLayout, header,
                    lastNameEditText, lastNameInputLayout, loadingScreen, loginButton, noAccount,
                    passwordConfirmEditText, passwordConfirmInputLayout, passwordEditText, passwordInputLayout,
                    postalCodeEditText, postalCodeInputLayout, registerLabel, signInButton, signUpButton,
                    termsCheckBox, termsErrorText, termsText, title, binding_toolbarLayout);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the view rather than a raw integer. If the id has no name, this call throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means every successful bind yields an instance whose
        // non-null fields are all set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
