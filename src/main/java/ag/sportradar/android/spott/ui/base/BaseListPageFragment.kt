/*
 * List page built on BasePageFragment: it inflates a shared list layout into the parent's content
 * container, then wires up a RecyclerView and a SwipeRefreshLayout whose pull gesture calls
 * loadData. Subclasses supply the adapter and may replace the layout manager or the width
 * fraction.
 */
package ag.sportradar.android.spott.ui.base

import ag.sportradar.android.spott.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

abstract class BaseListPageFragment : BasePageFragment() {

    // Looked up in the current view each time, as the view is made anew when the page comes back.
    protected val recyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)
    protected val swipeRefreshLayout: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // With attachToRoot true the list layout is added to contentContainer directly, so the
        // parent's root view is what gets returned.
        inflater.inflate(R.layout.base_list_page, contentContainer, true)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.layoutManager = createLayoutManager()
        recyclerView.adapter = adapter
        (recyclerView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // Applies only when the RecyclerView sits in a ConstraintLayout and uses a percent
            // width, e.g. 0.5f makes it half the parent's width.
            matchConstraintPercentWidth = getRecyclerViewWidthPercent()
        }

        swipeRefreshLayout.setColorSchemeResources(
                R.color.ott_accent_1
        )
        // A pull reruns loadData, which is expected to call loading(false) when done so the
        // spinner stops.
        swipeRefreshLayout.setOnRefreshListener { loadData() }
    }

    override fun onDestroyView() {
        swipeRefreshLayout.clearAnimation()
        super.onDestroyView()
    }

    override fun loading(show: Boolean) {
        super.loading(show)
        // Only turns the refresh spinner off; it is turned on only by the user's pull gesture, so
        // loads started in code don't show it.
        if (!show) {
            swipeRefreshLayout.isRefreshing = show
        }
    }

    protected open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    protected abstract val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>

    open fun getRecyclerViewWidthPercent() = 1f

}
