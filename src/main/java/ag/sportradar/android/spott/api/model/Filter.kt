/*
 * The filter above a content box: tabs (each loads another module) or drop-down groups (each item adds query params).
 * On the wire "type" is "tabs" or "dropdown" (GsonParser reads it).
 */
package ag.sportradar.android.spott.api.model

sealed class Filter {

    data class Tabs(val items: List<Item>? = null) : Filter() {
        data class Item(val id: Int = 0, val title: Translations<String> = Translations(), val url: String? = null)
    }

    data class DropDown(val groups: List<Group>? = null) : Filter() {
        data class Group(val title: Translations<String> = Translations(), val items: List<Item>? = null)

        data class Item(val id: Long = 0, val title: Translations<String> = Translations(), val params: Map<String, String>? = null)
    }

    companion object {
        fun classOf(type: String) = when (type) {
            "tabs" -> Tabs::class.java
            "dropdown" -> DropDown::class.java
            else -> null
        }
    }
}
