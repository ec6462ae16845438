/*
 * An error the SSO API answered with (see ApiUtils): its message and the first message per failing field.
 */
package ag.sportradar.android.spott.api3.model

class ApiError(message: String, val errors: Map<String, String>) : Exception(message)
