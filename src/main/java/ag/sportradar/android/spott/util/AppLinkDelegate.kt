/*
 * The addresses of a video outside the app: the app's own link (appScheme://appSchemeHostName/<id>) and its web page
 * (webScheme://webHostName/<id>), written into calendar entries.
 */
package ag.sportradar.android.spott.util

open class AppLinkDelegate(
    open val appScheme: String,
    open val appSchemeHostName: String,
    open val webHostName: String,
    open val webScheme: String
)
