/*
 * What an onboarding view reports to OnboardingActivity: finished, or the user chose to register or to log in.
 */
package ag.sportradar.android.spott.ui.onboarding

interface OnboardingCallback {
    fun onCompleted()
    fun onRegisterButtonClicked()
    fun onLoginButtonClicked()
}
