/*
 * The team flavour's hooks into the main screen: the "My team" item (native page 1000009) opens the page of the
 * user's favourite team in the team's colours, or the teams selector while no team is chosen; a content page opened
 * with a styling (a team page from the selector) is shown in it.
 */
package ott.nhl

import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.api.model.Target
import ag.sportradar.android.spott.api.model.TargetType
import ag.sportradar.android.spott.api3.Api3
import ag.sportradar.android.spott.ui.activity.EntryPointDelegate
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.base.BaseFragment
import ag.sportradar.android.spott.ui.module.ModulesPageFragment

import android.os.Bundle

import io.reactivex.rxjava3.core.Observable

import ott.nhl.ui.teams.NHLTeamsSelectorPageFragment

class NHLEntryPoint(private val api3: Api3, private val favoriteTeamId: Observable<Int>) : EntryPointDelegate() {

    override fun createCustomTargetFragment(
        mainActivity: MainActivity,
        extras: Bundle,
        target: Target,
        navId: Int
    ): Observable<BaseFragment> {
        if (target.type != TargetType.NativePage || target.page_id != MY_TEAM) {
            return super.createCustomTargetFragment(mainActivity, extras, target, navId)
        }
        return favoriteTeamId.take(1).flatMap { teamId ->
            if (teamId <= 0) {
                Observable.just<BaseFragment>(NHLTeamsSelectorPageFragment())
            } else {
                api3.teamPage(teamId).map { page ->
                    page.competitor?.let { team ->
                        val styling = Styling(
                            team.colors.textColor,
                            team.colors.primaryColor,
                            team.colors.secondaryColor,
                            team.image.url
                        )
                        mainActivity.runOnUiThread { mainActivity.changeStyling(styling) }
                    }
                    ModulesPageFragment.newInstance(page.id)
                }
            }
        }
    }

    override fun onStartPage(mainActivty: MainActivity, target: Target, navId: Int) {
        if (target.type == TargetType.ContentPage) {
            mainActivty.changeStyling(target.styling)
        }
    }

    internal companion object {
        const val MY_TEAM = 1000009
    }
}
