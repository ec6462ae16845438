/*
 * A team of the SSO client (GET {client}/teams).
 */
package ag.sportradar.android.spott.api3.model

data class Team(val id: Int, val name: String?)
