/*
 * The Application every flavour extends: it builds the API client at start and holds what all screens share — the
 * loaded config, the user provider, the link subjects the pages emit and the main activity follows, the schedule and
 * subscription variables, the styling, the feature flags, and one UI delegate per customisable screen part. A
 * flavour overrides the open values and assigns its own delegates in onCreate; every delegate has a default here.
 */
package ag.sportradar.android.spott

import ag.sportradar.android.spott.api.Api
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Social
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.api.model.Target
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.io.PlayerSetupDelegate
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.obserable.Variable
import ag.sportradar.android.spott.ui.activity.EntryPointDelegate
import ag.sportradar.android.spott.ui.module.item.DefaultIndicatorUi
import ag.sportradar.android.spott.ui.module.item.IndicatorUi
import ag.sportradar.android.spott.ui.module.item.contentbox.grid.DefaultGridUi
import ag.sportradar.android.spott.ui.module.item.contentbox.grid.GridUi
import ag.sportradar.android.spott.ui.module.item.teaser.ModuleTeaserUiDelegate
import ag.sportradar.android.spott.ui.module.item.teaser.OTTModuleTeaserUi
import ag.sportradar.android.spott.ui.module.item.upcominglive.DefaultUpcomingLiveUi
import ag.sportradar.android.spott.ui.module.item.upcominglive.UpcomingLiveEventUi
import ag.sportradar.android.spott.ui.module.item.upcominglive.UpcomingLiveUi
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosUiDelegate
import ag.sportradar.android.spott.ui.module.item.video.OTTModuleVideosUi
import ag.sportradar.android.spott.ui.more.DefaultMorePageUi
import ag.sportradar.android.spott.ui.more.MorePageUiDelegate
import ag.sportradar.android.spott.ui.navigation.bottom.BottomNavigationUi
import ag.sportradar.android.spott.ui.navigation.side.DefaultSideNavigationUi
import ag.sportradar.android.spott.ui.navigation.side.SideNavigationUiDelegate
import ag.sportradar.android.spott.ui.notifications.DefaultNotificationsUi
import ag.sportradar.android.spott.ui.notifications.NotificationsUiDelegate
import ag.sportradar.android.spott.ui.onboarding.Onboarding
import ag.sportradar.android.spott.ui.player.DefaultPlayerSetup
import ag.sportradar.android.spott.ui.player.OTTPlayerUi
import ag.sportradar.android.spott.ui.player.PlayerUiDelegate
import ag.sportradar.android.spott.ui.schedule.DefaultScheduleUi
import ag.sportradar.android.spott.ui.schedule.ScheduleUiDelegate
import ag.sportradar.android.spott.ui.search.DefaultSearchUi
import ag.sportradar.android.spott.ui.search.SearchUi
import ag.sportradar.android.spott.ui.splash.DefaultSplashUi
import ag.sportradar.android.spott.ui.splash.SplashUi
import ag.sportradar.android.spott.ui.toolbar.DefaultToolbarUi
import ag.sportradar.android.spott.ui.toolbar.ToolbarUi
import ag.sportradar.android.spott.ui.user.UserActions
import ag.sportradar.android.spott.ui.user.login.LoginDelegate
import ag.sportradar.android.spott.ui.user.login.OTTLogin
import ag.sportradar.android.spott.ui.user.password.ResetPasswordUi
import ag.sportradar.android.spott.ui.user.product.OTTProductsUi
import ag.sportradar.android.spott.ui.user.product.ProductsUiDelegate
import ag.sportradar.android.spott.ui.user.profile.OTTProfileUi
import ag.sportradar.android.spott.ui.user.profile.ProfileUiDelegate
import ag.sportradar.android.spott.ui.user.register.OTTRegisterUi
import ag.sportradar.android.spott.ui.user.register.RegisterUiDelegate
import ag.sportradar.android.spott.ui.video.DefaultVideoPreAccessPage
import ag.sportradar.android.spott.ui.video.VideoPreAccessPage
import ag.sportradar.android.spott.util.AppLinkDelegate
import ag.sportradar.android.spott.util.LaolaForeground
import ag.sportradar.android.spott.util.Logging

import android.app.Application
import android.net.Uri

import com.npaw.youbora.lib6.plugin.Options
import com.npaw.youbora.lib6.plugin.Plugin
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import org.joda.time.DateTimeZone

abstract class App : Application() {

    /** The servers' base URL when no setting overrides it (see [baseUrl]). */
    abstract val initialBaseUrl: String

    open var playerCastId = ""
    open var playerLicenceKey = ""
    open var playerLicenceDomain = ""
    open var playerLicenceBundle = ""
    open var piwikSiteId = ""

    /** Opened by the user provider's forgot-password action; empty means there is no such page. */
    open val forgotPasswordUrl = ""

    open val loginRequired = false
    open val premiumRequired = false
    open val showUserProfileAfterLogin = false
    open val showHomeAfterLogin = false
    open val showLoginAfterLogout = false
    open val showSideMenuLeft = true
    open val showSideMenuRight = false

