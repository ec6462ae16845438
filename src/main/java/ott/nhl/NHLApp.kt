/*
 * Configures the application at startup by overriding fixed endpoint, player, cast and analytics
 * settings, then building the NHL-specific delegates in onCreate and assigning them to the base
 * App's slots. A single Api3 client, SettingsManager and user provider are shared among several of
 * those delegates.
 */
package ott.nhl

import ag.sportradar.android.spott.App
import ag.sportradar.android.spott.api3.Api3
import ag.sportradar.android.spott.cleeng.CleengUserProvider
import ag.sportradar.android.spott.settings.SettingsManager

import io.reactivex.rxjava3.subjects.BehaviorSubject

import ott.nhl.ui.navigation.NHLBottomNavigationUi
import ott.nhl.ui.navigation.NHLSideNavigationUi
import ott.nhl.ui.player.NHLPlayerSetup
import ott.nhl.ui.player.NHLPlayerUi
import ott.nhl.ui.schedule.NHLScheduleUI
import ott.nhl.ui.teaser.NHLTeaserUI
import ott.nhl.ui.upcoming.NHLUpcomingLiveEventUi
import ott.nhl.ui.user.login.NHLLoginUi
import ott.nhl.ui.user.password.NHLResetPasswordUi
import ott.nhl.ui.user.product.NHLProductsUi
import ott.nhl.ui.user.profile.NHLProfileUi
import ott.nhl.ui.user.register.NHLRegisterUi
import ott.nhl.ui.videos.NHLVideosUi

class NHLApp: App() {
    override val initialBaseUrl = "https://streaming.example"

    override var playerCastId = "YOUR_CAST_APP_ID"
    override var playerLicenceKey = "YOUR_PLAYER_LICENCE_KEY"
    override var playerLicenceDomain = "player.streaming.example"
    override var playerLicenceBundle = "ott.nhl"

    override var piwikSiteId = "YOUR_PIWIK_SITE_ID"

    /**
     * Built on first access, so baseUrl() is read at that moment; onCreate first touches it after
     * super.onCreate(), and every delegate below receives this same client.
     */
    val api3 by lazy { Api3(baseUrl(), "sso/nhl") }

    /**
     * Starts at 0 so any new subscriber receives a value immediately.
     */
    val usersFavoriteTeamId: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    override fun onCreate() {
        super.onCreate()

        // This one SettingsManager instance is shared by the user provider and the side
        // navigation.
        val manager = SettingsManager(this)
        val provider = NHLUserProvider(this, api3, CleengUserProvider(this, api), manager)
        userProvider = provider
        moduleVideosUiDelegate = NHLVideosUi()
        scheduleUiDelegate = NHLScheduleUI()
        moduleTeaserUiDelegate = NHLTeaserUI()
        // hide() gives the entry point an Observable view, so it can observe team ids but cannot
        // emit them.
        entryPoint = NHLEntryPoint(api3, usersFavoriteTeamId.hide())
        bottomNavigationUi = NHLBottomNavigationUi(this, api3)
        playerUiDelegate = NHLPlayerUi()
        loginDelegate = NHLLoginUi()
        resetPasswordUi = NHLResetPasswordUi(api3)
        // Receives the same provider instance that was assigned to userProvider above.
        registerUiDelegate = NHLRegisterUi(provider)
        profileUiDelegate = NHLProfileUi()
        upcomingLiveEventUi = NHLUpcomingLiveEventUi()
        productsUiDelegate = NHLProductsUi()
        sideNavigationUiDelegate = NHLSideNavigationUi(manager)
        playerSetupDelegate = NHLPlayerSetup(this)
        toolbarSearchVisible = true
    }
}
