/*
 * The videos a search found (GET search).
 */
package ag.sportradar.android.spott.api.model

data class SearchContent(val data: List<Video> = emptyList())
