/*
 * Shows the push-notification onboarding sheet only when config and translations are present, push
 * is enabled in the app settings, the stored settings still ask for onboarding, and no sheet from
 * this instance is already visible.
 */
package ag.sportradar.android.spott.ui.notifications

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.settings.SettingsManager
import android.app.Activity

class DefaultNotificationsUi : NotificationsUiDelegate() {

    private var notificationsOnboarding: NotificationsOnboarding? = null

    override fun showNotificationsOnboarding(
        activity: Activity,
        config: Config?,
        translations: TranslationsData?
    ) {
        config ?: return
        translations ?: return

        if (!config.data.appSettings.pushNotifications) {
            return
        }

        val manager = SettingsManager(activity)
        if (!manager.showNotificationsOnboarding()) {
            return
        }

        // Only the last sheet created here is tracked, so repeated calls while it is open never
        // stack a second one.
        if (notificationsOnboarding?.isShowing == true) {
            return
        }

        notificationsOnboarding = NotificationsOnboarding(activity, translations)
        notificationsOnboarding?.show()
    }
}
