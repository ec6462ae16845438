/*
 * The "more" page: the portal's side navigation as a page of its own, for the bottom bar's "more" item. Its rows
 * work as in the side menu (taps go through App.navigationLinks to MainActivity).
 */
package ag.sportradar.android.spott.ui.more

import ag.sportradar.android.spott.ui.base.BaseFragment
import ag.sportradar.android.spott.ui.navigation.side.SideNavigationView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class MorePageFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SideNavigationView(inflater.context).apply { app.config?.let { setConfig(it) } }
}
