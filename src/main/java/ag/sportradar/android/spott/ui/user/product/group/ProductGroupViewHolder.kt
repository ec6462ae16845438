/*
 * A product group's tab above the products list: its title (a translation key, shown translated once the
 * translations are in) in bold accent colour when selected.
 */
package ag.sportradar.android.spott.ui.user.product.group

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.ProductGroup
import ag.sportradar.android.spott.io.TranslationManager

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class ProductGroupViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(TextView(parent.context)) {

    private val title = itemView as TextView

    init {
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        title.setPadding(padding, padding, padding, padding)
    }

    fun bind(group: ProductGroup, selected: Boolean) {
        title.text = group.title?.let { TranslationManager.data?.get(it) ?: it }
        title.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        title.setTextColor(ContextCompat.getColor(title.context, if (selected) R.color.ott_accent_1 else R.color.text_secondary))
    }
}
