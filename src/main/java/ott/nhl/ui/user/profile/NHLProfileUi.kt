/*
 * The team flavour's profile screen (App.profileUiDelegate in NHLApp): NHLProfileView.
 */
package ott.nhl.ui.user.profile

import ag.sportradar.android.spott.ui.user.profile.ProfileActivity
import ag.sportradar.android.spott.ui.user.profile.ProfileUiDelegate
import ag.sportradar.android.spott.ui.user.profile.ProfileView

class NHLProfileUi : ProfileUiDelegate {

    override fun create(activity: ProfileActivity): ProfileView = NHLProfileView(activity)
}
