/*
 * Shows a login screen whose layout and widgets come from a LoginView built by the app's login
 * delegate, and reports the outcome to the launching activity as a result code plus the original
 * extras. onCreate builds the view and the toolbar. onPostCreate wires the buttons and passes the
 * extras to the view. The login button runs an asynchronous sign-in through the user provider. On
 * success it records analytics and user actions and finishes; on failure it shows the error text
 * and hands the error to the view.
 */
package ag.sportradar.android.spott.ui.user.login

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.analytics.PiwikAnalytics
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.ui.base.BaseActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class LoginActivity : BaseActivity() {

    /**
     * Assigned in onCreate, so every later lifecycle callback depends on onCreate having run
     * first.
     */
    private lateinit var loginView: LoginView

    override fun onConfigLoaded(config: Config) {}
    override fun onTranslationsLoaded(data: TranslationsData) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginView = app.loginDelegate.createView(this)
        setContentView(loginView)
        createToolbar()
        PiwikAnalytics(this).onLoginStart()
    }

    override fun onResume() {
        super.onResume()
        loginView.onActivityResume(intent)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after setContentView, so the widgets exist; the error text is INVISIBLE, keeping
        // its space, until a sign-in fails.
        loginView.loadingProgress?.hide()
        loginView.errorTextView?.visibility = View.INVISIBLE

        loginView.loginButton?.setOnClickListener {
            login()
        }

        loginView.registerButton?.setOnClickListener {
            register()
        }
        // Missing extras become an empty bundle, so the view always gets a non-null Bundle.
        loginView.bindExtras(intent.extras ?: bundleOf())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in createToolbar closes the screen without setting any result.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of activities started by the view are forwarded so the view can handle them.
        loginView.onActivityResult(requestCode, resultCode, data)
    }

    private fun register() {
        // The launch extras are returned unchanged so the caller keeps its own context.
        val extras = (intent.extras ?: bundleOf())
        val data = Intent().apply {
            this.putExtras(extras)
        }
        // Result code telling the caller to continue with registration
        setResult(50003, data)
        finish()
    }

    private fun login() {
        // With no user provider the tap does nothing: no progress and no error are shown.
        val userProvider = app.userProvider ?: return

        loginView.loadingProgress?.show()
        val email = loginView.emailEditText?.text.toString()
        val password = loginView.passwordEditText?.text.toString()
        loginView.onLoginRequestStarted()
        // Sign-in work is subscribed on the io scheduler and its callback is delivered on the main
        // thread, where the view widgets are updated.
        val request = userProvider.signIn(
            username = email,
            password = password
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { loggedIn, error ->
                loginView.loadingProgress?.hide()
                // The result is nullable, so both null and false take the error path.
                if (loggedIn == true) {
                    loginView.errorTextView?.visibility = View.INVISIBLE
                    onLoginSuccess()
                }
                else {
                    loginView.errorTextView?.visibility = View.VISIBLE
                    loginView.onLoginRequestError(error)
                }
                error?.printStackTrace()
            }
        // The subscription is kept in the base class's disposables rather than dropped.
        disposables.add(request)
    }

    /**
     * Analytics and user actions are recorded before the result is set and the screen finishes.
     */
    fun onLoginSuccess() {
        FirebaseAnalytics(this).onLogin()
        app.userActions?.onLoginSuccess()
        val extras = (intent.extras ?: bundleOf())
        val data = Intent().apply {
            this.putExtras(extras)
        }
        // Result code telling the caller that the login succeeded
        setResult(40001, data)
        finish()
    }

    private fun createToolbar() {
        // A layout without a toolbar skips action bar setup.
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    companion object {
        fun start(host: Activity, extras: Bundle = bundleOf()) {
            val intent = Intent(host, LoginActivity::class.java)
            intent.putExtras(extras)
            // Request code for the login screen result
            host.startActivityForResult(intent, 3001)
        }
    }

}
