package ag.sportradar.android.spott.util

import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException
import timber.log.Timber

object Logging {

    fun init() {
        RxJavaPlugins.setErrorHandler { e: Throwable -> handleError(e) }
    }

    private fun handleError(e: Throwable) {
        // RxJava hands undeliverable errors over wrapped; their cause is what is sorted here.
        // SocketException is already an IOException; these are dropped. Bug-type errors go to the
        // thread's handler, or are lost if none is set. Everything else is logged.
        when (val cause = (e as? UndeliverableException)?.cause ?: e) {
            is IOException, is SocketException, is InterruptedException -> {
                // Ignore
            }
            is NullPointerException, is IllegalArgumentException, is IllegalStateException -> {
                val currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler?.uncaughtException(currentThread, cause)
            }
            else -> {
                Timber.e(cause)
            }
        }
    }
}
