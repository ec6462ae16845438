/*
 * How App.morePageUiDelegate makes the "more" page (native page 1000003); DefaultMorePageUi is App's default.
 */
package ag.sportradar.android.spott.ui.more

import androidx.fragment.app.Fragment

interface MorePageUiDelegate {

    /**
     * The page to show, or null for none (MainActivity then stays where it is).
     */
    fun createFragment(): Fragment?
}
