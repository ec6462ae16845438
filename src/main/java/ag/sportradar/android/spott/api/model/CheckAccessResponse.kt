/*
 * The answer of POST checkaccess: data is the player token, absent when access is refused.
 */
package ag.sportradar.android.spott.api.model

data class CheckAccessResponse(val data: String? = null)
