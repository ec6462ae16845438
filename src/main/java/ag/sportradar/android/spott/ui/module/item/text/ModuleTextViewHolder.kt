/*
 * Binds a text block module to its row, showing only the first entry of the module content. That
 * entry sets the text, an optional logo loaded with Picasso and a freshly rebuilt row of link
 * icons. Clicking a link pushes its target into the app's externalLinks stream with onNext rather
 * than opening it here.
 */
package ag.sportradar.android.spott.ui.module.item.text

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.api.model.TextBlock
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.util.OTTLog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

class ModuleTextViewHolder(parent: ViewGroup) :
    ModuleViewHolder<Module.TextBlockContent>(parent, R.layout.module_text) {
    /**
     * Each view is looked up once on first use and cached for this holder.
     */
    private val text: TextView by lazy { itemView.findViewById<TextView>(R.id.text) }
    private val logo: ImageView by lazy { itemView.findViewById<ImageView>(R.id.logo) }
    private val links: ViewGroup by lazy { itemView.findViewById<ViewGroup>(R.id.links) }
    override fun bind(module: Module.TextBlockContent) {
        OTTLog.d("", "module with id ${module.id} of type ${module.type} binds to viewholder ${this.javaClass.simpleName}")
        // content must be non-empty, because first() throws NoSuchElementException otherwise.
        with(module.content.first()) {
            text.text = description.get()
            if (show_logo) {
                logo.visibility = View.VISIBLE
                Picasso.get().load(image).into(logo)
            } else {
                logo.visibility = View.GONE
            }
            // A recycled holder keeps its earlier link views, so the row is emptied first. The
            // this@ qualifier is needed because inside with the bare name links means the block's
            // link list.
            this@ModuleTextViewHolder.links.removeAllViews()
            links.apply { links.forEach { createLink(it) } }
        }
    }

    private fun createLink(link: TextBlock.Link) {
        val view = LayoutInflater.from(itemView.context).inflate(R.layout.module_text_link, links, false)
        Picasso.get().load(link.image).into(view.findViewById<ImageView>(R.id.linkImage))
        view.setOnClickListener {
            getApp(it.context).externalLinks.onNext(link.link)
        }
        links.addView(view)
    }
}
