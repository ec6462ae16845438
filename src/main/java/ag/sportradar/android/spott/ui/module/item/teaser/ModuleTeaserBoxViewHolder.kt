/*
 * Module-level holder for a teaser box: a ViewPager2 fed by a ModuleTeaserBoxAdapter with a page
 * indicator, plus a static panel used when there are no pages. bind gives the module to the
 * adapter first. It then reads the adapter's item count to decide whether the indicator and the
 * static panel are shown, so that order matters. The layout resource and the adapter both come
 * from the app's moduleTeaserUiDelegate.
 */
package ag.sportradar.android.spott.ui.module.item.teaser

import ag.sportradar.android.pagerindicator.PagerIndicatorView
import ag.sportradar.android.pagerindicator.listener.ViewPager2PagerListener
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.fromHtml
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.util.OTTLog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.squareup.picasso.Picasso

import java.util.Locale

class ModuleTeaserBoxViewHolder(parent: ViewGroup) :
    ModuleViewHolder<Module.TeaserContent>(
        parent,
        parent.context.getApp().moduleTeaserUiDelegate.layoutRes
    ) {

    /**
     * Created once per holder and reused across binds; setData replaces its content.
     */
    val adapter = ModuleTeaserBoxAdapter(parent.context.getApp().moduleTeaserUiDelegate)

    private val viewPager = itemView.findViewById<ViewPager2>(R.id.viewPager)
    private val indicator = itemView.findViewById<PagerIndicatorView>(R.id.indicator)
    private val staticTeaserContainer = itemView.findViewById<View>(R.id.staticTeaserContainer)
    private val staticTeaserTitle = itemView.findViewById<TextView>(R.id.staticTeaserTitle)
    private val staticTeaserDescription = itemView.findViewById<TextView>(R.id.staticTeaserDescription)
    private val staticTeaserCategory = itemView.findViewById<TextView>(R.id.staticTeaserCategory)
    private val staticTeaserImage = itemView.findViewById<ImageView>(R.id.staticTeaserImage)

    init {
        viewPager.adapter = adapter
        // Wired once, so the indicator follows the pager across all later binds.
        indicator.setPager(ViewPager2PagerListener(viewPager))
    }

    override fun bind(module: Module.TeaserContent) {
        OTTLog.d("", "module with id ${module.id} of type ${module.type} binds to viewholder ${javaClass.simpleName}")
        adapter.setData(module)
        // Hidden for zero or one page, because there is nothing to page through.
        indicator.visibility = if (adapter.itemCount <= 1) View.GONE else View.VISIBLE
        bindStaticTeaser(module)
    }
    private fun bindStaticTeaser(module: Module.TeaserContent) {
        // The static teaser is only shown when there are no items and the layout is a static one
        val isStatic = if (adapter.itemCount == 0) {
            // Lowercasing with a fixed English locale keeps the match independent of the device
            // locale, so "Static_Teaser" matches; a null layout counts as not static.
            module.layout?.lowercase(Locale.ENGLISH)?.contains("static") ?: false
        } else {
            false
        }

        // The panel is hidden in every other case, so a recycled holder does not keep showing it.
        staticTeaserContainer.visibility = if (isStatic) View.VISIBLE else View.GONE

        if (isStatic) {
            staticTeaserTitle.text = module.title.get()
            staticTeaserDescription.text = module.description?.get()
            // Without an image, loading nothing cancels a load under way and clears the picture.
            Picasso.get().load(module.image).into(staticTeaserImage)
            val color = ContextCompat.getColor(itemView.context, R.color.colorAccent)
            // Masking drops the alpha byte to give an HTML RGB colour, for example 0xFF3366CC
            // becomes "#3366CC".
            val bulletColor = String.format("#%06X", 0xFFFFFF and color)
            val separator = "<span style=\"color: $bulletColor\">&nbsp;&nbsp;&bull;&nbsp;&nbsp;</span>"

            // Headlines are joined with the coloured bullet and parsed as HTML, so ["A","B"] shows
            // as "A • B"; null headlines leave the text null.
            staticTeaserCategory.text = module.headlines?.get()?.joinToString(separator)?.fromHtml()
        }
    }
}
