/*
 * Hosts the main screen: a drawer layout with side and bottom navigation around one fragment
 * container whose content is swapped per page target. Navigation clicks, app-wide link streams,
 * notification deep links and the loaded config all end in startPage. It first asks the entry
 * point for a custom fragment, otherwise picks a built-in fragment or activity by target type,
 * then updates the selected navigation item and analytics. While resumed it polls the schedule
 * every 30 seconds and listens to link and styling streams, and onPause disposes them all. Login
 * and premium checks run on each resume unless onActivityResult has just sent the user to another
 * screen.
 */
package ag.sportradar.android.spott.ui.activity

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.analytics.InAppAnalytics
import ag.sportradar.android.spott.analytics.PiwikAnalytics
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.api.model.Target
import ag.sportradar.android.spott.api.model.TargetType
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.asUri
import ag.sportradar.android.spott.databinding.ActivityMainBinding
import ag.sportradar.android.spott.deeplink.DeeplinkModel
import ag.sportradar.android.spott.deeplink.DeeplinkUtils
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.settings.SettingsManager
import ag.sportradar.android.spott.ui.base.BaseActivity
import ag.sportradar.android.spott.ui.base.BaseFragment
import ag.sportradar.android.spott.ui.categries.CategoriesFragment
import ag.sportradar.android.spott.ui.epg.EpgFragment
import ag.sportradar.android.spott.ui.inappreview.InAppReviewManager
import ag.sportradar.android.spott.ui.landingpage.LandingPageActivity
import ag.sportradar.android.spott.ui.listener.OnChannelClickListener
import ag.sportradar.android.spott.ui.module.ModulesPageFragment
import ag.sportradar.android.spott.ui.notifications.NotificationsActivity
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.android.spott.ui.schedule.EventSchedulePageFragment
import ag.sportradar.android.spott.ui.schedule.OnEventClickListener
import ag.sportradar.android.spott.ui.schedule.ScheduleEventDialog
import ag.sportradar.android.spott.ui.schedule.SchedulePageFragment
import ag.sportradar.android.spott.ui.settings.SettingsPageFragment
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.android.spott.ui.user.profile.ProfileActivity
import ag.sportradar.android.spott.ui.user.register.RegisterActivity
import ag.sportradar.android.spott.ui.video.OnVideoClickListener
import ag.sportradar.android.spott.ui.webview.WebViewFragment
import ag.sportradar.android.spott.util.OTTLog

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.cast.framework.CastButtonFactory
import com.squareup.picasso.Picasso

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Implements the video, channel and event click callbacks, so these clicks end in a pre-access
 * page, a player start or an event choice dialog.
 */
