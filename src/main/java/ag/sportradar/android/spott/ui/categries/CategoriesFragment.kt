/*
 * The categories page (native page 1000007): the names of the current portal's categories (GET categories), one
 * row each, reloaded by a pull.
 */
package ag.sportradar.android.spott.ui.categries

import ag.sportradar.android.spott.api.model.Category
import ag.sportradar.android.spott.ui.base.BaseListPageFragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class CategoriesFragment : BaseListPageFragment() {

    override val adapter = CategoriesAdapter()

    /**
     * Shows the progress indicator, fetches the categories on an IO thread and handles the result
     * on the main thread, where views may be touched; the subscription is kept in disposables.
     */
    override fun loadData() {
        loading(true)
        disposables.add(
            app.api.categories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loading(false)
                    adapter.categories = it
                }, {
                    // Hide the indicator on failure too, or it keeps spinning behind the error.
                    loading(false)
                    displayError(it)
                })
        )
    }

    class CategoriesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var categories: List<Category> = emptyList()
            set(value) {
                field = value
                // All rows are redrawn, since the list is swapped whole rather than edited.
                notifyDataSetChanged()
            }

        /**
         * Rows are the platform's one-line list item, whose root is a TextView; onBindViewHolder's
         * cast of itemView relies on it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = categories[position].name
        }

        /**
         * Zero until a load succeeds, so no rows show before then.
         */
        override fun getItemCount() = categories.size
    }

    companion object {
        fun newInstance() = CategoriesFragment()
    }
}
