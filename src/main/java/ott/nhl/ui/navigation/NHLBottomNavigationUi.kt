/*
 * Customises the bottom navigation so that the tab targeting the NHLEntryPoint.MY_TEAM native page
 * shows the favourite team's short name and image. On attach, it subscribes to the favourite team
 * id and fetches that team page through api3 on the io scheduler. The competitor is then stored
 * and the adapter redrawn on the main thread, and the bind overrides read that stored competitor.
 * Every subscription goes into one CompositeDisposable, which is cleared on detach.
 */
package ott.nhl.ui.navigation

import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.api.model.TargetType
import ag.sportradar.android.spott.api3.Api3
import ag.sportradar.android.spott.api3.model.Competitor
import ag.sportradar.android.spott.ui.navigation.bottom.BottomNavigationUi
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import ott.nhl.NHLApp
import ott.nhl.NHLEntryPoint

class NHLBottomNavigationUi(val app: NHLApp, val api3: Api3): BottomNavigationUi() {

	private val disposables = CompositeDisposable()

	private var competitor: Competitor? = null

	override fun onNavigationViewAttachedToWindow() {
		disposables.add(app.usersFavoriteTeamId
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				loadCompetitor(it)
			}, {
				// If the team id stream fails, team id 0 is requested instead.
				loadCompetitor(0)
			}))
		// User data is fetched with empty handlers, so both the result and any error are discarded
		// here.
		app.userProvider?.let {
			disposables.add(it.getUserData()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({}, {}))
		}
	}

	override fun onNavigationViewDetachedFromWindow() {
		// clear() disposes the current subscriptions but leaves the container usable, so a later
		// attach can add new ones.
		disposables.clear()
	}

	private fun loadCompetitor(teamId: Int) {
		disposables.add(api3.teamPage(teamId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ result ->
				competitor = result.competitor
				// Forces every item to rebind so the text and icon overrides pick up the new
				// competitor. On error, competitor is reset to null so the tab falls back to its
				// default title and icon.
				adapter.notifyDataSetChanged()
			}, {
				competitor = null
				adapter.notifyDataSetChanged()
			}))
	}

	override fun bindItemText(view: TextView, navItem: NavItem, selected: Boolean, styling: Styling?) {
		// Copied into a local val so the smart cast to non-null holds even though the field is a
		// mutable var.
		val competitor = competitor
		// Native page 1000009 is shown as the favourite team
		if(navItem.target?.type == TargetType.NativePage && navItem.target?.page_id == NHLEntryPoint.MY_TEAM && competitor != null) {
			view.text = competitor.shortName
			view.setTextColor(getItemTextColor(view.context, selected, styling))
		} else {
			view.text = navItem.title?.get() ?: ""
			view.setTextColor(getItemTextColor(view.context, selected, styling))
		}
	}

	override fun bindItemIcon(view: ImageView, navItem: NavItem, selected: Boolean, styling: Styling?) {
		val competitor = competitor
		if(navItem.target?.type == TargetType.NativePage && navItem.target?.page_id == NHLEntryPoint.MY_TEAM) {
			if(competitor != null) {
				Picasso.get().load(competitor.image.url).into(view)
			} else {
				super.bindItemIcon(view, navItem, selected, styling)
			}
			// Applies to this tab in both branches, so the team image or default icon keeps its
			// own colours whether selected or not.
			view.clearColorFilter()
			view.imageTintList = null
		} else {
			super.bindItemIcon(view, navItem, selected, styling)
		}
	}
}
