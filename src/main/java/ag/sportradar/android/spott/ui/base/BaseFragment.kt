/*
 * Base fragment giving access to the App, the host BaseActivity and a CompositeDisposable that is
 * cleared, not disposed, in onDestroyView so it can be reused when the view is recreated.
 */
package ag.sportradar.android.spott.ui.base

import ag.sportradar.android.spott.App

import androidx.fragment.app.Fragment

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Base fragment class for application.
 */
abstract class BaseFragment : Fragment() {

    protected val app by lazy { context?.applicationContext as App }
    val baseActivity by lazy { activity as BaseActivity }
    protected val disposables = CompositeDisposable()

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

}
