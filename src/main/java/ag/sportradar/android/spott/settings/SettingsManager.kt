/*
 * Persists small settings in plain shared preferences named after the package: whether to show
 * notifications onboarding, and the Pushwoosh local notification request id scheduled for each
 * video. A second, encrypted preferences store is also built, keyed by an AES-256-GCM master key.
 */
package ag.sportradar.android.spott.settings

import android.content.Context

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.pushwoosh.notification.LocalNotificationRequest

class SettingsManager(context: Context) {

    private val masterKey = MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

    val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    /**
     * Keys are encrypted with AES-256-SIV and values with AES-256-GCM, in a file named after the
     * package with a secure_ prefix, separate from the plain store.
     */
    val encryptedSharedPreferences = EncryptedSharedPreferences.create(
            context,
            "secure_" + context.packageName,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * Defaults to true, so onboarding shows until false is stored.
     */
    fun showNotificationsOnboarding() = sharedPreferences.getBoolean("show_notifications_onboarding", true)

    fun setShowNotificationsOnboarding(show: Boolean) = sharedPreferences.edit().putBoolean("show_notifications_onboarding", show).apply()

    /**
     * Uses one key per video, e.g. video 42 maps to video_local_notification_42, so saving again
     * for the same video overwrites the previous id.
     */
    fun saveVideoLocalNotificationId(videoId: Int, localNotificationRequest: LocalNotificationRequest) = sharedPreferences.edit()
            .putInt("video_local_notification_$videoId", localNotificationRequest.requestId)
            .apply()

    fun removeVideoLocalNotificationId(videoId: Int) = sharedPreferences.edit()
            .remove("video_local_notification_$videoId")
            .apply()

    /**
     * Returns 0 when nothing is stored for this video.
     */
    fun getVideoLocalNotificationId(videoId: Int) = sharedPreferences.getInt("video_local_notification_$videoId", 0)

}
