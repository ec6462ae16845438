package ag.sportradar.android.spott.util

import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException
import timber.log.Timber

object Logging {

    fun init() {
        RxJavaPlugins.setErrorHandler { e: Throwable -> handleError(e) }
    }

    private fun handleError(e: Throwable) {
        // SocketException is already an IOException; these are dropped. Bug-type errors go to the
        // thread's handler, or are lost if none is set. Everything else is logged.
        when (e) {
            is IOException, is SocketException, is InterruptedException -> {
                // Ignore
            }
            is NullPointerException, is IllegalArgumentException, is IllegalStateException -> {
                val currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler?.uncaughtException(currentThread, e)
            }
            else -> {
                Timber.e(e)
            }
        }
    }
}
