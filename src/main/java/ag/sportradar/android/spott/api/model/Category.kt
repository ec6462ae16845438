/*
 * A content category (GET categories; also the categories of an event).
 */
package ag.sportradar.android.spott.api.model

import java.io.Serializable

data class Category(val id: Int = 0, val name: String? = null) : Serializable
