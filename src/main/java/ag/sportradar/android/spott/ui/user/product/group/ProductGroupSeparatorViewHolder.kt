/*
 * The thin line between two product group tabs.
 */
package ag.sportradar.android.spott.ui.user.product.group

import ag.sportradar.android.spott.R

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * A bare View with no layout of its own: the init block below gives it its size and its divider
 * colour.
 */
class ProductGroupSeparatorViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(View(parent.context)) {

    init {
        val density = parent.resources.displayMetrics.density
        // Sizes convert from dp to pixels and toInt truncates, so at density 2.625 the line is 2
        // px wide (1 × 2.625) and 63 px tall (24 × 2.625).
        itemView.layoutParams = RecyclerView.LayoutParams((1 * density).toInt(), (24 * density).toInt())
        itemView.setBackgroundResource(R.color.divider)
    }
}
