/*
 * A content page (home, content, school and team pages): loads page/{id}/content and shows its modules as lanes,
 * grid cells side by side. Pulling reloads the page; a failed load shows the error. The page's pause, resume and
 * destroy reach the lanes (the single promotion's player follows them).
 */
package ag.sportradar.android.spott.ui.module

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.ui.base.BaseListPageFragment
import ag.sportradar.android.spott.ui.module.item.ModuleType

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ModulesPageFragment : BaseListPageFragment() {

    companion object {
        private const val PAGE_ID = "pageId"

        fun newInstance(pageId: Int) = ModulesPageFragment().apply { arguments = bundleOf(PAGE_ID to pageId) }
    }

    override val adapter = ModulesPageAdapter()

    private val columns by lazy { resources.getInteger(R.integer.module_grid_columns) }

    /** Grid items share a row; every other module takes the whole width. */
    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(context, columns).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) =
                if (adapter.getItemViewType(position) == ModuleType.GridItem.ordinal) 1 else columns
        }
    }

    override fun loadData() {
        loading(true)
        disposables.clear()
        disposables.add(app.api.getPage(requireArguments().getInt(PAGE_ID))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loading(false)
                adapter.setModules(it.data)
            }, {
                loading(false)
                displayError(it)
            }))
    }

    override fun onPause() {
        adapter.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adapter.onResume()
    }

    override fun onDestroyView() {
        adapter.onDestroy()
        super.onDestroyView()
    }
}
