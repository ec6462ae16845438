/*
 * The splash screen's look and timing: its layout, a hook to drive it, and how long it stays at least. A UI with its
 * own timer (hasCustomTimer) calls SplashActivity.onCustomTimerFinished when that timer ends.
 */
package ag.sportradar.android.spott.ui.splash

import android.view.View

import androidx.annotation.LayoutRes

interface SplashUi {

    @LayoutRes
    fun getLayoutRes(): Int

    fun onCreate(activity: SplashActivity, view: View)

    fun hasCustomTimer(): Boolean

    /** The least time the splash shows, in seconds. */
    fun getDefaultTimerSeconds(): Int
}
