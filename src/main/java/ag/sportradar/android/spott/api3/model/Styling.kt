/*
 * Holds a single Colors value under the field app, compared by content.
 */
package ag.sportradar.android.spott.api3.model

data class Styling(
    val app: Colors,
)
