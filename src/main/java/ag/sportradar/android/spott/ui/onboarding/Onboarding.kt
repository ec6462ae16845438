/*
 * A flavour's first-run introduction: splash asks whether it was completed, OnboardingActivity shows its view and
 * reports the user's choice back. App has none by default (no onboarding step).
 */
package ag.sportradar.android.spott.ui.onboarding

import android.app.Activity
import android.view.View

import io.reactivex.rxjava3.core.Single

interface Onboarding {

    fun isCompleted(): Single<Boolean>

    /** The whole screen; its buttons call [callback]. Null leaves the screen empty. */
    fun createView(activity: Activity, callback: OnboardingCallback): View?

    /** Whether the screen draws behind transparent status and navigation bars. */
    fun useTransparentSystemUI(): Boolean

    /** Remembers that the onboarding was seen, so [isCompleted] answers true from now on. */
    fun onCompleted()

    /** When login is required and the user is logged out: true opens registration instead of login. */
    fun ifLoginRequiredThenStartRegister(): Boolean
}
