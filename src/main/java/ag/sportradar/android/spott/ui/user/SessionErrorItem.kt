/*
 * What went wrong with the signed-in user's sessions on the profile screen: the list could not be loaded, or a
 * session could not be deleted. ProfileView picks its message by the kind.
 */
package ag.sportradar.android.spott.ui.user

sealed class SessionErrorItem {

    class SessionLoadingError(error: Throwable) : SessionErrorItem()

    class SessionDeleteError(error: Throwable) : SessionErrorItem()
}
