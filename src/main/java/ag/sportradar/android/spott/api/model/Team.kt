/*
 * A team of a game's box score or timeline.
 */
package ag.sportradar.android.spott.api.model

data class Team(val id: Int = 0, val name: String = "", val shortname: String = "", val logo: String? = null)
