/*
 * Loads the NHL team pages, lists their competitors and turns a tapped team into a navigation
 * target. loadData fetches the pages off the main thread, stores them and gives the adapter only
 * their competitors. The click subscription made in onCreate maps a tapped competitor back to its
 * page by id. It then pushes a Target styled with the team's colors and image to app.targetLinks.
 */
package ott.nhl.ui.teams

import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.api.model.Target
import ag.sportradar.android.spott.api.model.TargetType
import ag.sportradar.android.spott.api3.Api3
import ag.sportradar.android.spott.api3.model.Page
import ag.sportradar.android.spott.ui.base.BaseListPageFragment

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import ott.nhl.R

class NHLTeamsSelectorPageFragment : BaseListPageFragment() {

    override val adapter: NHLTeamsSelectorPageAdapter = NHLTeamsSelectorPageAdapter()

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Tablets get three columns and other devices get one.
        val spanCount = if (requireContext().resources.getBoolean(R.bool.isTablet)) 3 else 1
        return GridLayoutManager(context, spanCount)
    }

    private var pages: List<Page> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposables.add(adapter.teamClicks.subscribe { competitor ->
            val page = pages.find { it.competitor?.id == competitor.id }
            val styling = Styling(
                competitor.colors.textColor,
                competitor.colors.primaryColor,
                competitor.colors.secondaryColor,
                competitor.image.url
            )
            val target = Target(TargetType.ContentPage, page?.id, null, styling)
            app.targetLinks.onNext(target)
        })
    }

    override fun loadData() {
        loading(true)
        disposables.add(
            Api3(app.baseUrl(), "sso/nhl").teamPages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    loading(false)
                    // An unsuccessful response only ends loading: the pages and list stay
                    // unchanged and no error is shown.
                    if (response.isSuccessful) {
                        // A missing body or data gives an empty list. Pages without a competitor
                        // stay in pages but are left out of the adapter.
                        pages = response.body()?.data.orEmpty()
                        adapter.competitors = pages.mapNotNull { it.competitor }
                    }
                }, {
                    it.printStackTrace()
                    loading(false)
                    displayError(it)
                })
        )
    }

}
