/*
 * A page's texts in one language.
 */
package ag.sportradar.android.spott.api3.model

data class PageTranslation(val title: String?)
