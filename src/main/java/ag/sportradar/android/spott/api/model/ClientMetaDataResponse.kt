/*
 * The values of one client metadata field (GET catalogue/client-metadata/{id}).
 */
package ag.sportradar.android.spott.api.model

data class ClientMetaDataResponse(val data: List<ClientMetaData>? = null)
