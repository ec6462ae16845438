/*
 * The search page: a search field over the videos found (GET search), listed by title. The field starts with the
 * query of the target that opened the page; the keyboard's search action searches again. A blank query finds
 * nothing without asking the server. Tapping a video hands it to the host's OnVideoClickListener, like any other
 * video tile (MainActivity checks the pre-access page, then plays it).
 */
package ag.sportradar.android.spott.ui.search

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.ui.base.BaseFragment
import ag.sportradar.android.spott.ui.video.OnVideoClickListener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class SearchFragment : BaseFragment() {

    private val adapter = ResultsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.search_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchFragment.adapter
        }
        val input = view.findViewById<EditText>(R.id.searchInput)
        input.setText(arguments?.getString(ARG_QUERY))
        input.setOnEditorActionListener { field, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(field.text.toString())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        search(input.text.toString())
    }

    private fun search(query: String) {
        disposables.clear()
        if (query.isBlank()) {
            adapter.videos = emptyList()
            return
        }
        disposables.add(
            app.api.search(query.trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adapter.videos = it.data }, { baseActivity.displayError(it) })
        )
    }

    private class ResultsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var videos: List<Video> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val video = videos[position]
            (holder.itemView as TextView).text = video.title()
            holder.itemView.setOnClickListener { (it.context as? OnVideoClickListener)?.onVideoClick(video) }
        }

        override fun getItemCount() = videos.size
    }

    companion object {
        private const val ARG_QUERY = "query"

        fun newInstance(query: String?) = SearchFragment().apply { arguments = bundleOf(ARG_QUERY to query) }
    }
}
