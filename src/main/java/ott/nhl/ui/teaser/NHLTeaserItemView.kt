/*
 * Supplies the item layout for the shared ModuleTeaserItemView base by inflating its own binding
 * and returning only its image and title views. Every other slot the base asks for (description,
 * category, gradient, live badge and badges container) returns null.
 */
package ott.nhl.ui.teaser

import ag.sportradar.android.spott.ui.module.item.teaser.ModuleTeaserItemView

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import ott.nhl.databinding.NhlTeaserItemBinding

@SuppressLint("ViewConstructor")
class NHLTeaserItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ModuleTeaserItemView(context, attrs, defStyle) {

    /**
     * Inflated with attachToParent set to true, so the inflated layout becomes this view's own
     * content.
     */
    private val binding = NhlTeaserItemBinding.inflate(LayoutInflater.from(context), this, true)

    override fun image(): ImageView = binding.image

    override fun title(): TextView = binding.title

    override fun description(): TextView? = null

    override fun category(): TextView? = null

    override fun gradient(): View? = null

    override fun badgeLive(): View? = null

    override fun badgesContainer(): ViewGroup? = null
}
