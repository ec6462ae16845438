/*
 * The videos related to one (GET content/{id}/related-content). Read as data or videos.
 */
package ag.sportradar.android.spott.api.model

data class RelatedContent(val data: List<Video> = emptyList()) {
    val videos get() = data
}
