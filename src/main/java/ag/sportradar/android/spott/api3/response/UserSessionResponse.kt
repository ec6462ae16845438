/*
 * Wraps the list of UserSession models returned under a response's data field.
 */
package ag.sportradar.android.spott.api3.response

import ag.sportradar.android.spott.api3.model.UserSession

data class UserSessionResponse(val data: List<UserSession>)
