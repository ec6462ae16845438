/*
 * Profile UI delegate that builds an OTTProfileView for the given activity.
 */
package ag.sportradar.android.spott.ui.user.profile

class OTTProfileUi : ProfileUiDelegate {
    override fun create(activity: ProfileActivity): ProfileView = OTTProfileView(activity)
}
