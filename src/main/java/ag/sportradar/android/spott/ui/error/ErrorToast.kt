/*
 * Shows a failed load at the bottom of a screen: the error's message for the user and a try-again action that hands
 * back to the listener. A Snackbar anchored to the screen's content view.
 */
package ag.sportradar.android.spott.ui.error

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.userMessage

import android.view.View

import com.google.android.material.snackbar.Snackbar

class ErrorToast(view: View, error: Throwable, listener: OnTryAgainListener) {

    private val snackbar = Snackbar.make(view, error.userMessage(view.context), Snackbar.LENGTH_LONG)
        .setAction(R.string.try_again) { listener.onTryAgain() }

    fun show() {
        snackbar.show()
    }
}
