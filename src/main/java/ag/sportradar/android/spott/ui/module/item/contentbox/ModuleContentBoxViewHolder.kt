/*
 * Renders a content-box module as a header, a horizontal item list and optional tab or drop-down
 * filters. Binding fills the header, rebuilds the filter controls and hands the module to the list
 * adapter. Picking a tab or a drop-down entry reloads module data from the app API with query
 * parameters while a progress indicator shows. The result replaces the list and, if it carries a
 * filter, rebuilds the filter controls. Drop-down choices persist across reloads (a new bind drops
 * them) in a map keyed by group index, and compositeDisposable is cleared before each load so only
 * the latest request updates the view.
 */
package ag.sportradar.android.spott.ui.module.item.contentbox

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Filter
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.databinding.ModuleContentBoxBinding
import ag.sportradar.android.spott.databinding.ModuleContentBoxFilterDropDownBinding
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.isTablet
import ag.sportradar.android.spott.asUri
import ag.sportradar.android.spott.getQueryMap
import ag.sportradar.android.spott.toColorIntOrNull
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.ui.module.item.mixed.ModuleMixedAdapter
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ModuleContentBoxViewHolder(parent: ViewGroup) : ModuleViewHolder<Module.ContentBoxContent>(parent, R.layout.module_content_box) {

    private val binding: ModuleContentBoxBinding = ModuleContentBoxBinding.bind(itemView)
    private val title by lazy { itemView.findViewById<TextView>(R.id.title) }
    private val description by lazy { itemView.findViewById<TextView>(R.id.description) }
    private val indicator by lazy { itemView.findViewById<View>(R.id.indicator) }
    private val indicator2 by lazy { itemView.findViewById<View>(R.id.indicator2) }
    private val indicators by lazy { itemView.findViewById<ConstraintLayout>(R.id.indicatorContainer) }
    /**
     * These three are resolved from the parent once, on first use, and then reused for every bind.
     */
    private val titleStyle: Boolean by lazy { parent.context.moduleTypeTitleStyle() }
    private val titleSize: Float by lazy { parent.context.moduleTypeTitleSize() }
    private val indicatorsVisibility: Boolean by lazy { parent.context.moduleTypeIndicatorsVisibility() }
    private val recyclerView: RecyclerView by lazy { itemView.findViewById(R.id.recyclerView) }
    private val tabLayout: TabLayout by lazy { itemView.findViewById(R.id.tabLayout) }
    private val dropDownItemsContainer: LinearLayout by lazy { itemView.findViewById(R.id.dropDownItemsContainer) }
    private val adapter = ModuleMixedAdapter()

    /**
     * Id of the last bound module, used by drop-down reloads; tab reloads use the tab item's own
     * id and leave this unchanged.
     */
    private var moduleId = 0

    /** The tab the user chose last; a reload that brings the tabs again keeps it selected. */
    private var selectedTabId: Int? = null

    /**
     * Held in a field so the same instance can be detached while tabs are rebuilt and attached
     * again afterwards.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        // Tabs whose tag is not a Tabs.Item are ignored.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            (tab?.tag as? Filter.Tabs.Item)?.let { onFilterTabSelected(it) }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
    }
    // group id to selected item
    private val dropDownSelected = mutableMapOf<Long, Filter.DropDown.Item>()

    init {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // Tablets lay spinners side by side, phones stack them, matching the per-view layout
        // params chosen in bindFilter.
        dropDownItemsContainer.orientation = if (itemView.context.isTablet()) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        // The progress indicator stays hidden until a filter reload starts.
        binding.loadingProgress.hide()
    }

    override fun bind(module: Module.ContentBoxContent) {
        OTTLog.d("", "module with id ${module.id} of type ${module.type} binds to viewholder ${this.javaClass.simpleName}")
        moduleId = module.id
        selectedTabId = null
        dropDownSelected.clear()
        // A missing title becomes empty text, while a null description decides which header
        // variant is shown.
        bindTitle(module.title.get() ?: "", module.description?.get())
        bindFilter(module.filter)
        adapter.setData(module)
    }

    private fun bindTitle(titleText: String, descriptionText: String?) {
        title.text = titleText
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        title.typeface = if (titleStyle) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        if (descriptionText == null) {
            description.visibility = View.GONE
            // The indicator bars appear only when there is no description and indicatorsVisibility
            // is true.
            indicators.visibility = if (indicatorsVisibility) View.VISIBLE else View.GONE
        } else {
            description.visibility = View.VISIBLE
            description.text = descriptionText
            indicators.visibility = View.GONE
        }

        // Uses the app styling's primary color when it parses to a color int, otherwise the
        // resource color; both bars get the same value.
        val headingColor = itemView.context.getApp().styling?.primaryColor?.toColorIntOrNull() ?: ContextCompat.getColor(itemView.context, R.color.module_title_indicator)
        indicator.setBackgroundColor(headingColor)
        indicator2.setBackgroundColor(headingColor)
    }

    private fun bindFilter(filter: Filter?) {
        // tab layout
        (filter as? Filter.Tabs)?.items?.takeIf { it.isNotEmpty() }?.let { items ->
            tabLayout.visibility = View.VISIBLE
            // Detaching first matters because adding the tabs selects the first one, then the one
            // chosen before; each would otherwise fire a reload that rebinds the filter again.
            tabLayout.removeOnTabSelectedListener(tabSelectedListener)
            tabLayout.removeAllTabs()
            items.forEach { item ->
                tabLayout.newTab().apply {
                    text = item.title.get()
                    tag = item
                }.also {
                    tabLayout.addTab(it, tabLayout.tabCount == 0 || item.id == selectedTabId)
                }
            }
            tabLayout.addOnTabSelectedListener(tabSelectedListener)
        } ?: run { tabLayout.visibility = View.GONE }

        // new spinners
        (filter as? Filter.DropDown)?.groups?.takeIf { it.isNotEmpty() }?.also { groups ->
            dropDownItemsContainer.visibility = View.VISIBLE
            // Spinners are rebuilt on every bind, one per group, and each group's index serves as
            // its key in dropDownSelected.
            dropDownItemsContainer.removeAllViews()
            groups.forEachIndexed { index, group ->
                val groupId = index.toLong()
                val groupItems = group.items
                // position 0 of the spinner is taken by the "none" entry
                val selectedPosition = (groupItems?.indexOfFirst { dropDownSelected[groupId]?.id == it.id } ?: -1).let {
                    // Example: a stored item found at index 2 gives spinner position 3. No stored
                    // item, or one no longer in the list, yields -1 and falls back to position 0,
                    // the none entry.
                    if (it < 0) 0 else it + 1
                }
                val view = LayoutInflater.from(itemView.context).inflate(R.layout.module_content_box_filter_drop_down, dropDownItemsContainer, false)
                val viewBinding = ModuleContentBoxFilterDropDownBinding.bind(view)
                val adapter = ModuleContentBoxFilterDropDownAdapter(group)
                viewBinding.spinner.also {
                    it.adapter = adapter
                    it.setSelection(selectedPosition)
                    it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        // Each rebuilt spinner gets a fresh flag, so the skip applies once per
                        // spinner instance.
                        private var firstTime = true
                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                        override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                            // skip the callback fired by the initial selection
                            if (firstTime) {
                                firstTime = false
                                return
                            }
                            // Passes the group's index together with the adapter's item for the
                            // chosen position.
                            onFilterDropDownSelected(groupId, adapter.getItem(position))
                        }
                    }
                }
                // Tablet spinners wrap their width, while phone spinners fill the vertical
                // container's width.
                dropDownItemsContainer.addView(view, if (itemView.context.isTablet()) {
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                } else {
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                })
            }
        } ?: run { dropDownItemsContainer.visibility = View.GONE }
    }

    private fun onFilterDropDownSelected(groupId: Long, item: Filter.DropDown.Item) {
        // Any id of zero or below is treated as the none entry.
        if (item.id > 0) {
            // new item was selected
            dropDownSelected[groupId] = item
        } else {
            // none was selected
            dropDownSelected.remove(groupId)
        }

        // collect all .items.params.* for remaining `dropDownSelected` values, and load module with this combination
        val map = createDropDownQueryParams()
        // Reloads the bound module with the merged parameters of all groups that still have a
        // choice.
        loadModule(moduleId, map)
    }

    /**
     * Merges the params of every selected item, and values for a shared key are joined with commas
     * in map iteration order. Example: {team:1} and {team:2, season:5} give {team:"1,2",
     * season:"5"}. With no selections the map is empty.
     */
    private fun createDropDownQueryParams(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        // here we might have multiple filters selected...
        dropDownSelected.values.forEach {
            val params = it.params ?: mapOf()
            params.entries.forEach { entry ->
                var value = map[entry.key]
                value = if (value.isNullOrEmpty()) entry.value else "$value,${entry.value}"
                map[entry.key] = value
            }
        }
        return map
    }

    private fun onFilterTabSelected(tabItem: Filter.Tabs.Item) {
        // The tab item's id becomes the module to load, and its url's query string supplies the
        // parameters; a url that does not parse yields none.
        val moduleId = tabItem.id
        selectedTabId = tabItem.id
        val queryParams: Map<String, String> = tabItem.url.asUri()?.getQueryMap() ?: mapOf()
        loadModule(moduleId, queryParams)
    }

    /**
     * Empties the list and shows progress, drops earlier subscriptions, then requests on the io
     * scheduler and handles the result on the main thread.
     */
    private fun loadModule(moduleId: Int, queryParams: Map<String, String>) {
        val api = itemView.context.getApp().api
        adapter.clear()
        binding.loadingProgress.show()
        // Clearing here disposes any earlier pending request, so a slower older response cannot
        // overwrite the newer one.
        compositeDisposable.clear()
        api.module(moduleId, queryParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.loadingProgress.hide()
                adapter.setData(it.data)
                // Filters are rebuilt only when the response carries one; otherwise the current
                // controls and selections stay as they are.
                it.data.filter?.let {
                    bindFilter(it)
                }
            }, {
                // On failure the progress is hidden and the list is left empty.
                binding.loadingProgress.hide()
                it.printStackTrace()
                adapter.clear()
            })
            .apply { compositeDisposable.add(this) }
    }

}
