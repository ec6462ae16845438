/*
 * One line of a box score: the points of a "Period" (sequence 1..3), "Overtime", "Shootout" or the "Total".
 */
package ag.sportradar.android.spott.api.model

data class Score(val type: String? = null, val sequence: Int? = null, val points: String? = null)
