/*
 * What App.notificationsUi does for the main screen: offer the push-notification onboarding once the config and
 * translations are known. DefaultNotificationsUi is App's default; a flavour may hand in its own.
 */
package ag.sportradar.android.spott.ui.notifications

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData

import android.app.Activity

abstract class NotificationsUiDelegate {

    /**
     * Called by MainActivity whenever its config or translations arrive; either may still be null.
     */
    abstract fun showNotificationsOnboarding(activity: Activity, config: Config?, translations: TranslationsData?)
}
