/*
 * A flavour's say over the two indicator bars under a module title, after the lane has coloured them
 * (App.indicatorUi). The default leaves them as coloured.
 */
package ag.sportradar.android.spott.ui.module.item

import ag.sportradar.android.spott.api.model.Module

import android.view.View

interface IndicatorUi {
    fun bind(module: Module, indicator: View, indicator2: View)
}

class DefaultIndicatorUi : IndicatorUi {
    override fun bind(module: Module, indicator: View, indicator2: View) {}
}
