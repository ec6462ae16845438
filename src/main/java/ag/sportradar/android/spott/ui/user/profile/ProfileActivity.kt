/*
 * Shows the signed-in user's profile in a view built by app.profileUiDelegate and handles logout.
 * Each remote call goes through app.userProvider on the io scheduler, delivers its result on the
 * main thread to a ProfileView callback, and is added to disposables so it can be disposed later.
 * When the featureSessionControl flag is on, loading the sessions stores the current session's id
 * in shared preferences under "session_id". Logout later deletes that session before signing out
 * and clears the stored id. The activity is started for result with request code 3001, and a
 * successful sign-out finishes it with result code 40002.
 */
package ag.sportradar.android.spott.ui.user.profile

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.analytics.PiwikAnalytics
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.settings.SettingsManager
import ag.sportradar.android.spott.ui.base.BaseActivity
import ag.sportradar.android.spott.ui.user.SessionErrorItem
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ProfileActivity : BaseActivity() {
    private lateinit var view: ProfileView
    /**
     * Created only when session control is on; while it is null, the save, get and clear helpers
     * for the session id change nothing.
     */
    private var settingsManager: SettingsManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = app.profileUiDelegate.create(this)

        setContentView(view)
        createToolbar()
        // Stays hidden until onConfigLoaded finds at least one product with a Google id.
        view.productsButton()?.visibility = View.GONE
        view.productsButton()?.setOnClickListener {
            ProductsActivity.start(this)
        }
        view.logoutButton()?.setOnClickListener {
            startLogoutProcess()
        }

        // Must be created before onPostCreate calls loadUserSessions, whose success handler saves
        // the current session id through it.
        if (app.featureSessionControl) {
            settingsManager = SettingsManager(app)
        }
        PiwikAnalytics(this).onProfileStart()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // reloadOnResume picks where user data loads: once here when it is false, or on every
        // onResume when it is true, so the first display loads it exactly once.
        if (!view.reloadOnResume()) {
            loadUserData()
        }
        loadUserSessions()
    }

    override fun onTranslationsLoaded(data: TranslationsData) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 3001 and 40002 are the request and result codes that start() and onSignOutSuccess use. A
        // child screen started with 3001 that returns 40002 makes this screen sign out locally as
        // well, passing the sign-out up to its own caller.
        if (requestCode == 3001 && resultCode == 40002) {
            onSignOutSuccess()
        }
        super.onActivityResult(requestCode, resultCode, data)
        // The view gets every result as well, including the sign-out case handled above.
        view.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        if (view.reloadOnResume()) {
            loadUserData()
        }
        // Purchase history is fetched again on every resume. The consumer ignores the error
        // argument, so a failed call leaves purchaseHistory null and shows an empty list.
        app.userProvider?.let {
            disposables.add(
                it.getPurchaseHistory()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { purchaseHistory, _ ->
                        view.onPurchaseHistoryLoaded(purchaseHistory ?: listOf())
                    }
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onConfigLoaded(config: Config) {
        // Products with Google ids "" and "sku1" give true. A null product list or only blank ids
        // give false, and the button stays hidden.
        val shouldShowInApp = config.data.products?.any { !it.id.google.isNullOrBlank() } ?: false
        view.productsButton()?.visibility = if (shouldShowInApp) View.VISIBLE else View.GONE
    }

    override fun onActiveSubscriptionsLoaded(subs: List<UserProvider.Subscription>) {
        super.onActiveSubscriptionsLoaded(subs)
        view.onActiveSubscriptionsLoaded(subs)
    }

    private fun createToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    /**
     * Returns null when there is no user provider. loading(true) set here is only turned off in
     * startSignOutProcess's subscriber, which every path reaches.
     */
    private fun startLogoutProcess(): Disposable? {
        return app.userProvider?.let {
            loading(true)
            var disposable: Disposable? = null
            // With a stored, non-blank session id and session control on, that session is deleted
            // first and sign-out runs once the deletion has finished, whether or not it succeeded
            // (the session may already be gone); otherwise sign-out runs directly.
            getSessionId()?.let { sessionId ->
                val sessionToDelete = if (!sessionId.isBlank() && app.featureSessionControl) sessionId else null
                sessionToDelete?.let { delSessionId->
                    disposable = it.deleteSession(delSessionId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                               startSignOutProcess()
                            },
                            { e ->
                                e.printStackTrace()
                                startSignOutProcess()
                            }
                        )

                    disposables.add(disposable!!)
                }
                // if we didn't start the signing out process then start it here
                if (disposable == null) {
                    // On the deletion path disposable is already set, so sign-out is not started
                    // twice here; the deletion callbacks start it instead.
                    disposable = startSignOutProcess()
                }
            } ?: run {
                // if session id was not found then start sign out process
                disposable = startSignOutProcess()
            }

            // When a session deletion was started, this is the deletion's disposable rather than
            // the sign-out's.
            disposable
        }
    }

    private fun startSignOutProcess(): Disposable? {
        return app.userProvider?.let {
                val disposable = it.signOut()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { data, throwable ->
                        loading(false)
                        // On failure the error is shown and the activity stays open; only a
                        // sign-out without a throwable finishes it.
                        throwable?.let {
                            throwable.printStackTrace()
                            displayError(throwable)
                        } ?: run {
                            onSignOutSuccess()
                        }

                    }
                disposables.add(disposable)
                disposable
        }
    }

    /**
     * Public, so code outside this class may also trigger a reload.
     */
    fun loadUserData() {
        view.onUserDataRequestStarted()
        app.userProvider?.let {
            val disposable = it.getUserData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { data, throwable ->
                    loading(false)

                    // Data takes precedence; the error is reported only when no data arrived.
                    data?.let {
                        view.email()?.text = data.email
                        view.onUserDataLoaded(data)
                    } ?: throwable?.let {
                        view.onUserDataError(throwable)
                    }
                }

            disposables.add(disposable)
        }
    }

    /**
     * Clears the stored session id first, so a later logout does not try to delete a session that
     * belongs to the signed-out user. It then sets 40002 for the caller that started this screen
     * with 3001.
     */
    fun onSignOutSuccess() {
        clearSessionId()
        setResult(40002)
        finish()
    }

    private fun loadUserSessions() {
        view.sessionContainer()?.let { sessionContainer ->
            if (app.featureSessionControl) {
                sessionContainer.visibility = View.VISIBLE
                // session control is enabled
                // let's load sessions here
                app.userProvider?.let {
                    val disposable = it.getSessions()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { userSessions ->
                                userSessions.firstOrNull { s -> s.isCurrent == true }?.let { currentSession ->
                                    saveSessionId(currentSession.id)
                                }
                                view.onSessionsLoaded(userSessions)
                            },
                            { error ->
                                view.onSessionError(SessionErrorItem.SessionLoadingError(error))
                            }
                        )
                    disposables.add(disposable)
                }
            } else {
                // With session control off, the session list is hidden and no sessions are
                // requested.
                sessionContainer.visibility = View.GONE
            }
        }
    }

    /**
     * With two or more ids, deleteAllSessions runs and the given ids only go to
     * view.onSessionDeleted; for example ("a", "b") deletes every session. With one non-null id
     * only that session is deleted, and with no ids or a null id nothing happens. Returns null
     * when there is no user provider.
     */
    fun deleteSession(vararg sessionId: String?): Unit? {
        return app.userProvider?.let {
            if (app.featureSessionControl) {
                if (sessionId.size > 1 ) {
                    val disposable = it.deleteAllSessions()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { view.onSessionDeleted(*sessionId) },
                            { error -> view.onSessionError(SessionErrorItem.SessionDeleteError(error))}
                        )
                    disposables.add(disposable)
                } else {
                    sessionId.firstOrNull()?.let { singleSessionId ->
                        val disposable = it.deleteSession(singleSessionId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { view.onSessionDeleted(*sessionId) },
                                { error -> view.onSessionError(SessionErrorItem.SessionDeleteError(error))}
                            )
                        disposables.add(disposable)
                    }
                }
            }
        }
    }

    private fun saveSessionId(sessionId: String?) {
        // All three session-id helpers are no-ops while session control is off, and getSessionId
        // then returns null, so logout signs out directly.
        if (!app.featureSessionControl) return
        settingsManager?.sharedPreferences?.edit()?.putString("session_id", sessionId)?.apply()
    }

    private fun getSessionId(): String? {
        if (!app.featureSessionControl) return null
        return settingsManager?.sharedPreferences?.getString("session_id", null)
    }

    private fun clearSessionId() {
        if (!app.featureSessionControl) return
        settingsManager?.sharedPreferences?.edit()?.remove("session_id")?.apply()
    }

    companion object {

        fun start(host: Activity) {
            // This request code is the one onActivityResult checks, together with result 40002, to
            // detect a sign-out further up the screen stack.
            host.startActivityForResult(Intent(host, ProfileActivity::class.java), 3001)
        }
    }
}
