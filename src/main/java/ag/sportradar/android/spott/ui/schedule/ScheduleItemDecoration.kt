/*
 * Spacing of the schedule grid: half a gap on each side of every row, so neighbouring cards sit a
 * whole gap apart.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.toPx

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ScheduleItemDecoration : RecyclerView.ItemDecoration() {

    private val halfGap = 4.toPx()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(halfGap, halfGap, halfGap, halfGap)
    }
}
