/*
 * Tells listeners when the app as a whole comes to the foreground (its first started activity) or goes to the
 * background (its last stopped one), from the activity lifecycle. The app installs it once (init).
 */
package ag.sportradar.android.spott.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

class LaolaForeground private constructor() : Application.ActivityLifecycleCallbacks {

    interface LaolaAppVisibilityListener {
        fun onBecameForeground()
        fun onBecameBackground()
    }

    private val listeners = mutableListOf<LaolaAppVisibilityListener>()
    private var started = 0

    fun addListener(listener: LaolaAppVisibilityListener) {
        listeners += listener
    }

    fun removeListener(listener: LaolaAppVisibilityListener) {
        listeners -= listener
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) listeners.toList().forEach { it.onBecameForeground() }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0) listeners.toList().forEach { it.onBecameBackground() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private val instance = LaolaForeground()

        fun init(application: Application) {
            application.registerActivityLifecycleCallbacks(instance)
        }

        fun get() = instance
    }
}
