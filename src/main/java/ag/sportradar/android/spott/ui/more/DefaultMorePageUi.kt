/*
 * App's default "more" page: MorePageFragment.
 */
package ag.sportradar.android.spott.ui.more

class DefaultMorePageUi : MorePageUiDelegate {

    override fun createFragment() = MorePageFragment()
}
