/*
 * Wraps the list of Team models returned under a response's data field.
 */
package ag.sportradar.android.spott.api3.response

import ag.sportradar.android.spott.api3.model.Team

data class TeamsResponse(val data: List<Team>)
