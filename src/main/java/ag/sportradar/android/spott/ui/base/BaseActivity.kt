/*
 * Base for app activities: after creation it fetches the app config and translations and passes
 * them to the subclass callbacks onConfigLoaded and onTranslationsLoaded. On every resume it
 * refreshes the user's active subscriptions into shared app state. Config comes from the app-level
 * cache when present and useCachedData allows it; otherwise it comes from the API and is then
 * cached on the app. All subscriptions go into one CompositeDisposable that is disposed in
 * onDestroy, so no callback runs once the activity is gone. A failure shows an error toast whose
 * retry reloads only the part that failed.
 */
package ag.sportradar.android.spott.ui.base

import ag.sportradar.android.spott.App
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.isTablet
import ag.sportradar.android.spott.userMessage
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.ui.error.ErrorToast
import ag.sportradar.android.spott.ui.error.OnTryAgainListener
import ag.sportradar.android.spott.util.NetworkCheckerHelper

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Base activity class for the app.
 *
 * Automatically retrieves application config and translations
 * before executing [onConfigLoaded] and [onTranslationsLoaded].
 */
abstract class BaseActivity : AppCompatActivity(), OnTryAgainListener {

    /**
     * Looked up on first use; the layout may lack this view, hence the safe calls in loading.
     */
    private val loadingProgress by lazy { findViewById<ContentLoadingProgressBar>(R.id.loadingProgress) }
    val app by lazy { application as App }

    /**
     * Disposed, not just cleared, in onDestroy; RxJava disposes anything added after that
     * immediately.
     */
    protected val disposables = CompositeDisposable()

    /**
     * Registered in onPostCreate and unregistered in onDestroy.
     */
    private val networkCheckerHelper by lazy { NetworkCheckerHelper(this, app.youboraPlugin) }

    /**
     * Kept from onCreate so subclasses can tell, e.g. in onConfigLoaded, whether the activity is
     * being restored.
     */
    protected var savedInstanceState: Bundle? = null

    abstract fun onConfigLoaded(config: Config)

    abstract fun onTranslationsLoaded(data: TranslationsData)

    override fun attachBaseContext(newBase: Context) {
        // Every resource lookup goes through the context returned by LanguageSettings.onAttach.
        super.attachBaseContext(LanguageSettings.onAttach(newBase))
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the activity starts portrait on phones and landscape on
        // tablets.
        requestedOrientation = getInitialScreenOrientation()
        super.onCreate(savedInstanceState)

        this.savedInstanceState = savedInstanceState
    }

    @CallSuper
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Runs after the subclass onCreate, so views such as the toolbar logo and progress bar
        // already exist when loading starts.
        loadConfig()
        loadTranslations()
        networkCheckerHelper.register()
    }

    @CallSuper
    override fun onNewIntent(intent: Intent?) {
        // Replaces the stored intent so that the onConfigLoaded triggered below sees the new
        // intent; translations are not reloaded.
        setIntent(intent)
        super.onNewIntent(intent)

        loadConfig()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()

        // Runs on every resume, so subscriptions are refreshed when returning from another screen.
        loadActiveSubscriptions()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
    }

    @CallSuper
    override fun onDestroy() {
        disposables.dispose()
        networkCheckerHelper.unregister()
        super.onDestroy()
    }

    /**
     * Default retry reloads the config; translation errors pass their own listener.
     */
    override fun onTryAgain() {
        loadConfig()
    }

    /**
     * Subclasses return false to force a fresh config from the API and fresh translations from
     * TranslationManager.
     */
    open fun useCachedData() = true

    protected fun getInitialScreenOrientation(): Int {
        return if (!isTablet) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    fun displayError(error: Throwable, tryAgainListener: OnTryAgainListener = this) {
        // Prefers a view with id content, then the window content root, as the anchor for
        // ErrorToast; only when neither exists does it fall back to a plain Toast without a retry
        // action.
        val contentView = findViewById<View>(R.id.content)
                ?: findViewById<View>(android.R.id.content)

        if (contentView != null) {
            ErrorToast(contentView, error, tryAgainListener).show()
        } else {
            Toast.makeText(this, error.userMessage(this), Toast.LENGTH_LONG).show()
        }
    }

    open fun loading(show: Boolean) {
        if (show) {
            loadingProgress?.show()
        } else {
            loadingProgress?.hide()
        }
    }

    private fun loadConfig() {
        val config = app.config

        // The cached path runs synchronously and does not notify userProvider, which happens only
        // after a network fetch.
        if (config != null && useCachedData()) {
            loading(false)

            loadToolbarLogo(config)
            onConfigLoaded(config)
        } else {
            loading(true)

            disposables.add(app.api
                    .getConfig()
                    .retry(3)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ configResult ->
                        app.config = configResult

                        loading(false)

                        // With no user provider, only the toolbar and the subclass are notified.
                        app.userProvider?.onConfigLoaded(configResult)

                        loadToolbarLogo(configResult)

                        onConfigLoaded(configResult)
                    }, { error ->
                        loading(false)

                        displayError(error)
                    }
                    ))
        }
    }

    internal fun loadTranslations() {
        // The same useCachedData flag decides whether cached translations may be used; retry(3)
        // allows up to four attempts.
        val disposable = TranslationManager
                .get(useCachedData())
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onTranslationsLoaded(it)
                }, {
                    // Retrying reloads the translations only
                    displayError(it, object : OnTryAgainListener {
                        override fun onTryAgain() {
                            loadTranslations()
                        }
                    })
                })

        disposables.add(disposable)
    }

    private fun loadActiveSubscriptions() {
        // Without a user provider, no subscriptions are loaded and onActiveSubscriptionsLoaded is
        // never called.
        val userProvider: UserProvider = app.userProvider ?: return

        val disposable = userProvider.getActiveSubscriptions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { subs, error ->
                    app.activeSubscriptions.value = subs ?: emptyList()
                    onActiveSubscriptionsLoaded(subs ?: emptyList())
                }

        disposables.add(disposable)
    }

    protected fun loadToolbarLogo(config: Config) {
        // Binds only when the layout has a toolbarLogo view.
        this.findViewById<ImageView>(R.id.toolbarLogo)?.apply {
            app.toolbarUi.bindToolbarLogo(this, config)
        }
    }

    protected open fun onActiveSubscriptionsLoaded(subs: List<UserProvider.Subscription>) {}

}
