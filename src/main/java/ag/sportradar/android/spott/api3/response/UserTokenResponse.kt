/*
 * The answer of POST {client}/extend_token: the user's renewed token.
 */
package ag.sportradar.android.spott.api3.response

data class UserTokenResponse(val token: String?)
