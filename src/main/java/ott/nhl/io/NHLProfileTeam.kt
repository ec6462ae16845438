/*
 * Ties a profile to one NHLTeam with an optional favorite flag and sequence number.
 */
package ott.nhl.io

data class NHLProfileTeam(
    val favorite: Boolean?,
    val sequence: Int?,
    val team: NHLTeam
)
