/*
 * Describes a team by numeric ids, common name and tri-code.
 */
package ott.nhl.io

import com.google.gson.annotations.SerializedName

data class NHLTeam(
    val id: Int,
    val commonName: String,
    val triCode: String,
    val competitorId: Int,
    @SerializedName("sr:team:id")
    val srTeamId: Int?
)