class MainActivity : BaseActivity(),
    OnVideoClickListener,
    OnChannelClickListener,
    OnEventClickListener {

    companion object {

        /**
         * Starts the activity with a plain intent that carries no extras or flags.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }
    }

    /**
     * Assigned first thing in onCreate; drawerToggle and every view access read it, so nothing may
     * touch them before the inflate.
     */
    private lateinit var mainBinding: ActivityMainBinding

    /**
     * Null until onConfigLoaded runs, and recomputed when a SchoolPage target is handled; while
     * null, startHome does nothing and Back falls through to the default behaviour.
     */
    private var homeNavigationItem: NavItem? = null
    /**
     * Polling subscription created in every onResume and disposed in onPause, so polling only runs
     * while the activity is in the foreground.
     */
    private var scheduleDisposable: Disposable? = null

    /**
     * These link subscriptions share the schedule's lifetime: each is replaced in onResume and
     * disposed in onPause, so links emitted while paused do not open pages.
     */
    private var externalLinksDisposable: Disposable? = null
    private var webViewLinksDisposable: Disposable? = null
    private var contentPageLinksDisposable: Disposable? = null
    private var socialLinksDisposable: Disposable? = null
    private var nativePageLinksDisposable: Disposable? = null
    private var navigationLinksDisposable: Disposable? = null
    private var targetLinksDisposable: Disposable? = null
    private var videoPreAccessPageDisposable: Disposable? = null
    private var stylingChangeDisposable: Disposable? = null

    /**
     * Built on first access, which is createMenuDrawer in onCreate, after mainBinding has been
     * assigned.
     */
    private val drawerToggle by lazy {
        ActionBarDrawerToggle(
            this,
            mainBinding.drawerLayout,
            R.string.drawer_open,
            R.string.drawer_close
        ).also {
            it.isDrawerIndicatorEnabled = true
        }
    }

    /**
     * Set by a SchoolPage target; once set it overrides the page id of every later DynamicHome
     * target, e.g. school page 42 followed by a DynamicHome target with page 7 opens page 42.
     */
    private var dynamicHomePageId: Int? = null
    /**
     * -1 is the initial value and also the default navId of startPage, so pages opened from links
     * or deep links without an id select -1. Saved and restored across recreation and compared
     * against the home item in onBackPressed.
     */
    private var selectedNavigationItemId = -1
    /**
     * Holds only the pending custom-fragment lookup of the latest startPage call; clearing it at
     * the start of each call keeps an older, slower lookup from replacing a newer page.
     */
    private val pageDisposables = CompositeDisposable()

    /**
     * Cleared by onActivityResult when it has already routed the user to another screen, so the
     * next onResume skips exactly one login check and then sets it back to true.
     */
    private var checkUser: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OTTLog.d(javaClass.simpleName, "onCreate()")
        mainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
        InAppAnalytics(this).onAppLaunch()

        // The loading screen starts hidden and is only shown while a video pre-access check or a
        // user lookup is running.
        mainBinding.loadingScreen.visibility = View.GONE

        createToolbar()
        createMenuDrawer()

        // Restores the navigation highlight after recreation; the value comes from
        // onSaveInstanceState, and the fragment itself is restored by the fragment manager.
        savedInstanceState?.let {
            val selectedNavItemId = it.getInt("SelectedNavigationItem")
            updateNavigationSelection(selectedNavItemId)
        }

        app.entryPoint.onMainActivityCreate(this, disposables)
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, not only on creation, so a deep link that arrives while the
        // activity already exists is also handled when it comes back to the foreground.
        checkNotificationsDeepLink()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Syncing after onPostCreate lets the drawer indicator reflect the drawer state restored
        // by the layout.
        drawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        drawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle consumes the home/up item to open or close the left drawer; every other item
        // goes to the default handling.
        return if (drawerToggle.onOptionsItemSelected(item)) {
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reset to true first; each branch below that opens another screen sets it to false so the
        // following onResume does not also start login or products.
        checkUser = true

        if (requestCode == 3001) {
            when (resultCode) {
                40001,
                40003 -> {
                    // Both extras fall back to "absent" when data or its extras are null.
                    val startProduct = data?.extras?.getBoolean("startProductsAfterSuccess") ?: false

                    val productSku = data?.extras?.getString("sku")

                    // Only with neither a SKU nor the products flag is the user kept here. If
                    // premium is required, checkUser stays true so the next onResume runs the
                    // login and premium checks; otherwise profile and/or home open as configured.
                    if (productSku == null && !startProduct) {
                        if (!app.premiumRequired) {
                            checkUser = false

                            if (app.showUserProfileAfterLogin) {
                                ProfileActivity.start(this)
                            }

                            if (app.showHomeAfterLogin) {
                                startHome()
                            }
                        }
                    } else {
                        // Any SKU or products flag forwards all returned extras to
                        // ProductsActivity, using an empty bundle when none came back.
                        checkUser = false
                        ProductsActivity.start(
                            this,
                            data?.extras ?: bundleOf()
                        )
                    }
                }
                40002 -> {
                    // The check is skipped even when showLoginAfterLogout is off and no screen is
                    // started.
                    checkUser = false
                    if (app.showLoginAfterLogout) {
                        LoginActivity.start(this)
                    }
                }
                // This and the next two result codes forward the returned extras, or an empty
                // bundle, to products, login or registration.
                50001 -> {
                    checkUser = false
                    ProductsActivity.start(
                        this,
                        data?.extras ?: bundleOf()
                    )
                }
                50002 -> {
                    checkUser = false
                    LoginActivity.start(
                        this,
                        data?.extras ?: bundleOf()
                    )
                }
                50003 -> {
                    checkUser = false
                    RegisterActivity.start(
                        this,
                        null,
                        data?.extras ?: bundleOf()
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Consumes the one-shot skip set by onActivityResult.
        if (checkUser) {
            checkUser()
        } else {
            checkUser = true
        }

        // interval(0, 30s) fetches immediately and then every 30 seconds. Per RxJava rules, an
        // error from any request ends the stream, so polling stops until the next onResume
        // subscribes again.
        scheduleDisposable = Observable.interval(0, 30, TimeUnit.SECONDS)
            .flatMap { app.api.getSchedule().toObservable() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                app.schedule.value = data.data
                // The live count is derived from the same response and published next to the
                // schedule.
                app.liveCount.value = data.liveCount()
            }, { error ->
                OTTLog.e(error)
            })

        // Each link stream is turned into a Target: Browser and WebView targets carry only a URL,
        // ContentPage and NativePage targets only a page id, all with the default navId of -1.
        externalLinksDisposable = app.externalLinks.subscribe { link ->
            startPage(Target(TargetType.Browser, null, link))
        }
        webViewLinksDisposable = app.webViewLinks.subscribe { link ->
            startPage(Target(TargetType.WebView, null, link))
        }
        contentPageLinksDisposable = app.contentPageLinks.subscribe { pageId ->
            startPage(Target(TargetType.ContentPage, pageId, null))
        }
        nativePageLinksDisposable = app.nativePageLinks.subscribe { nativePageId ->
            startPage(Target(TargetType.NativePage, nativePageId, null))
        }
        navigationLinksDisposable = app.navigationLinks.subscribe { item ->
            handleNavigationClick(item)
        }
        socialLinksDisposable = app.socialLinks.subscribe { item ->
            startPage(Target(TargetType.Browser, null, item.url))
        }
        targetLinksDisposable = app.targetLinks.subscribe {
            startPage(it)
        }
        // Styling changes are delivered on the main thread because changeStyling updates views.
        stylingChangeDisposable = app.stylingChange
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { changeStyling(it) }

        // Runs on every resume; InAppReviewManager decides whether the review is shown.
        showInAppReview()
    }

    override fun onPause() {
        // Disposes every subscription created in onResume, plus any running video pre-access
        // check.
        scheduleDisposable?.dispose()
        externalLinksDisposable?.dispose()
        webViewLinksDisposable?.dispose()
        contentPageLinksDisposable?.dispose()
        nativePageLinksDisposable?.dispose()
        navigationLinksDisposable?.dispose()
        socialLinksDisposable?.dispose()
        targetLinksDisposable?.dispose()
        videoPreAccessPageDisposable?.dispose()
        // The dropped check can no longer hide its loading screen.
        mainBinding.loadingScreen.visibility = View.GONE
        stylingChangeDisposable?.dispose()

        super.onPause()
    }

    /**
     * Pushes the config into both navigation views before they are shown or hidden. The bottom bar
     * is hidden when the entry for the current portal id, used as a string key (portal 5 becomes
     * "5"), is missing or empty.
     */
    override fun onConfigLoaded(config: Config) {
        mainBinding.sideNavigationView.setConfig(config)
        mainBinding.bottomNavigationView.setConfig(config)

        val portalId = PortalSettings.getPortalId(this).toString()
        if (config.data.navigationBottom[portalId].isNullOrEmpty()) {
            mainBinding.bottomNavigationView.visibility = View.GONE
        } else {
            mainBinding.bottomNavigationView.visibility = View.VISIBLE
        }

        // store the home navigation item for later use (Back returns to it, also after recreation)
        homeNavigationItem = app.entryPoint.findHomeNavigationItem(this, config)

        // Skipped when there is saved state, so a recreated activity keeps the fragment restored
        // by the fragment manager instead of jumping home.
        if (savedInstanceState == null) {
            // always start with home page
            startHome()
        }

        // Onboarding is offered both here and when translations load, so it can use whichever of
        // config and translations arrives last.
        app.notificationsUi.showNotificationsOnboarding(this, config, TranslationManager.getData())
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        app.notificationsUi.showNotificationsOnboarding(this, app.config, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Read back in onCreate under the same key.
        outState.putInt("SelectedNavigationItem", selectedNavigationItemId)
    }

    override fun onDestroy() {
        // The page lookup is only cancelled here, not in onPause, so a page requested just before
        // pausing can still be shown.
        pageDisposables.clear()

        super.onDestroy()
    }

    private fun checkNotificationsDeepLink() {
        // Video, schedule and navigation deep links are handled; any other model, or none, does
        // nothing.
        when (val deeplinkModel = DeeplinkUtils.getDeeplinkModel()) {
            is DeeplinkModel.DeeplinkVideo -> checkDeeplinkVideo(deeplinkModel.id)
            is DeeplinkModel.DeeplinkSchedule -> checkDeeplinkSchedule(deeplinkModel.date)
            is DeeplinkModel.DeeplinkNavigation -> checkDeeplinkNavigation(deeplinkModel.id)
        }
    }

    /**
     * Loads the content by id and then takes the same path as a tap on a video, including the
     * pre-access check.
     */
    private fun checkDeeplinkVideo(contentId: Int) {
        disposables.add(
            app.api.getSingleContent(contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ singleContent ->
                    onVideoClick(singleContent.data)
                }, {
                    it.printStackTrace()
                })
        )
    }

    /**
     * Fetches a fresh config and reverses the list, so the last navigation item with an
     * EventSchedule or OTTSchedule target wins. The date is passed through startPage into the
     * schedule fragment's arguments; with no matching item nothing opens.
     */
    private fun checkDeeplinkSchedule(deeplinkDate: String) {
        disposables.add(
            app.api.getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ config ->
                    config.data.navigationItems.reversed()
                        .firstOrNull { it.target?.type == TargetType.EventSchedule || it.target?.type == TargetType.OTTSchedule }?.let { item ->
                            item.target?.let { target ->
                                startPage(
                                    target,
                                    item.id,
                                    deeplinkDate
                                )
                            }
                        }
                }, {
                    it.printStackTrace()
                })
        )
    }

    /**
     * A non-null id selects the first item with that id; a null id selects the first item whose
     * target is DynamicHome. With no match, or a match without a target, nothing opens.
     */
    private fun checkDeeplinkNavigation(navId: Int?) {
        disposables.add(
            app.api.getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ config ->
                    config.data.navigationItems.firstOrNull { navItem ->
                        navId?.let { navItem.id == it } ?: (navItem.target?.type == TargetType.DynamicHome)
                    }?.let { item ->
                        item.target?.let {
                            startPage(it, item.id)
                        }
                    }
                }, {
                    it.printStackTrace()
                })
        )
    }

    /**
     * Runs only with a user provider and when login or premium is required. The lambda receives
     * value and error; on error the value is null, which counts as logged out and opens login.
     * Logged-in users go on to checkPremium when premium is required.
     */
    private fun checkUser() {
        app.userProvider?.let {
            if (app.loginRequired || app.premiumRequired) {
                val disposable = it.isLoggedIn()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ isLoggedIn, _ ->
                        if (isLoggedIn == true) {
                            if (app.premiumRequired) {
                                checkPremium()
                            }
                        } else {
                            LoginActivity.start(this)
                        }
                    })
                disposables.add(disposable)
            }
        }
    }

    /**
     * The lambda's first argument holds the premium answer; false or null (including on error)
     * opens the products screen, true does nothing.
     */
    private fun checkPremium() {
        app.userProvider?.let {
            if (app.premiumRequired) {
                val disposable = it.isPremiumUser()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ isLoggedIn, _ ->
                        if (isLoggedIn != true) {
                            ProductsActivity.start(this)
                        }
                    })
                disposables.add(disposable)
            }
        }
    }

    /**
     * Reuses the normal navigation path, so going home also closes the drawers and updates the
     * selection.
     */
    private fun startHome() {
        homeNavigationItem?.let {
            handleNavigationClick(it)
        }
    }

    /**
     * The up button is shown only when the left menu is enabled. A cast button is added only when
     * a cast id is configured, and the search button opens native page 1000001, which startPage
     * treats as search.
     */
    private fun createToolbar() {
        setSupportActionBar(mainBinding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(app.showSideMenuLeft)
        supportActionBar?.title = ""

        if (app.playerCastId.isNotEmpty()) {
            val mediaRouteButton = MediaRouteButton(this)
            mainBinding.toolbarLayout.toolbarButtons.addView(mediaRouteButton)
            CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton)
        }

        mainBinding.toolbarLayout.toolbarSearch.visibility = if (app.toolbarSearchVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        mainBinding.toolbarLayout.toolbarSearch.setOnClickListener {
            // native search page
            startPage(
                Target(
                    TargetType.NativePage,
                    1000001
                )
            )
        }
    }

    /**
     * Each side whose menu is disabled is locked closed, so it cannot be swiped open either.
     */
    private fun createMenuDrawer() {
        mainBinding.drawerLayout.addDrawerListener(drawerToggle)

        if (!app.showSideMenuLeft) {
            mainBinding.drawerLayout.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                Gravity.START
            )
        }
        if (!app.showSideMenuRight) {
            mainBinding.drawerLayout.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                Gravity.END
            )
        }
    }

    /**
     * replace keeps a single page in the container and adds nothing to the back stack, so Back is
     * handled by onBackPressed.
     */
    private fun startFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentContainer, fragment)
        // A page lookup may finish after the state was saved (it runs on until onDestroy).
        transaction.commitAllowingStateLoss()
    }

    /**
     * The drawer is closed even when the item has no target and no page opens.
     */
    private fun handleNavigationClick(navItem: NavItem) {
        navItem.target?.let {
            startPage(it, navItem.id)
        }
        closeDrawer()
    }

    /**
     * Clears any pending lookup, notifies the entry point, then asks it for a custom fragment off
     * the main thread. A delivered fragment is shown as is; an error falls back to the built-in
     * handling by passing null to the second overload.
     */
    private fun startPage(target: Target, navId: Int = -1, deeplinkDate: String? = null) {
        pageDisposables.clear()

        app.entryPoint.onStartPage(this, target, navId)

        app.entryPoint.createCustomTargetFragment(this, bundleOf("deeplinkDate" to deeplinkDate), target, navId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ fragment ->
                startPage(target, navId, deeplinkDate, fragment)
            }, {
                startPage(target, navId, deeplinkDate, null)
            })
            .also {
                pageDisposables.add(it)
            }
    }

    /**
     * Branches that log their own start event set runAnalytics to false; all others fall through
     * to the navigation-item analytics at the end.
     */
    private fun startPage(target: Target, navId: Int = -1, deeplinkDate: String? = null, customTargetFragment: BaseFragment?) {
        val analytics = PiwikAnalytics(this)
        var runAnalytics = true

        if (customTargetFragment != null) {
            startFragment(customTargetFragment)
            updateNavigationSelection(navId)
        } else {
            when (target.type) {
                TargetType.EPG -> {
                    analytics.onEpgStart()
                    startFragment(EpgFragment.newInstance())
                    updateNavigationSelection(navId)
                    runAnalytics = false
                }
                TargetType.SearchPage -> {
                    analytics.onSearchStart()
                    startFragment(app.searchUi.createSearchFragment(target.searchQuery))
                    updateNavigationSelection(navId)
                    runAnalytics = false
                }
                TargetType.OTTSchedule -> {
                    analytics.onScheduleStart()
                    OTTLog.d(javaClass.simpleName, "OTTSchedule")
                    startFragment(
                        SchedulePageFragment.newInstance(
                            bundleOf("deeplinkDate" to deeplinkDate)
                        )
                    )
                    updateNavigationSelection(navId)
                    runAnalytics = false
                }
                TargetType.EventSchedule -> {
                    analytics.onScheduleStart()
                    OTTLog.d(javaClass.simpleName, "EventSchedule")
                    startFragment(
                        EventSchedulePageFragment.newInstance(
                            bundleOf("deeplinkDate" to deeplinkDate)
                        )
                    )
                    updateNavigationSelection(navId)
                    runAnalytics = false
                }
                TargetType.DynamicHome -> {
                    analytics.onHomeStart()
                    // A stored school page id takes precedence over the target's own page id.
                    val homePageId = dynamicHomePageId ?: target.page_id
                    OTTLog.d(javaClass.simpleName, "DynamicHome id: $homePageId")
                    // A missing or non-positive page id opens nothing and leaves the selection
                    // unchanged.
                    homePageId?.takeIf { it > 0 }?.let { pageId ->
                        startFragment(ModulesPageFragment.newInstance(pageId))
                        updateNavigationSelection(navId)
                    }
                    runAnalytics = false
                }
                // Stores the school page as the dynamic home, applies its styling and recomputes
                // the home item; app.config must already be loaded. If home is a DynamicHome item,
                // the first overload is called again, so e.g. school page 42 opens module page 42
                // through the DynamicHome branch with the home item selected.
                TargetType.SchoolPage -> {
                    target.page_id?.takeIf { it > 0 }?.let { pageId ->
                        dynamicHomePageId = pageId

                        OTTLog.d(javaClass.simpleName, "Schoolpage id: $pageId")

                        changeStyling(target.styling)

                        homeNavigationItem = app.entryPoint.findHomeNavigationItem(this, app.config!!)

                        if (homeNavigationItem?.target?.type == TargetType.DynamicHome) {
                            startPage(homeNavigationItem?.target!!, homeNavigationItem?.id ?: -1)
                        } else {
                            startFragment(ModulesPageFragment.newInstance(pageId))
                            updateNavigationSelection(navId)
                        }
                    }
                }
                TargetType.ContentPage -> {
                    target.page_id?.takeIf { it > 0 }?.let { pageId ->
                        OTTLog.d(javaClass.simpleName, "ContentPage id: $pageId")
                        startFragment(ModulesPageFragment.newInstance(pageId))
                        updateNavigationSelection(navId)
                    }
                }
                TargetType.NativePage -> {
                    target.page_id?.takeIf { it > 0 }?.let { pageId ->
                        OTTLog.d(javaClass.simpleName, "NativePage id: $pageId")
                        // Each id is handled as its comment says; any other id opens nothing and
                        // leaves runAnalytics true.
                        when (pageId) {
                            // search
                            1000001 -> {
                                analytics.onSearchStart()
                                startFragment(app.searchUi.createSearchFragment(target.searchQuery))
                                updateNavigationSelection(navId)
                                runAnalytics = false
                            }
                            // user profile or login
                            1000002 -> {
                                startUser(false)
                                runAnalytics = false
                            }
                            // more page
                            1000003 -> {
                                app.morePageUiDelegate.createFragment()?.let {
                                    startFragment(it)
                                    updateNavigationSelection(navId)
                                }
                            }
                            // settings
                            1000004 -> {
                                startFragment(SettingsPageFragment.newInstance())
                                updateNavigationSelection(navId)
                            }
                            // EPG
                            1000005 -> {
                                analytics.onEpgStart()
                                startFragment(EpgFragment.newInstance())
                                updateNavigationSelection(navId)
                                runAnalytics = false
                            }
                            // categories
                            1000007 -> {
                                startFragment(CategoriesFragment.newInstance())
                                updateNavigationSelection(navId)
                            }
                            // user profile or login
                            1000008 -> {
                                startUser(false)
                                runAnalytics = false
                            }
                            // user profile or registration
                            1000009 -> {
                                startUser(true)
                                runAnalytics = false
                            }
                            // notifications
                            1000010 -> {
                                analytics.onNotificationsStart()
                                NotificationsActivity.start(this)
                                runAnalytics = false
                            }
                        }
                    }
                }
                TargetType.LandingPage -> {
                    target.page_id?.takeIf { it > 0 }?.let { pageId ->
                        LandingPageActivity.start(this, pageId)
                    }
                }
                TargetType.Browser -> {
                    // asUri may yield null, in which case no browser intent is sent.
                    target.url?.asUri()?.let {
                        startActivity(Intent(Intent.ACTION_VIEW, it))
                    }
                }
                TargetType.WebView -> {
                    // An empty or missing URL opens nothing.
                    target.url?.takeIf { it.isNotEmpty() }?.let {
                        startFragment(WebViewFragment.newInstance(it))
                        updateNavigationSelection(navId)
                    }
                }
                else -> { /* do nothing */
                }
            }
        }

        // Logs only when navId matches a configured navigation item, so pages opened with the
        // default -1 normally log nothing here.
        if (runAnalytics) {
            app.config?.data?.navigationItems?.find { navItem -> navItem.id == navId }?.let { navItem ->
                analytics.onPageStartFromNavItem(navItem)
            }
        }
    }

    /**
     * Called from the styling stream and for SchoolPage targets. A null styling clears the app
     * styling and falls back to the config logo.
     */
    fun changeStyling(styling: Styling?) {
        app.styling = styling

        mainBinding.bottomNavigationView.setStyling(styling)
        mainBinding.sideNavigationView.setStyling(styling)

        val logoUrl = styling?.headerLogo

        val toolbarLogo = findViewById<ImageView>(R.id.toolbarLogo)

        // The header logo is loaded only when both its URL and the toolbar logo view exist;
        // otherwise loadToolbarLogo is used with the current config, if any.
        if (logoUrl != null && toolbarLogo != null) {
            Picasso.get().load(logoUrl).into(toolbarLogo)
        } else {
            app.config?.let {
                loadToolbarLogo(it)
            }
        }
    }

    override fun onVideoClick(video: Video) {
        mainBinding.loadingScreen.visibility = View.VISIBLE

        // Dispose the previous check so a quick second click acts only on the latest video. The
        // loading screen stays visible until this check finishes or onPause drops it.
        videoPreAccessPageDisposable?.dispose()
        // A true result opens the pre-access page, false starts the player directly; both outcomes
        // and errors hide the loading screen first.
        videoPreAccessPageDisposable = app.videoPreAccessPage.hasPreAccessPage(video)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ hasPreAccessPage ->
                mainBinding.loadingScreen.visibility = View.GONE

                if (hasPreAccessPage) {
                    app.videoPreAccessPage.startPreAccessPage(this, video)
                } else {
                    PlayerActivity.start(this@MainActivity, video)
                }
            }, { error ->
                mainBinding.loadingScreen.visibility = View.GONE

                error.printStackTrace()
                displayError(error)
            })
    }

    /**
     * Channels skip the pre-access check and go straight to the player.
     */
    override fun onChannelClick(channel: Channel, fromEpg: Boolean) {
        PlayerActivity.start(this, channel, fromEpg)
    }

    /**
     * The stored id is what onBackPressed compares against home and what is saved for recreation;
     * both navigation views are updated so they stay in step.
     */
    private fun updateNavigationSelection(navigationItemId: Int) {
        OTTLog.d(javaClass.simpleName, "updateNavigationSelection $navigationItemId")
        selectedNavigationItemId = navigationItemId
        mainBinding.bottomNavigationView.setSelectedItem(navigationItemId)
        mainBinding.sideNavigationView.setSelectedItem(navigationItemId)
    }

    /**
     * Closes whichever drawers are open and leaves closed ones alone.
     */
    fun closeDrawer() {
        if (mainBinding.drawerLayout.isDrawerOpen(Gravity.START)) {
            mainBinding.drawerLayout.closeDrawer(Gravity.START)
        }
        if (mainBinding.drawerLayout.isDrawerOpen(Gravity.END)) {
            mainBinding.drawerLayout.closeDrawer(Gravity.END)
        }
    }

    fun openDrawer(drawerGravity: Int = Gravity.START) {
        if (!mainBinding.drawerLayout.isDrawerOpen(drawerGravity)) {
            mainBinding.drawerLayout.openDrawer(drawerGravity)
        }
    }

    /**
     * Shows the loading screen during the lookup. Logged-in users get the profile; otherwise
     * register chooses registration over login. Without a user provider nothing happens.
     */
    private fun startUser(register: Boolean) {
        app.userProvider?.let {
            mainBinding.loadingScreen.visibility = View.VISIBLE

            val disposable = it.isLoggedIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isLoggedIn, _ ->
                    mainBinding.loadingScreen.visibility = View.GONE

                    if (isLoggedIn == true) {
                        ProfileActivity.start(this)
                    } else if (register) {
                        RegisterActivity.start(this)
                    } else {
                        LoginActivity.start(this)
                    }
                })
            disposables.add(disposable)
        }
    }

    /**
     * Back first returns to home: e.g. with item 12 selected and home id 3 it opens home, and only
     * on home (or before config) does it leave the activity.
     */
    override fun onBackPressed() {
        val homeItem = homeNavigationItem
        if (homeItem != null && homeItem.id != selectedNavigationItemId) {
            startHome()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Events with several contents open a dialog to choose one, a single content starts the player
     * directly, and null or empty content does nothing.
     */
    override fun onEventClick(event: Video.Event) {
        val content = event.content
        if (!content.isNullOrEmpty()) {
            if (content.size > 1) {
                ScheduleEventDialog(this, event).show()
            } else {
                PlayerActivity.start(this@MainActivity, content.first())
            }
        }
    }

    private fun showInAppReview() {
        // Needs a user provider; the manager is built anew on each resume.
        val userProvider = app.userProvider ?: return

        val inAppReviewManager = InAppReviewManager(
            userProvider,
            app.api,
            SettingsManager(this),
            InAppAnalytics(this)
        )

        disposables.add(
            inAppReviewManager.shouldShowRatingOnMainResume()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ shouldShow ->
                    if (shouldShow) {
                        inAppReviewManager.startInAppReview(this)
                    }
                }, { error ->
                    OTTLog.e(error)
                })
        )
    }
}
