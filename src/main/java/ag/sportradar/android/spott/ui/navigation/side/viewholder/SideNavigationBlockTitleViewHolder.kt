/*
 * Shows a block heading in the side navigation list: it inflates the block title layout, sets the
 * text from the block's title and tints both indicator views with the styling's primary color.
 */
package ag.sportradar.android.spott.ui.navigation.side.viewholder

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.toColorIntOrNull
import ag.sportradar.android.spott.ui.navigation.side.SideNavigationAdapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

internal class SideNavigationBlockTitleViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.navigation_side_block_title, parent, false)
) {

    /**
     * Views are looked up once, on first bind, and then cached for this holder.
     */
    private val title: TextView by lazy { itemView.findViewById(R.id.title) }
    private val indicator: View by lazy { itemView.findViewById(R.id.indicator) }
    private val indicator2: View by lazy { itemView.findViewById(R.id.indicator2) }

    fun bind(block: SideNavigationAdapter.Block, styling: Styling?) {
        title.text = block.title.get()
        // If styling or its primary color is null, or the color does not parse, the indicators
        // keep whatever tint they already had.
        styling?.primaryColor?.let {
            it.toColorIntOrNull()?.let { color ->
                indicator.backgroundTintList = ColorStateList.valueOf(color)
                indicator2.backgroundTintList = ColorStateList.valueOf(color)
            }
        }
    }
}
