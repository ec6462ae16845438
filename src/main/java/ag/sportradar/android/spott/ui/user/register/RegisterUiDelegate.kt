/*
 * Builds the registration screen's view for RegisterActivity; each app sets its own (App.registerUiDelegate),
 * OTTRegisterUi by default.
 */
package ag.sportradar.android.spott.ui.user.register

abstract class RegisterUiDelegate {

    abstract fun create(activity: RegisterActivity): RegisterView
}
