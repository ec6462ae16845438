/*
 * A curated tile in a module lane. Its "type" says what a tap does: "video"/"content" play [video],
 * "internal"/"content_page" open page [page_id], "external"/"web_external" open [link] in the browser,
 * "web_internal" in the web view, "schedule_page" the event schedule.
 */
package ag.sportradar.android.spott.api.model

import java.io.Serializable

data class Collection(
    val type: String? = null,
    val title: Translations<String> = Translations(),
    val showTitle: Boolean = true,
    val editorial: Editorial? = null,
    val image: String? = null,
    val images: Images? = null,
    val video: Video? = null,
    val page_id: Int? = null,
    val link: Link? = null
) : MixedList.Item, Serializable {

    data class Link(val url: String? = null) : Serializable

    data class Images(val mobile: String? = null) : Serializable
}
