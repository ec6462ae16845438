/*
 * Sends a user who asked for a premium feature on: signed in to the products, signed out to the login. Subscribes
 * to the user provider's isLoggedIn().
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.product.ProductsActivity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable

class StartUserSubscriber(private val context: Context) : SingleObserver<Boolean> {

    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(isLoggedIn: Boolean) {
        val activity = activity(context) ?: return
        if (isLoggedIn) ProductsActivity.start(activity) else LoginActivity.start(activity)
    }

    override fun onError(e: Throwable) = e.printStackTrace()

    /** The activity a view's context stands for. */
    private fun activity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> activity(context.baseContext)
        else -> null
    }
}
