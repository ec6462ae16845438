/*
 * The kind of an SSO page; sent by name.
 */
package ag.sportradar.android.spott.api3.model

enum class PageType { Home, Team, Content }
