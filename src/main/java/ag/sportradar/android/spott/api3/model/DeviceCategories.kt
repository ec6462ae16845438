/*
 * Flags which device kinds apply: web, app and bigscreen.
 */
package ag.sportradar.android.spott.api3.model

data class DeviceCategories(
    val web: Boolean,
    val app: Boolean,
    val bigscreen: Boolean
)
