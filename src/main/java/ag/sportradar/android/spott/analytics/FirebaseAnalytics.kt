/*
 * Logs user actions to Firebase Analytics. Each public method builds an optional parameter bundle
 * and logs it under a fixed event name, all through one Firebase instance fetched at construction;
 * the methods share no other state and can be called in any order.
 */
package ag.sportradar.android.spott.analytics

import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Video
import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics.Param

class FirebaseAnalytics constructor(context: Context) {
    private val firebaseAnalytics: com.google.firebase.analytics.FirebaseAnalytics

    /**
     * The instance is fetched once from the given context and reused for every event.
     */
    init {
        firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)
    }

    /**
     * The category is "bottom" or "side" depending on the flag, so the same item id can be told
     * apart by which menu it was clicked in.
     */
    fun onMenuItemClick(item: NavItem, isBottomMenu: Boolean) {

        val itemCategory: String
        if (isBottomMenu) {
            itemCategory = "bottom"
        } else {
            itemCategory = "side"
        }

        val bundle = bundleOf(
            Param.ITEM_ID to item.id,
            Param.ITEM_NAME to item.title?.get(),
            Param.ITEM_CATEGORY to itemCategory
        )
        firebaseAnalytics.logEvent("menu_click", bundle)
    }


    fun onVideoItemClick(item: Video) {
        val bundle = bundleOf(
            Param.ITEM_ID to item.id,
            Param.ITEM_NAME to item.title()
        )
        firebaseAnalytics.logEvent("video_click", bundle)
    }

    fun onAppOpen() {
        // Passing null logs the event with no parameters, as the login and sign-up events also do.
        firebaseAnalytics.logEvent("app_open", null)
    }

    fun onLogin() {
        firebaseAnalytics.logEvent("login", null)
    }

    fun onSignUp() {
        firebaseAnalytics.logEvent("sign_up", null)
    }

    fun onLocalNotificationAdded(video: Video) {
        // The video id goes under both the custom "contentID" key and the standard item id key, so
        // both carry the same value.
        val bundle = bundleOf(
            "contentID" to video.id,
            Param.ITEM_ID to video.id,
            Param.ITEM_NAME to video.title()
        )
        firebaseAnalytics.logEvent("local_notification_added", bundle)
    }

    fun onLocalNotificationRemoved(video: Video) {
        val bundle = bundleOf(
            "contentID" to video.id,
            Param.ITEM_ID to video.id,
            Param.ITEM_NAME to video.title()
        )
        firebaseAnalytics.logEvent("local_notification_removed", bundle)
    }
}
