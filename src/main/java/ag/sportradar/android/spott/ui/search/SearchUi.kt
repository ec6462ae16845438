/*
 * How App.searchUi makes the search page that MainActivity shows for the toolbar search and for search
 * targets; DefaultSearchUi is App's default.
 */
package ag.sportradar.android.spott.ui.search

import androidx.fragment.app.Fragment

interface SearchUi {

    /**
     * The page searching for [query] at once; a null or blank query starts with nothing found.
     */
    fun createSearchFragment(query: String?): Fragment
}
