/*
 * Carries an NHL user profile in which only the string id is required; every address, birth,
 * contact and photo field and the favorite team list may be null.
 */
package ott.nhl.io

data class NHLProfile(
    val id: String,
    val address1: String?,
    val address2: String?,
    val city: String?,
    val countryCode: String?,
    val dayOfBirth: String?,
    val email: String?,
    val emailVerified: Boolean?,
    val firstName: String?,
    val lastName: String?,
    val monthOfBirth: String?,
    val phone: String?,
    val postalCode: String?,
    val stateCode: String?,
    val username: String?,
    val photoUrl: String?,
    val favoriteTeams: List<NHLProfileTeam>?
)
