/*
 * Builds the login screen's view for LoginActivity; each app sets its own (App.loginDelegate), OTTLogin by default.
 */
package ag.sportradar.android.spott.ui.user.login

abstract class LoginDelegate {

    abstract fun createView(activity: LoginActivity): LoginView
}
