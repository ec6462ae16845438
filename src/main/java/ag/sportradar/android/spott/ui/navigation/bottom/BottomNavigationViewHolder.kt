/*
 * Inflates one bottom-navigation item and binds it on each adapter bind call. Text and icon
 * binding are delegated to the app's BottomNavigationUi, while this holder handles the badge, the
 * selection indicator and clicks. A click logs an analytics event and then emits the item on the
 * app's navigationLinks. Resource booleans control whether the badge and the indicator can appear
 * at all.
 */
package ag.sportradar.android.spott.ui.navigation.bottom

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.toColorIntOrNull
import ag.sportradar.android.spott.ui.view.LiveCountTextView
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * The layout id comes from the app's BottomNavigationUi, so a subclass can replace the item
 * layout. Because attachToRoot is false, the parent supplies layout params without the view being
 * added to it.
 */
class BottomNavigationViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            parent.context.getApp().bottomNavigationUi.itemLayoutId(),
            parent,
            false
        )
    ) {

    /**
     * Saved in bind so that bindText and bindIcon can pass it to the UI object.
     */
    private var styling: Styling? = null

    /**
     * Each view is looked up once, on first access, and then cached for later binds of this
     * recycled holder.
     */
    private val title by lazy { itemView.findViewById<TextView>(R.id.title) }
    private val icon by lazy { itemView.findViewById<ImageView>(R.id.icon) }
    private val badge by lazy { itemView.findViewById<LiveCountTextView>(R.id.badge) }
    private val indicator by lazy { itemView.findViewById<View>(R.id.indicator) }

    private val firebaseAnalytics = FirebaseAnalytics(parent.context)

    fun bind(navItem: NavItem, selected: Boolean, styling: Styling?) {
        this.styling = styling
        bindText(navItem, selected)
        bindIcon(navItem, selected)
        bindBadge(navItem.hasBadge())

        // The listener is replaced on every bind, so it always captures the item currently shown
        // rather than a stale one.
        itemView.setOnClickListener {
            firebaseAnalytics.onMenuItemClick(navItem, true)
            val context = it.context
            context.getApp().navigationLinks.onNext(navItem)
        }

        val indicatorShow = itemView.context.resources.getBoolean(R.bool.navigation_bottom_indicator)
        // The indicator is shown only for the selected item, and only when the resource flag is
        // on. GONE removes it from layout.
        indicator.visibility = if (indicatorShow && selected) View.VISIBLE else View.GONE
    }

    private fun bindText(navItem: NavItem, selected: Boolean) {
        val context = itemView.context
        val bottomNavigationUi = context.getApp().bottomNavigationUi
        bottomNavigationUi.bindItemText(title, navItem, selected, styling)
    }

    private fun bindIcon(navItem: NavItem, selected: Boolean) {
        val context = itemView.context
        val bottomNavigationUi = context.getApp().bottomNavigationUi
        bottomNavigationUi.bindItemIcon(icon, navItem, selected, styling)
    }

    private fun bindBadge(hasBadge: Boolean) {
        val liveBadge = itemView.context.resources.getBoolean(R.bool.navigation_bottom_live_badge)
        // The badge is shown only when the item has a badge and the live-badge flag is enabled.
        if (hasBadge && liveBadge) {
            badge.show()
        } else {
            badge.hide()
        }
        (badge.background as? GradientDrawable)?.apply {
            val context = itemView.context
            val colorPrimary = context.getApp().styling?.primaryColor?.toColorIntOrNull()
                ?: ContextCompat.getColor(
                    itemView.context,
                    R.color.navigation_item_badge_background
                )
            // Wrapping the colour in a ColorStateList gives the badge the same colour in every
            // state.
            setColor(ColorStateList.valueOf(colorPrimary))
        }
    }

}
