/*
 * The kinds of screen a target opens; sent by name ("ContentPage", ...).
 */
package ag.sportradar.android.spott.api.model

enum class TargetType {
    EPG, SearchPage, OTTSchedule, EventSchedule, DynamicHome, SchoolPage, ContentPage, NativePage, LandingPage, Browser,
    WebView
}
