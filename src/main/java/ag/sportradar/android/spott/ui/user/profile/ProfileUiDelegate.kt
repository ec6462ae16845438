/*
 * Builds the profile screen's view for ProfileActivity; each app sets its own (App.profileUiDelegate).
 */
package ag.sportradar.android.spott.ui.user.profile

interface ProfileUiDelegate {

    fun create(activity: ProfileActivity): ProfileView
}
