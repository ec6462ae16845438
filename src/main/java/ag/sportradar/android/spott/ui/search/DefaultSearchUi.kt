/*
 * App's default search page: SearchFragment.
 */
package ag.sportradar.android.spott.ui.search

class DefaultSearchUi : SearchUi {

    override fun createSearchFragment(query: String?) = SearchFragment.newInstance(query)
}
