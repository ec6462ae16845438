/*
 * Hosts the onboarding view supplied by the application object, then sends the user to the main
 * screen, login, registration or the product list. Completion, a result for request 3001 or a
 * button in the onboarding view leads on, mostly through tryToStartMainContent. That method checks
 * login and then premium status when the app requires them. Both checks run on an IO thread,
 * report on the main thread, and are kept in the inherited disposables. Only startMainContent
 * finishes this activity.
 */
package ag.sportradar.android.spott.ui.onboarding

import ag.sportradar.android.spott.analytics.PiwikAnalytics
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.base.BaseActivity
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.android.spott.ui.user.register.RegisterActivity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class OnboardingActivity : BaseActivity(), OnboardingCallback {

    private var root: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        root = app.onboarding?.createView(this, this)
        setContentView(root)

        if (app.onboarding?.useTransparentSystemUI() == true) {
            setTransparentSystemUI()
        }

        PiwikAnalytics(this).onOnBoardingStart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request 3001, codes 40001, 40003 and 40004 go through the main content check. Codes
        // 40002 and 50002 open login, 50003 opens registration, and any other code is ignored.
        if (requestCode == 3001) {
            when (resultCode) {
                40001 -> tryToStartMainContent()
                40002 -> LoginActivity.start(this)
                40003 -> tryToStartMainContent()
                40004 -> tryToStartMainContent()
                50002 -> LoginActivity.start(this)
                50003 -> RegisterActivity.start(this)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCompleted() {
        app.onboarding?.onCompleted()
        tryToStartMainContent()
    }

    override fun onRegisterButtonClicked() {
        // Each button marks onboarding completed before opening its screen, while the result path
        // above navigates without calling onCompleted.
        app.onboarding?.onCompleted()
        RegisterActivity.start(this)
    }

    override fun onLoginButtonClicked() {
        app.onboarding?.onCompleted()
        LoginActivity.start(this)
    }

    override fun onConfigLoaded(config: Config) {
        // not interested in this event here
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        // not interested in this event here
    }

    private fun tryToStartMainContent() {
        val userProvider = app.userProvider

        // Without a user provider nothing can be checked, so the main content opens even if login
        // or premium is required.
        userProvider?.let {
            // Premium is checked only after login, so with loginRequired false and premiumRequired
            // true the user still goes through checkLogin first.
            if (app.loginRequired || app.premiumRequired) {
                checkLogin(userProvider)
            } else {
                startMainContent()
            }
        } ?: startMainContent()
    }

    private fun checkLogin(userProvider: UserProvider) {
        // an error yields a null result and is treated as not logged in
        val disposable = userProvider.isLoggedIn()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isLoggedIn, _ ->
                if (isLoggedIn == true) {
                    if (app.premiumRequired) {
                        checkPremium(userProvider)
                    } else {
                        startMainContent()
                    }
                } else if (app.onboarding?.ifLoginRequiredThenStartRegister() == true) {
                    RegisterActivity.start(this)
                } else {
                    LoginActivity.start(this)
                }
            })
        disposables.add(disposable)
    }

    private fun checkPremium(userProvider: UserProvider) {
        // an error yields a null result and is treated as not premium
        val disposable = userProvider.isPremiumUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isPremiumUser, _ ->
                if (isPremiumUser == true) {
                    startMainContent()
                } else {
                    // A user without premium is sent to the product list without finishing this
                    // activity.
                    ProductsActivity.start(this)
                }
            })
        disposables.add(disposable)
    }

    private fun startMainContent() {
        MainActivity.start(this)
        // Finishing removes onboarding from the back stack, so going back from the main screen
        // does not return here.
        finish()
    }

    private fun setTransparentSystemUI() {
        // Lets the content draw behind the status and navigation bars, which are then made
        // transparent.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }

    companion object {
        fun start(host: Context) {
            host.startActivity(Intent(host, OnboardingActivity::class.java))
        }
    }
}
