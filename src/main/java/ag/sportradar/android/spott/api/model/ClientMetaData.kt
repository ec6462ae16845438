/*
 * A client-defined metadata value, e.g. a school or a broadcaster.
 */
package ag.sportradar.android.spott.api.model

import java.io.Serializable

data class ClientMetaData(val id: Int? = null, val name: String? = null) : Serializable
