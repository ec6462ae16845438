/*
 * Spaces the product cards of the products list: 8dp between neighbours, along the list's orientation.
 */
package ag.sportradar.android.spott.ui.user.product

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ProductsMargin(private val orientation: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) return
        val margin = (8 * view.resources.displayMetrics.density).toInt()
        if (orientation == RecyclerView.HORIZONTAL) outRect.left = margin else outRect.top = margin
    }
}
