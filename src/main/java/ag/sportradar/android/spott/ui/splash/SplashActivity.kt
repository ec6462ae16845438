/*
 * Holds a splash screen until four gates are open: config loaded, translations loaded, the default
 * timer elapsed and the custom splash timer finished. Each of these events sets its part and calls
 * tryToStartMainContent, so the order in which they arrive doesn't matter and only a call made
 * with all four open goes further. From there control runs through checkUpdate, checkOnboarding,
 * checkUser, checkLogin and checkPremium to startMainContent, and any step may send the user to
 * another screen instead. Async checks subscribe on the io scheduler, deliver on the main thread
 * and are added to disposables. A config load also seeds the stored language and portal before the
 * gate check.
 */
package ag.sportradar.android.spott.ui.splash

import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.analytics.PiwikAnalytics
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.deeplink.DeeplinkUtils
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.base.BaseActivity
import ag.sportradar.android.spott.ui.onboarding.OnboardingActivity
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.android.spott.ui.user.register.RegisterActivity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View

import androidx.appcompat.app.AlertDialog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {

    /**
     * Set only by the default timer in startTimer and never reset to false.
     */
    private var timerFinished = false
    /**
     * Set by onCustomTimerFinished, which onPostCreate calls at once when the splash UI has no
     * custom timer.
     */
    private var customTimerFinished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layoutRes = app.splashUi.getLayoutRes()
        // Inflated with a null parent because the view becomes the content root right away.
        val view: View = layoutInflater.inflate(layoutRes, null)
        setContentView(view)

        FirebaseAnalytics(this).onAppOpen()
        PiwikAnalytics(this).onAppOpen()

        // The splash UI gets the activity and the view that is already on screen, so it can drive
        // its own content.
        app.splashUi.onCreate(this, view)

        // Deep-link data is read from the launching intent here, before any navigation can happen.
        checkNotificationsDeepLink()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Done after onCreate, where splashUi.onCreate has already run, so the custom gate opens
        // only when that UI has no timer of its own.
        if (!app.splashUi.hasCustomTimer()) {
            onCustomTimerFinished()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume subscribes a new timer, so returning from login or registration retries the
        // gate check once that delay passes.
        startTimer()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request code 3001, result codes 40002 and 50002 open login and 50003 opens
        // registration. Any other result reruns the gate check, which repeats the chain from
        // checkUpdate.
        when (requestCode) {
            // authorization results: login or registration may be required
            3001 -> when (resultCode) {
                40002 -> LoginActivity.start(this)
                50002 -> LoginActivity.start(this)
                50003 -> RegisterActivity.start(this)
                else -> tryToStartMainContent()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The immersive flags are set again each time the window regains focus.
            hideSystemUI()
        }
    }

    override fun useCachedData(): Boolean {
        return false
    }

    override fun onConfigLoaded(config: Config) {
        // Falls back to false when the config data, appSettings or the field is missing.
        app.featureSessionControl = config.data?.appSettings?.session_control ?: false

        // Language and portal are stored before the gate check, so they are set before
        // MainActivity can start.
        initLanguage(config)
        initPortal(config)
        tryToStartMainContent()
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        // Only a gate trigger; the translations are read again from TranslationManager where they
        // are needed.
        tryToStartMainContent()
    }


    private fun checkNotificationsDeepLink() {
        DeeplinkUtils.prepareFromIntent(intent)
    }

    private fun hideSystemUI() {
        val decorView = window.decorView
        val uiOptions = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decorView.systemUiVisibility = uiOptions
    }

    private fun startTimer() {
        val seconds = app.splashUi.getDefaultTimerSeconds()
        // The emitted value is ignored and only the delay of getDefaultTimerSeconds seconds
        // matters. Results are observed on the main thread, so the flag and the navigation run on
        // the UI thread.
        val timerDisposable = Single.just(42)
                .delay(seconds.toLong(), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSuccess {
                    timerFinished = true
                    tryToStartMainContent()
                }
                .subscribe()
        disposables.add(timerDisposable)
    }

    /**
     * initializes default language if hasn't been inited yet.
     * Sets language which matches default locale if its supported, otherwise sets first language in list.
     *
     */
    private fun initLanguage(config: Config) {
        val languages = config.data?.languages
        if (languages.isNullOrEmpty()) return

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // This flag limits the choice to the first config load that has languages, so later loads
        // keep the language already set.
        val wasInited = preferences.getBoolean("InitializedLanguage", false)

        if (wasInited) return

        // Example: device language de with languages [en, de] picks de, while device language fr
        // falls back to en, the first entry.
        val default = languages.firstOrNull { it.iso_code == Locale.getDefault().language }
        val lang = default ?: languages.first()
        LanguageSettings.setLanguage(this, lang.iso_code)

        preferences.edit().putBoolean("InitializedLanguage", true).apply()
    }

    /**
     * initializes default portal if hasn't been inited yet or the stored portal is no longer available.
     * Sets portal which matches the locale country or the country code header if its supported,
     * otherwise the default portal or the first portal in list.
     */
    private fun initPortal(config: Config) {
        val portals = config.data?.portals
        if (portals.isNullOrEmpty()) return
        // Null when no id is stored or the stored id is no longer among the config portals.
        val portal = PortalSettings.getPortalId(this).run { portals.find { it.id == this } }

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val wasInited = preferences.getBoolean("InitializedPortal_2", false)

        // The choice is made again when it was never made, or when the stored portal has vanished
        // even though the flag is set.
        if (wasInited && portal != null) return

        val country = Locale.getDefault().country    // DE, SK
        val headerCountry = config.responeHeaders?.get("x-country-code")?.firstOrNull() // AU, DE

        // Tried in order: portal code equals the device country, the device country is in a
        // portal's countries, then the same two tests with the header country, then the portal
        // marked default, then the first one. Example: device country AT with portals DE
        // (countries [DE, AT]) and FR picks DE by the second rule.
        val default = portals.firstOrNull { it.portal == country }
                ?: portals.firstOrNull { it.countries?.any { c -> c == country } == true }
                ?: portals.firstOrNull { it.portal == headerCountry }
                ?: portals.firstOrNull { if (headerCountry != null) it.countries?.any { c -> c == headerCountry } == true else false }
                ?: portals.firstOrNull { it.default == true }
                ?: portals.first()
        PortalSettings.setPortal(this, default)

        preferences.edit().putBoolean("InitializedPortal_2", true).apply()
    }

    private fun tryToStartMainContent() {
        if (app.config != null && TranslationManager.getData() != null && timerFinished && customTimerFinished) {
            checkUpdate()
        }
    }

    private fun checkUpdate() {
        val updateCheck = app.config?.data?.updateCheck
        val androidUpdate = updateCheck?.android

        val translations = TranslationManager.getData()
        // Example: update build 120 against installed versionCode 115 shows the dialog, while
        // build 115 or lower skips it.
        val version = packageManager.getPackageInfo(packageName, 0).versionCode

        // If translations are null, no dialog is shown and the flow goes straight to onboarding.
        translations?.let {
            if (androidUpdate != null && androidUpdate.active && androidUpdate.build > version) {
                val title = it.get(androidUpdate.editorial.title)
                val message = it.get(androidUpdate.editorial.text)
                val closeText = it.get(androidUpdate.editorial.closeButton)
                val storeText = it.get(androidUpdate.editorial.storeButton)

                // The dialog can't be cancelled, so the user must press one of its two buttons.
                AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setNegativeButton(closeText) { _, _ ->
                            if (androidUpdate.ignorable) {
                                checkOnboarding()
                            } else {
                                finish()
                            }
                        }
                        .setPositiveButton(storeText) { _, _ ->
                            val link = Uri.parse(androidUpdate.storeLink)
                            startActivity(Intent(Intent.ACTION_VIEW, link))
                            finish()
                        }
                        .create()
                        .show()
                // Returning here stops checkOnboarding from also running while the dialog is open.
                return
            }
        }
        checkOnboarding()
    }

    private fun checkOnboarding() {
        val onboarding = app.onboarding

        // With no onboarding configured, this step passes straight to the user check.
        if (onboarding == null) {
            checkUser()
            return
        }

        val disposable = onboarding.isCompleted()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result, _ ->
                    when (result == true) {
                        true -> checkUser()
                        false -> {
                            OnboardingActivity.start(this)
                            finish()
                        }
                    }
                }
        disposables.add(disposable)
    }

    private fun checkUser() {
        val userProvider = app.userProvider
        if (userProvider != null) {
            // Login is checked when either flag is set, because the premium check only runs for a
            // logged-in user.
            if (app.loginRequired || app.premiumRequired) {
                checkLogin(userProvider)
            } else {
                startMainContent()
            }
        } else {
            startMainContent()
        }
    }

    private fun startMainContent() {
        MainActivity.start(this)
        finish()
    }

    private fun checkLogin(userProvider: UserProvider) {
        val disposable = userProvider.isLoggedIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result, _ ->
                    when (result == true) {
                        true -> if (app.premiumRequired) {
                            checkPremium(userProvider)
                        } else {
                            startMainContent()
                        }
                        false -> {
                            LoginActivity.start(this)
                        }
                    }
                }
        disposables.add(disposable)
    }

    private fun checkPremium(userProvider: UserProvider) {
        val disposable = userProvider.isPremiumUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result, _ ->
                    when (result == true) {
                        true -> startMainContent()
                        false -> {
                            // The splash is not finished here, so it stays under the products
                            // screen.
                            ProductsActivity.start(this)
                        }
                    }
                }
        disposables.add(disposable)
    }

    /**
     * Opens the custom-timer gate and retries. It is public, while the other gate triggers are
     * private or overrides.
     */
    fun onCustomTimerFinished() {
        customTimerFinished = true
        tryToStartMainContent()
    }

}
