/*
 * Supplies the password reset form for ResetPasswordActivity: it inflates the layout and sends the
 * typed e-mail to api3.triggerPasswordReset when the button is pressed. On success it opens
 * NHLResetPasswordSuccessActivity with the same address and finishes the host activity; otherwise
 * it shows an error under the e-mail field. onCreate must run before the other callbacks, because
 * they use the lateinit binding.
 */
package ott.nhl.ui.user.password

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.api3.Api3
import ag.sportradar.android.spott.api3.ApiUtils
import ag.sportradar.android.spott.ui.user.password.ResetPasswordActivity
import ag.sportradar.android.spott.ui.user.password.ResetPasswordUi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import ott.nhl.databinding.NhlResetPasswordBinding

class NHLResetPasswordUi(val api3: Api3) : ResetPasswordUi {

    private lateinit var binding: NhlResetPasswordBinding
    /**
     * Holds the reset calls that are still running; onDestroy clears them so that no result
     * reaches a finished screen.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(activity: ResetPasswordActivity) {
        binding = NhlResetPasswordBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)

        binding.resetButton.setOnClickListener { reset(activity) }

        // Starts hidden and is shown only while a request runs.
        binding.loadingScreen.hide()
    }

    override fun onDestroy() {
        disposables.clear()
    }

    override fun onConfigLoaded(config: Config) = Unit

    override fun onTranslationsLoaded(data: TranslationsData) {
        binding.title.text = data.opt("app_forgot_password_button_title")
        binding.description.text = data.opt("mobile_app_app_login_forgot_password_label")
        binding.emailInputLayout.hint = data.opt("mobile_app_app_reset_password_email_label_placeholder")
        binding.resetButton.text = data.opt("mobile_app_app_reset_password_reset_password_button_title")
    }

    private fun reset(activity: ResetPasswordActivity) {
        binding.loadingScreen.show()
        // Removes the error from the previous attempt before the new one starts.
        binding.emailInputLayout.error = null

        // Sent as typed, with no trimming or check here.
        val email = binding.emailEditText.text.toString()

        val disposable = api3.triggerPasswordReset(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                binding.loadingScreen.hide()
                if (response.isSuccessful) {
                    NHLResetPasswordSuccessActivity.start(activity, email)
                    activity.finish()
                } else {
                    // Prefer the field-specific error, fall back to the general message
                    val e = ApiUtils.parseApiErrorFrom(response)
                    // If the parsed errors map holds a String under "email", that is shown; if the
                    // value is missing or not a String, e.message is shown.
                    binding.emailInputLayout.error = e.errors["email"] as? String ?: e.message
                }
            }, { throwable ->
                binding.loadingScreen.hide()
                // Exceptions such as network failures are shown with a fixed, untranslated
                // "Error:" prefix.
                binding.emailInputLayout.error = "Error: ${throwable.localizedMessage}"
            })
        disposables.add(disposable)
    }
}
