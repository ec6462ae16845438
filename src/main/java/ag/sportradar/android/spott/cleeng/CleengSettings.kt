/*
 * Keeps the signed-in customer's Cleeng token across starts (private preferences "cleeng").
 */
package ag.sportradar.android.spott.cleeng

import android.content.Context

class CleengSettings(context: Context) {

    private val preferences = context.getSharedPreferences("cleeng", Context.MODE_PRIVATE)

    var token: String?
        get() = preferences.getString("token", null)
        set(value) = preferences.edit().putString("token", value).apply()

    fun removeToken() = preferences.edit().remove("token").apply()
}