    /** The zone every schedule time is shown in, and its name for the labels (blank: no name shown). */
    open val timeZone: DateTimeZone = DateTimeZone.getDefault()
    open val timeZoneName = ""

    lateinit var api: Api
        private set
    lateinit var youboraPlugin: Plugin
        private set
    lateinit var appLinkDelegate: AppLinkDelegate
        private set

    /** The config last loaded (BaseActivity); null until splash has loaded it. */
    var config: Config? = null
    var styling: Styling? = null

    @get:JvmName("userProviderValue")
    var userProvider: UserProvider? = null
    @get:JvmName("userActionsValue")
    var userActions: UserActions? = null

    /** Set from the config's session-control switch on every start (splash). */
    @get:JvmName("featureSessionControlValue")
    var featureSessionControl = false

    // Links the pages emit and MainActivity follows while it is resumed.
    val externalLinks: Subject<String> = PublishSubject.create()
    val webViewLinks: Subject<String> = PublishSubject.create()
    val contentPageLinks: Subject<Int> = PublishSubject.create()
    val nativePageLinks: Subject<Int> = PublishSubject.create()
    val navigationLinks: Subject<NavItem> = PublishSubject.create()
    val socialLinks: Subject<Social> = PublishSubject.create()
    val targetLinks: Subject<Target> = PublishSubject.create()
    val stylingChange: Subject<Styling> = PublishSubject.create()

    /** Upcoming schedule and live count, refreshed by MainActivity while it is resumed. */
    val schedule = Variable<List<Video>>(emptyList())
    val liveCount = Variable(0)
    val activeSubscriptions = Variable<List<UserProvider.Subscription>>(emptyList())

    /** Whether playback may skip the access check; nothing grants it, so it stays false. */
    val unrestrictedAccess: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    var entryPoint: EntryPointDelegate = object : EntryPointDelegate() {}
    var splashUi: SplashUi = DefaultSplashUi()
    var onboarding: Onboarding? = null
    var toolbarUi: ToolbarUi = DefaultToolbarUi()
    var sideNavigationUiDelegate: SideNavigationUiDelegate = DefaultSideNavigationUi()
    var bottomNavigationUi = BottomNavigationUi()
    var notificationsUi: NotificationsUiDelegate = DefaultNotificationsUi()
    var searchUi: SearchUi = DefaultSearchUi()
    var morePageUiDelegate: MorePageUiDelegate = DefaultMorePageUi()
    var videoPreAccessPage: VideoPreAccessPage = DefaultVideoPreAccessPage()
    var moduleVideosUiDelegate: ModuleVideosUiDelegate = OTTModuleVideosUi()
    var moduleTeaserUiDelegate: ModuleTeaserUiDelegate = OTTModuleTeaserUi()
    var upcomingLiveEventUi = UpcomingLiveEventUi()
    var upcomingLiveUi: UpcomingLiveUi = DefaultUpcomingLiveUi()
    var indicatorUi: IndicatorUi = DefaultIndicatorUi()
    var gridUi: GridUi = DefaultGridUi()
    var scheduleUiDelegate: ScheduleUiDelegate = DefaultScheduleUi()
    var playerUiDelegate: PlayerUiDelegate = OTTPlayerUi()
    var playerSetupDelegate: PlayerSetupDelegate = DefaultPlayerSetup()
    var loginDelegate: LoginDelegate = OTTLogin()
    var resetPasswordUi: ResetPasswordUi? = null
    var registerUiDelegate: RegisterUiDelegate = OTTRegisterUi()
    var profileUiDelegate: ProfileUiDelegate = OTTProfileUi()
    @get:JvmName("productsUiDelegateValue")
    var productsUiDelegate: ProductsUiDelegate = OTTProductsUi()

    var toolbarSearchVisible = false

    // The call forms some screens use for the members above.
    fun getUserProvider() = userProvider
    fun getUserActions() = userActions
    fun getFeatureSessionControl() = featureSessionControl
    fun getProductsUiDelegate() = productsUiDelegate

    /** The system property spott.baseUrl when set (runs against the local backend), else [initialBaseUrl]. */
    fun baseUrl(): String = System.getProperty("spott.baseUrl") ?: initialBaseUrl

    override fun onCreate() {
        super.onCreate()
        Logging.init()
        LaolaForeground.init(this)
        api = Api(this, baseUrl())
        TranslationManager.init(api)
        youboraPlugin = Plugin(Options(), this)
        // Calendar entries link to a video as <package>://video/<id> and, on the servers' host,
        // <scheme>://<host>/<id>.
        appLinkDelegate = Uri.parse(baseUrl()).let { AppLinkDelegate(packageName, "video", it.authority!!, it.scheme!!) }
        // Picasso gets its context from a manifest content provider, which Robolectric (the host here) never
        // creates; one instance per process, so a later App in the same process keeps the first.
        try {
            Picasso.setSingletonInstance(Picasso.Builder(this).build())
        } catch (alreadySet: IllegalStateException) {
        }
    }
}
