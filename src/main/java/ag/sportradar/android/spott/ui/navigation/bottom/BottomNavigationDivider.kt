/*
 * A thin vertical line between neighbouring bottom-bar items (when R.bool.navigation_bottom_divider is on).
 */
package ag.sportradar.android.spott.ui.navigation.bottom

import ag.sportradar.android.spott.R

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Paints a line at the right edge of each visible child except the last. Each line spans from the
 * child's top to its bottom.
 */
class BottomNavigationDivider(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.divider)
        // The stroke width is the display density, so the line is 1 dp wide; at density 3.0 that
        // is 3 px.
        strokeWidth = context.resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // childCount - 1 skips the last child, so no line trails the bar. With zero or one child
        // the range is empty and nothing is drawn.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val x = child.right.toFloat()
            canvas.drawLine(x, child.top.toFloat(), x, child.bottom.toFloat(), paint)
        }
    }
}
