/*
 * Base of the side and bottom menus: holds the loaded config and the selected navigation item id, and has the
 * subclass rebuild its rows when the config arrives and re-mark the selection when it changes. The selection may be
 * set before the config (after a restore); it is kept for the build.
 */
package ag.sportradar.android.spott.ui.navigation

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.Styling

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class NavigationView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    private var loadedConfig: Config? = null
    private var selectedId = -1

    protected val config: Config?
        get() = loadedConfig

    /** The id of the selected navigation item; -1 for none. */
    val selectedItem: Int
        get() = selectedId

    fun setConfig(config: Config) {
        loadedConfig = config
        build()
    }

    fun setSelectedItem(id: Int) {
        selectedId = id
        updateSelection()
    }

    /** Makes the rows from [config]. */
    abstract fun build()

    abstract fun updateSelection()

    abstract fun setStyling(styling: Styling?)
}
