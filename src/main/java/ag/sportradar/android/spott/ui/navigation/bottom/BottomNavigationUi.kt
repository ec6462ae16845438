/*
 * Supplies the item layout and binds each bottom-navigation item's title and icon, and owns the
 * adapter that BottomNavigationView attaches to its list. The view and each view holder fetch this
 * object from the app, so every one of them shares one adapter and one set of binding rules. Text
 * and icon colours follow the same rule: a parseable styling primary colour for the selected item,
 * otherwise colour resources. The open methods let a subclass change the layout, the binding and
 * the attach/detach behaviour.
 */
package ag.sportradar.android.spott.ui.navigation.bottom

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.toColorIntOrNull
import android.content.Context
import android.graphics.PorterDuff
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso

open class BottomNavigationUi {

    /**
     * Column cap: BottomNavigationView clamps its grid span count to this, and the adapter is
     * built with it.
     */
    val maxItems: Int = 5

    /**
     * BottomNavigationView pushes items, selection and styling into this single adapter.
     */
    val adapter =
        BottomNavigationAdapter(maxItems)

    /**
     * BottomNavigationViewHolder inflates this for each item and looks up the views title, icon,
     * badge and indicator in it.
     */
    open fun itemLayoutId(): Int {
        return R.layout.navigation_bottom_item
    }

    open fun bindItemText(view: TextView, navItem: NavItem, selected: Boolean, styling: Styling?) {
        val context = view.context
        view.setTextColor(getItemTextColor(context, selected, styling))
        // A null title becomes empty text, so a recycled view does not keep the previous item's
        // title.
        view.text = navItem.title?.get() ?: ""
    }

    open fun bindItemIcon(view: ImageView, navItem: NavItem, selected: Boolean, styling: Styling?) {
        // A non-empty menu_icon is loaded through Picasso. Otherwise icon names a bundled drawable
        // that is tinted by selection state.
        if(navItem.menu_icon.isNullOrEmpty()) {
            val context = view.context
            val drawableId = getItemDrawableId(context, navItem.icon)
            // Both the -1 returned for a blank name and the 0 that getIdentifier returns for an
            // unknown name mean there is no drawable.
            if (drawableId > 0) {
                view.setImageResource(drawableId)
                val color = getItemIconColor(context, selected, styling)
                view.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            } else {
                // Cleared so a recycled view does not show the previous item's icon.
                view.setImageDrawable(null)
            }
        }else{
            // The tint is removed so a tint left over from an earlier local icon does not colour
            // the loaded image.
            view.clearColorFilter()
            Picasso.get().load(navItem.menu_icon).into(view)
        }

    }

    fun getItemTextColor(context: Context, selected: Boolean, styling: Styling?): Int {
        // Only the selected colour can come from styling. If styling, primaryColor or its parsing
        // gives null, the resource colour is used.
        val colorSelected = styling?.primaryColor?.toColorIntOrNull()
            ?: ContextCompat.getColor(context, R.color.navigation_bottom_text_selected)
        val colorUnselected =
            ContextCompat.getColor(context, R.color.navigation_bottom_text_unselected)
        return if (selected) colorSelected else colorUnselected
    }

    // Falls back to the "<name>_default" drawable when no drawable with the exact name exists
    fun getItemDrawableId(context: Context, name: String?): Int {
        if (name.isNullOrBlank()) return -1
        val packageName = context.getApp().packageName
        val id = context.getApp().resources.getIdentifier(name, "drawable", packageName)
        val defaultId = context.getApp().resources
            .getIdentifier(name + "_default", "drawable", packageName)
        // For example, with name "home", if no "home" drawable exists then id is 0 and the id of
        // "home_default" is returned. If neither exists, the result is 0.
        return if (id > 0) id else defaultId
    }

    fun getItemIconColor(context: Context, selected: Boolean, styling: Styling?): Int {
        val colorSelected = styling?.primaryColor?.toColorIntOrNull()
            ?: ContextCompat.getColor(context, R.color.navigation_bottom_icon_selected)
        val colorUnselected =
            ContextCompat.getColor(context, R.color.navigation_bottom_icon_unselected)
        return if (selected) colorSelected else colorUnselected
    }

    /**
     * These are empty hooks. BottomNavigationView calls them from its own attach and detach
     * callbacks.
     */
    open fun onNavigationViewAttachedToWindow() {}

    open fun onNavigationViewDetachedFromWindow() {}

}
