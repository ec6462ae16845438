/*
 * The answer of POST contents/{id}/check-access: the token the player sends for the stream.
 */
package ag.sportradar.android.spott.api3.response

data class PlayerTokenResponse(val token: String?)
