/*
 * The reset-password screen of an app (App.resetPasswordUi): ResetPasswordActivity hands it its lifecycle and data.
 */
package ag.sportradar.android.spott.ui.user.password

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData

interface ResetPasswordUi {

    /** Called after the activity's own onCreate; sets the activity's content. */
    fun onCreate(activity: ResetPasswordActivity)

    fun onDestroy()

    fun onConfigLoaded(config: Config)

    fun onTranslationsLoaded(data: TranslationsData)
}
