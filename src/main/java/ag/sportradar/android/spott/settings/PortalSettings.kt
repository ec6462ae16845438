/*
 * The portal (regional edition) the app shows, as chosen at the first start or on the settings page: its id keys the
 * navigation and is sent with page, module and category calls, its code goes to the player configuration.
 * Before any choice the id is 0, which no portal has.
 */
package ag.sportradar.android.spott.settings

import ag.sportradar.android.spott.api.model.Portal

import android.content.Context

import androidx.preference.PreferenceManager

object PortalSettings {

    fun getPortalId(context: Context) = PreferenceManager.getDefaultSharedPreferences(context).getInt("portal_id", 0)

    fun getPortalName(context: Context) =
        PreferenceManager.getDefaultSharedPreferences(context).getString("portal_name", null) ?: ""

    fun setPortal(context: Context, portal: Portal) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putInt("portal_id", portal.id)
            .putString("portal_name", portal.portal)
            .apply()
    }
}
