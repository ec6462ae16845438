/*
 * Renders a grid header: a title, then either a description or a coloured indicator bar, plus
 * optional filter controls shown as tabs or as a set of spinners. `bind` stores the module and its
 * callback, then builds the filter widgets from `module.filter`. When the user picks a tab or
 * spinner item, the selection is written back into the module. A fresh module is then requested
 * from the API off the main thread, the filter is rebound from the response, and the new content
 * goes to the grid callback. Each request clears the ones before it, so only the latest response
 * reaches the callback.
 */
package ag.sportradar.android.spott.ui.module.item.contentbox.grid

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Filter
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.asUri
import ag.sportradar.android.spott.databinding.ModuleContentBoxFilterDropDownBinding
import ag.sportradar.android.spott.getQueryMap
import ag.sportradar.android.spott.isTablet
import ag.sportradar.android.spott.toColorIntOrNull
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.ui.module.item.contentbox.ModuleContentBoxFilterDropDownAdapter
import ag.sportradar.android.spott.util.OTTLog
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ModuleGridHeaderViewHolder(parent: ViewGroup) : ModuleViewHolder<Module.GridHeader>(parent, R.layout.module_grid_header) {

    private val title: TextView by lazy { itemView.findViewById(R.id.title) }
    private val description: TextView by lazy { itemView.findViewById(R.id.description) }
    private val indicator: View by lazy { itemView.findViewById(R.id.indicator) }
    private val indicator2: View by lazy { itemView.findViewById(R.id.indicator2) }
    private val indicators: ConstraintLayout by lazy { itemView.findViewById(R.id.indicatorContainer) }
    /**
     * These three values are computed from the parent on first use and then kept for the life of
     * the holder, so later rebinds reuse them.
     */
    private val titleStyle: Boolean by lazy { parent.context.moduleTypeTitleStyle() }
    private val titleSize: Float by lazy { parent.context.moduleTypeTitleSize() }
    private val indicatorsVisibility: Boolean by lazy { parent.context.moduleTypeIndicatorsVisibility() }

    /**
     * `bindFilter` and both selection handlers read this field, so `bind` must run before any of
     * them.
     */
    private lateinit var module: Module.GridHeader
    private var moduleId: Int = 0
    private var gridCallback: ModuleGridCallback? = null

    private val tabLayout: TabLayout by lazy { itemView.findViewById(R.id.tabLayout) }

    /**
     * The orientation is fixed on first access: horizontal on tablets, vertical otherwise, to
     * match the layout params chosen per spinner below.
     */
    private val dropDownItemsContainer: LinearLayout by lazy {
        itemView.findViewById<LinearLayout>(R.id.dropDownItemsContainer).apply {
            orientation = if (itemView.context.isTablet()) {
                LinearLayout.HORIZONTAL
            } else {
                LinearLayout.VERTICAL
            }
        }
    }

    /**
     * The listener is kept in a field so the same instance can be removed before the tabs are
     * rebuilt and added back afterwards.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            (tab?.tag as? Filter.Tabs.Item)?.let {
                onFilterTabSelected(it)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }
    }

    override fun bind(module: Module.GridHeader) {
        this.module = module
        OTTLog.d("", "module with id ${module.id} of type ${module.type} binds to viewholder ${this.javaClass.simpleName}")
        moduleId = module.id
        gridCallback = module.callback

        // A missing title becomes an empty string; a null description switches the layout into
        // indicator mode in `bindTitle`.
        val moduleTitle = module.title.get() ?: ""
        val moduleDescription = module.description?.get()
        bindTitle(moduleTitle, moduleDescription)

        bindFilter(module.filter)
    }

    private fun bindTitle(titleText: String, descriptionText: String?) {
        title.text = titleText
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        title.typeface =
            if (titleStyle) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

        // The description and the indicator container are never both visible; the indicators
        // appear only when there is no description and `indicatorsVisibility` is true.
        if (descriptionText == null) {
            description.visibility = View.GONE
            indicators.visibility = if (indicatorsVisibility) View.VISIBLE else View.GONE
        } else {
            description.visibility = View.VISIBLE
            description.text = descriptionText
            indicators.visibility = View.GONE
        }

        // Configure primary color
        val styling = itemView.context.app.styling
        val primaryColorString = styling?.primaryColor
        val primaryColor = primaryColorString?.toColorIntOrNull()
        // The resource colour is used whenever styling is absent, has no primary colour, or the
        // colour string does not parse.
        val color = if (styling == null || primaryColorString == null || primaryColor == null) {
            ContextCompat.getColor(itemView.context, R.color.module_title_indicator)
        } else {
            primaryColor
        }
        indicator.setBackgroundColor(color)
        indicator2.setBackgroundColor(color)
    }

    private fun bindFilter(filter: Filter?) {
        // Any filter that is not `Filter.Tabs`, or that has no items, gives null or empty here and
        // hides the tab layout.
        val tabItems = (filter as? Filter.Tabs)?.items
        if (!tabItems.isNullOrEmpty()) {
            tabLayout.visibility = View.VISIBLE
            // Without this, adding to the emptied layout auto-selects the first tab and
            // `selectTab` fires again. Either would call `onFilterTabSelected` and start a reload,
            // which would rebind and reload in a loop.
            tabLayout.removeOnTabSelectedListener(tabSelectedListener)
            tabLayout.removeAllTabs()
            var defaultTab: TabLayout.Tab? = null
            tabItems.forEach {
                tabLayout.newTab().apply {
                    text = it.title.get()
                    tag = it
                    if (it.id == module.selectedFilterTabId) {
                        defaultTab = this
                    }
                }.let { tab ->
                    tabLayout.addTab(tab)
                }
            }
            // If no item matches `selectedFilterTabId`, the first added tab stays selected.
            defaultTab?.let {
                tabLayout.selectTab(it)
            }
            tabLayout.addOnTabSelectedListener(tabSelectedListener)
        } else {
            tabLayout.visibility = View.GONE
        }

        val groups = (filter as? Filter.DropDown)?.groups
        if (!groups.isNullOrEmpty()) {
            dropDownItemsContainer.visibility = View.VISIBLE
            dropDownItemsContainer.removeAllViews()
            groups.forEachIndexed { groupPosition, group ->
                val groupIndex = groupPosition.toLong()
                val defaultDropDownSelection = group.items?.let {
                    val prevSelection = module.dropDownSelected[groupIndex]
                    // The spinner position is the index of the previously chosen item plus one, or
                    // 0 when nothing was chosen or the item is gone. For example, a saved item at
                    // index 2 selects position 3.
                    it.indexOfFirst { previousElement -> prevSelection != null && previousElement.id == prevSelection.id }.let { index -> if (index >= 0) index + 1 else 0 }
                } ?: 0
                val dropDownItemView = LayoutInflater.from(itemView.context).inflate(R.layout.module_content_box_filter_drop_down, dropDownItemsContainer, false)
                val viewBinding = ModuleContentBoxFilterDropDownBinding.bind(dropDownItemView)
                val dropDownAdapter = ModuleContentBoxFilterDropDownAdapter(group)
                viewBinding.spinner.adapter = dropDownAdapter
                viewBinding.spinner.setSelection(defaultDropDownSelection)
                viewBinding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    // Spinners report the initial selection set by `setSelection` once laid out;
                    // skipping that first callback keeps binding from triggering a load.
                    var firstTime = true
                    override fun onItemSelected(adapter: AdapterView<*>?, item: View?, position: Int, id: Long) {
                        if (firstTime) {
                            firstTime = false
                            return
                        }
                        onFilterDropDownSelected(groupIndex, dropDownAdapter.getItem(position))
                    }

                    override fun onNothingSelected(adapter: AdapterView<*>?) {
                    }
                }
                // On tablets the spinners sit side by side at their natural width; otherwise each
                // one takes the full width in a column.
                val params = if (itemView.context.isTablet()) {
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                dropDownItemsContainer.addView(dropDownItemView, params)
            }
        } else {
            dropDownItemsContainer.visibility = View.GONE
        }
    }

    private fun onFilterDropDownSelected(groupIndex: Long, item: Filter.DropDown.Item) {
        // An item with an id above 0 is stored for its group; any other id clears the group, so
        // its params drop out of the query.
        if (item.id > 0) {
            module.dropDownSelected[groupIndex] = item
        } else {
            module.dropDownSelected.remove(groupIndex)
        }
        val queryParams = createDropDownQueryParams()
        loadModule(moduleId, queryParams)
    }

    /**
     * Merges the params of every selected item, joining values that share a key with commas. For
     * example, {tag=a} and {tag=b, x=1} give {tag=a,b, x=1}, with the value order following the
     * iteration order of `dropDownSelected`.
     */
    private fun createDropDownQueryParams(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        module.dropDownSelected.values.map { it.params ?: mapOf() }.forEach { params ->
            params.forEach {
                val prevValue = result[it.key]
                val newValue = if (prevValue.isNullOrEmpty()) {
                    it.value
                } else {
                    "$prevValue,${it.value}"
                }
                result[it.key] = newValue
            }
        }
        return result
    }

    private fun onFilterTabSelected(tabItem: Filter.Tabs.Item) {
        // A tab loads the module named by its own id; the grid still belongs to the header's
        // `moduleId`. Its query comes from the item URL, or is empty when parsing yields null.
        val moduleId = tabItem.id
        val queryParams = tabItem.url.asUri()?.getQueryMap() ?: mapOf()
        // Saving the id lets a later `bindFilter`, including the one run from this response,
        // reselect this tab.
        module.selectedFilterTabId = tabItem.id
        loadModule(moduleId, queryParams)
    }

    private fun loadModule(moduleId: Int, queryParams: Map<String, String>) {
        val api = itemView.context.app.api
        // Clearing disposes any request still in flight, so an older response cannot overwrite a
        // newer selection.
        compositeDisposable.clear()
        val disposable = api.module(moduleId, queryParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The filter is rebuilt only when the response carries one; saved tab and
                    // spinner selections are restored from module state.
                    val filter = it.data.filter
                    if (filter != null) {
                        bindFilter(filter)
                    }
                    gridCallback?.onGridFilterChanged(this.moduleId, queryParams, it.data.content)
                },
                {
                    // On error the callback still runs, with empty content, so the grid is updated
                    // for the new filter.
                    it.printStackTrace()
                    gridCallback?.onGridFilterChanged(this.moduleId, queryParams, emptyList())
                }
            )
        compositeDisposable.add(disposable)
    }
}
