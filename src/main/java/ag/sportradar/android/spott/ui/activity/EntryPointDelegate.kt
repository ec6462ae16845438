/*
 * Hooks the main activity calls into: picking the start screen from the config, reacting to
 * activity creation, building fragments for custom targets and reacting when a page starts. Apart
 * from the home lookup, the defaults do nothing, except custom target creation, which emits an
 * error.
 */
package ag.sportradar.android.spott.ui.activity

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Target
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.base.BaseFragment

import android.content.Context
import android.os.Bundle

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class EntryPointDelegate {

    /**
     * Return start screen item
     */
    open fun findHomeNavigationItem(context: Context, config: Config): NavItem? {

        val navId = PortalSettings.getPortalId(context)

        // Menus are keyed by the portal id as a string; a missing entry gives null.
        val firstSideItemWithChildren = config.data.navigationSide[navId.toString()]?.firstOrNull()?.children?.firstOrNull()
        val firstBottomNavItem = config.data.navigationBottom[navId.toString()]?.firstOrNull()

        // Bottom navigation wins over side navigation, e.g. bottom nav_id 5 and side nav_id 9 give
        // 5; with neither, -1 is used, so the lookup normally finds nothing and null is returned.
        val homeNavItemId = firstBottomNavItem?.nav_id ?: firstSideItemWithChildren?.nav_id ?: -1

        return config.data.navigationItems.find { item -> item.id == homeNavItemId }
    }

    /**
     * Notify activity is created
     */
    open fun onMainActivityCreate(activity: MainActivity, disposables: CompositeDisposable) {

    }

    /**
     * Emits an error at once, so a subclass must override this to support custom targets.
     */
    open fun createCustomTargetFragment(mainActivity: MainActivity, extras: Bundle, target: Target, navId: Int): Observable<BaseFragment> = Observable.error(Exception())

    open fun onStartPage(mainActivty: MainActivity, target: Target, navId: Int) { }

}
