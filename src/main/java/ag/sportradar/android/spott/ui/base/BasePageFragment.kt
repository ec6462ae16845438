/*
 * Base of the pages shown in the main screen's page area: a root holding the page's content container and a
 * progress indicator, the page's load started once per view, and load errors shown with a try-again that loads again.
 */
package ag.sportradar.android.spott.ui.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

abstract class BasePageFragment : BaseFragment() {

    /** Where the page puts its own views; set in onCreateView. */
    protected lateinit var contentContainer: ViewGroup
        private set
    private var progress: View? = null

    /** Loads (or reloads) the page's data. */
    abstract fun loadData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        contentContainer = FrameLayout(context)
        val progressBar = ProgressBar(context).apply { visibility = View.GONE }
        progress = progressBar
        return FrameLayout(context).apply {
            addView(contentContainer, FrameLayout.LayoutParams(MATCH, MATCH))
            addView(progressBar, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
        }
    }

    /** Runs once per view, after the subclass's onViewCreated has set the page up. */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        loadData()
    }

    override fun onDestroyView() {
        progress = null
        super.onDestroyView()
    }

    open fun loading(show: Boolean) {
        progress?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun displayError(error: Throwable) {
        baseActivity.displayError(error) { loadData() }
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
