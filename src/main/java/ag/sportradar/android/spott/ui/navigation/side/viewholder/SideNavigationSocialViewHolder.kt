/*
 * Shows the side navigation's social links as a row of icons centered in a LinearLayout built in
 * code. Each bind replaces the icons with one per social item, and tapping an icon passes that
 * item to the app's socialLinks via onNext.
 */
package ag.sportradar.android.spott.ui.navigation.side.viewholder

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Social
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.getDrawable
import ag.sportradar.android.spott.ui.navigation.side.SideNavigationAdapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

class SideNavigationSocialViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LinearLayout(parent.context)) {

    init {
        itemView.setBackgroundResource(R.color.navigation_social_background)
        (itemView as? LinearLayout)?.apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        }
    }

    fun bind(social: SideNavigationAdapter.Social) {
        (itemView as? LinearLayout)?.apply {
            removeAllViews()
            // The layout is cleared before adding because holders are recycled; otherwise icons
            // from an earlier bind would pile up.
            social.socialItems.forEach { addView(createView(it)) }
        }
    }

    private fun createView(social: Social): View {
        // itemView is passed as the parent only so the inflated layout gets LinearLayout params.
        // attachToRoot is false because bind adds the view itself.
        val view = LayoutInflater.from(itemView.context).inflate(R.layout.navigation_social_item, itemView as ViewGroup, false)
        view.findViewById<ImageView>(R.id.icon).setImageDrawable(itemView.context.getDrawable(social.icon))
        view.setOnClickListener {
            it.context.getApp().socialLinks.onNext(social)
        }
        return view
    }
}
