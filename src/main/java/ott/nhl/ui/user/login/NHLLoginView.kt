/*
 * Login screen for the shared LoginView base. It exposes its own email, password, login and
 * register views, shows a loading screen until translations arrive, and fills its labels from the
 * loaded TranslationsData. A failed login either opens a session-limit dialog or sets an error on
 * the email field. The three session-limit strings are copied into dialogTranslations when
 * translations load, and that map is passed to every dialog created afterwards.
 */
package ott.nhl.ui.user.login

import ag.sportradar.android.spott.api.model.Translations
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.ui.user.login.LoginView
import ag.sportradar.android.spott.underline

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar

import ott.nhl.R
import ott.nhl.databinding.NhlLoginBinding

class NHLLoginView : LoginView {
    private val binding: NhlLoginBinding = NhlLoginBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)

    override val emailEditText: EditText get() = binding.emailEditText
    override val passwordEditText: EditText get() = binding.passwordEditText
    override val loginButton: View get() = binding.loginButton
    override val registerButton: View get() = binding.registerButton
    /**
     * Null here, because login errors are shown on emailInputLayout instead.
     */
    override val errorTextView: TextView? = null
    override val loadingProgress: ContentLoadingProgressBar? = null

    /**
     * Filled by onTranslationsLoaded and handed to NHLSessionErrorDialog. If an error arrives
     * before translations load, the map is still empty and the dialog's texts are not replaced by
     * translations.
     */
    private val dialogTranslations: MutableMap<String, Translations<String>> = mutableMapOf()

    init {
        // The visible sign-up button forwards its click to registerButton, so whatever click
        // handler is set on registerButton runs.
        binding.signUpButton.setOnClickListener {
            binding.registerButton.performClick()
        }
        // Covers the form from construction until onTranslationsLoaded hides it.
        binding.loadingScreen.show()
    }

    override fun onLoginRequestStarted() {
        binding.loadingScreen.show()
        binding.run {
            emailInputLayout.error = null
        }
    }

    override fun onLoginRequestError(throwable: Throwable?) {
        binding.loadingScreen.hide()
        val message = throwable?.message
        // The session-limit case is recognised only when the exception message exactly equals the
        // localized string resource; any other message, or a null throwable, falls through to the
        // generic email-field error.
        if (message == context.getString(R.string.session_limit_error_message)) {
            NHLSessionErrorDialog(context, dialogTranslations).show()
        } else {
            binding.run {
                emailInputLayout.error = context.getString(R.string.login_failed)
            }
        }
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        super.onTranslationsLoaded(data)
        binding.run {

            loadingScreen.hide()
            forgotPasswordButton.underline()
            loginLabel.text = data["app_login_login_button_title"]
            registerButton.text = data["app_register_register_button_title"]
            title.text = data["app_login_header_label"]
            loginButton.text = data["app_register_login_button_title"]
            signUpButton.text = data["app_register_register_button_title"]
            emailInputLayout.hint = data["app_login_email_label_placeholder"]
            passwordInputLayout.hint = data["app_login_password_label_placeholder"]
            forgotPasswordButton.text = data["mobile_app_app_forgot_password_button_title"]
            noAccount.text = data["mobile_app_app_no_account_key_ios"]
            forgotPasswordButton.setOnClickListener {
                context.app.userProvider?.startForgotPasswordPage(context)
            }

            // Only keys present in the data are copied, so a missing key keeps any value stored by
            // an earlier load.
            data.translations.let {
                it["mobile_app_app_sessionlimit_modal_title"]?.let { translations ->
                    dialogTranslations["mobile_app_app_sessionlimit_modal_title"] = translations
                }
                it["mobile_app_app_sessionlimit_modal_text"]?.let { translations ->
                    dialogTranslations["mobile_app_app_sessionlimit_modal_text"] = translations
                }
                it["mobile_app_app_sessionlimit_modal_button_title"]?.let { translations ->
                    dialogTranslations["mobile_app_app_sessionlimit_modal_button_title"] = translations
                }
            }
        }
    }
}
