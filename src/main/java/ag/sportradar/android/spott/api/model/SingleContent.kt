/*
 * One video (GET content/{id}).
 */
package ag.sportradar.android.spott.api.model

data class SingleContent(val data: Video = Video())
