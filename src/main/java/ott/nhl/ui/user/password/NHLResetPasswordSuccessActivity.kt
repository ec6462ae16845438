/*
 * Shows the confirmation screen after a password reset request, with the e-mail address handed
 * over by start, and lets the user request the reset mail again or open a mail app. Screen texts
 * and the popup strings come from onTranslationsLoaded; the popup strings are kept in fields until
 * a resend succeeds. A resend calls the API off the main thread, handles the result on the main
 * thread and adds the subscription to the activity's disposables. The toolbar is set up in
 * onPostCreate, and its up button finishes the activity.
 */
package ott.nhl.ui.user.password

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.ui.base.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import ott.nhl.NHLApp
import ott.nhl.R
import ott.nhl.databinding.NhlResetPasswordSuccessBinding

class NHLResetPasswordSuccessActivity : BaseActivity() {

    private lateinit var binding: NhlResetPasswordSuccessBinding
    // Empty until the translations arrive, so a resend that succeeds before them shows an empty
    // popup rather than failing.
    private var popupDescriptionText = ""
    private var popupTitleText = ""

    /**
     * Read on first use, in onCreate; a missing extra gives an empty string, which is then shown
     * and also sent by resend.
     */
    private val email by lazy { intent.getStringExtra(EXTRA_EMAIL) ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NhlResetPasswordSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.email.text = email

        binding.resendEmailButton.setOnClickListener { resend() }
        binding.openEmailButton.setOnClickListener { openEmailApp() }
    }

    override fun onConfigLoaded(config: Config) = Unit

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate has set the content view; createToolbar returns quietly when the
        // layout has no toolbar view.
        createToolbar()
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        binding.title.text = data.opt("mobile_app_app_reset_password_info_label_success")
        binding.description.text = data.opt("mobile_app_app_reset_password_activation")
        binding.receiveEmail.text = data.opt("mobile_app_app_reset_password_info_label_nosuccess")
        binding.resendEmailButton.text = data.opt("mobile_app_app_reset_password_info_label_resend")
        binding.openEmailButton.text = data.opt("mobile_app_app_reset_password_info_label_openmail")
        popupDescriptionText = data.opt("mobile_app_app_reset_password_popup_description")
        popupTitleText = data.opt("mobile_app_app_reset_password_popup_header")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun createToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // An empty title leaves only the up arrow in the bar.
        supportActionBar?.title = ""
    }

    // Lets the user pick an installed mail app to check for the reset e-mail
    private fun openEmailApp() {
        // MAIN with the APP_EMAIL category opens a mail app's start screen rather than composing a
        // message; the chooser is given an empty title.
        val emailIntent = Intent("android.intent.action.MAIN")
        emailIntent.addCategory("android.intent.category.APP_EMAIL")
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(Intent.createChooser(emailIntent, ""))
    }

    /**
     * Does nothing, not even the loading screen, when app is not an NHLApp or api3 is null.
     */
    private fun resend() {
        (app as? NHLApp)?.let { nhlApp ->
            nhlApp.api3?.let { api3 ->
                binding.loadingScreen.show()
                val disposable = api3.triggerPasswordReset(email)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        binding.loadingScreen.hide()
                        // An unsuccessful response only hides the loading screen and shows no
                        // message; thrown errors go to displayError instead.
                        if (response.isSuccessful) {
                            AlertDialog.Builder(this).apply {
                                setTitle(popupTitleText)
                                setMessage(popupDescriptionText)
                                setPositiveButton(R.string.ok, null)
                                create().show()
                            }
                        }
                    }, {
                        binding.loadingScreen.hide()
                        displayError(it)
                    })
                // Keeps the subscription with the activity's other disposables.
                disposables.add(disposable)
            }
        }
    }

    companion object {

        /**
         * The e-mail is stored under EXTRA_EMAIL, which the lazy email property reads back in the
         * new activity.
         */
        fun start(context: Context, email: String) {
            val intent = Intent(context, NHLResetPasswordSuccessActivity::class.java)
            intent.putExtra(EXTRA_EMAIL, email)
            context.startActivity(intent)
        }

        private const val EXTRA_EMAIL = "nhl_email"
    }
}
