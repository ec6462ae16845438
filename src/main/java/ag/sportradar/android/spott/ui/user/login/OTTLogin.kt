/*
 * Supplies the delegate's concrete login view. It inflates the OTT login layout into a LoginView
 * and exposes the login-box widgets through the properties LoginActivity reads. When translations
 * arrive, it fills labels, hints and button texts from translation keys. It also underlines the
 * forgot-password button and makes it open the user provider's forgot-password page.
 */
package ag.sportradar.android.spott.ui.user.login

import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.databinding.OttLoginBinding
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.underline

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar

class OTTLogin : LoginDelegate() {

    override fun createView(activity: LoginActivity): LoginView = OTTLoginView(activity)

    private class OTTLoginView(context: Context) : LoginView(context) {

        // attachToRoot is true, so the inflated layout becomes a child of this view.
        private val binding = OttLoginBinding.inflate(LayoutInflater.from(context), this, true)
        // Every getter dereferences loginBox with !!, so a binding without the login box throws
        // NullPointerException on first access.
        override val emailEditText: EditText
            get() = binding.loginBox!!.emailEditText
        override val passwordEditText: EditText
            get() = binding.loginBox!!.passwordEditText
        override val loadingProgress: ContentLoadingProgressBar
            get() = binding.loginBox!!.loadingProgress
        override val errorTextView: TextView
            get() = binding.loginBox!!.errorText
        override val loginButton: View
            get() = binding.loginBox!!.loginButton
        override val registerButton: View
            get() = binding.loginBox!!.registerButton

        override fun onTranslationsLoaded(data: TranslationsData) {
            // The base handling runs before the texts below are set.
            super.onTranslationsLoaded(data)

            binding.loginBox!!.forgotPasswordButton.underline()

            with(binding.loginBox!!) {
                loginLabel.text = data.get("app_login_login_button_title")
                loginButton.text = data.get("app_register_login_button_title")
                registerButton.text = data.get("app_register_register_button_title")
                emailEditText.hint = data.get("app_login_email_label_placeholder")
                passwordEditText.hint = data.get("app_login_password_label_placeholder")

                forgotPasswordButton.text = data.get("app_login_forgot_password_button_title")
                forgotPasswordButton.setOnClickListener {
                    // With no user provider the tap does nothing.
                    context.getApp().userProvider?.startForgotPasswordPage(context)
                }
            }
        }

    }
}
