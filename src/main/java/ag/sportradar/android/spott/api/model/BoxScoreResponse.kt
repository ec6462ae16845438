/*
 * A game's box score (GET content/{id}/boxscore): the teams and, per team in the same order, its score lines.
 */
package ag.sportradar.android.spott.api.model

data class BoxScoreResponse(val teams: List<Team>? = null, val scoring: List<List<Score>>? = null)
