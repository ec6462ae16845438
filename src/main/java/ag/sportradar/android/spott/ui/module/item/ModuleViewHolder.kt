/*
 * The holder of one module (lane) of a content page. The page adapter creates it from the module's ModuleType, binds
 * it, unbinds it when it is recycled and hands on the list's attach/detach and the page's pause, resume and destroy,
 * so a holder that plays or loads something (single promotion, content-box reloads) can follow them.
 */
package ag.sportradar.android.spott.ui.module.item

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Module

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class ModuleViewHolder<T : Module>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    constructor(parent: ViewGroup, @LayoutRes layoutId: Int) :
        this(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    /** The holder's running requests; cleared when it is unbound or destroyed. */
    protected val compositeDisposable = CompositeDisposable()

    abstract fun bind(module: T)

    /** The holder was recycled: what it started for its module stops. */
    open fun unbind() {
        compositeDisposable.clear()
    }

    open fun onViewAttached() {}

    open fun onViewDetached() {}

    open fun onPause() {}

    open fun onResume() {}

    open fun onDestroy() {
        compositeDisposable.clear()
    }

    /** The module title's style from the resources: bold or not, its size in px, whether the indicator bars show. */
    protected fun Context.moduleTypeTitleStyle(): Boolean = resources.getBoolean(R.bool.module_title_bold)

    protected fun Context.moduleTypeTitleSize(): Float = resources.getDimension(R.dimen.module_title_size)

    protected fun Context.moduleTypeIndicatorsVisibility(): Boolean =
        resources.getBoolean(R.bool.module_title_indicator_visible)
}
