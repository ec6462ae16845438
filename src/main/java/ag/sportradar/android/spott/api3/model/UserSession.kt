/*
 * Session record with every field nullable, plus nested Metadata naming the app, version and
 * device.
 */
package ag.sportradar.android.spott.api3.model

data class UserSession(
    val id: String?,
    val createdAt: Long?,
    val isCurrent: Boolean?,
    val meta: Metadata?,
) {
    data class Metadata(
        val appName: String?,
        val appVersion: String?,
        val appDeviceName: String?,
    )
}
