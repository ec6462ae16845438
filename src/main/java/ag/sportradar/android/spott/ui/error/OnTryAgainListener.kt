/*
 * Called when the user asks to repeat something that failed (the try-again action of an ErrorToast).
 */
package ag.sportradar.android.spott.ui.error

fun interface OnTryAgainListener {
    fun onTryAgain()
}
