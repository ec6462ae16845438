/*
 * The splash App uses unless a flavour sets its own: the logo on the app's background for at least one second.
 */
package ag.sportradar.android.spott.ui.splash

import ag.sportradar.android.spott.R

import android.view.View

open class DefaultSplashUi : SplashUi {

    override fun getLayoutRes() = R.layout.splash

    override fun onCreate(activity: SplashActivity, view: View) {}

    override fun hasCustomTimer() = false

    override fun getDefaultTimerSeconds() = 1
}
