/*
 * The team flavour's login screen (App.loginDelegate in NHLApp): NHLLoginView.
 */
package ott.nhl.ui.user.login

import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.login.LoginDelegate
import ag.sportradar.android.spott.ui.user.login.LoginView

class NHLLoginUi : LoginDelegate() {

    override fun createView(activity: LoginActivity): LoginView = NHLLoginView(activity)
}
