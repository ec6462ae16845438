/*
 * Keeps launch dates and usage counters in the settings manager's shared preferences, so they
 * persist across app runs. Construction stores the first-launch and last-launch dates if they are
 * absent. The on* methods then add to the counters or stamp the last launch, and the public
 * getters read the values back. Counters read as 0 when absent, and dates are stored as strings
 * and parsed back into DateTime.
 */
package ag.sportradar.android.spott.analytics

import ag.sportradar.android.spott.settings.SettingsManager
import android.content.Context
import org.joda.time.DateTime

class InAppAnalytics constructor(context: Context) {

    companion object {
        const val FIRST_LAUNCH_DATE = "first_launch_date"
        const val LAST_LAUNCH_DATE = "last_launch_date"
        const val LAUNCH_COUNT = "launch_count"
        const val STREAM_STARTED_COUNT = "stream_started_count"
        const val VOD_STARTED_COUNT = "vod_started_count"
    }

    private val settingsManager = SettingsManager(context)

    /**
     * On an empty store, this saves the current time T as the first launch, then T again as the
     * last launch, because the last-launch fallback reuses the first date.
     */
    init {
        getFirstAppLaunch()
        getLastAppLaunch()
    }

    /**
     * Dates are written as Joda's ISO string form, which DateTime.parse in the public getters
     * reads back.
     */
    private fun setFirstLaunch(dateTime: DateTime) {
        settingsManager.sharedPreferences.edit()
            .putString(FIRST_LAUNCH_DATE, dateTime.toString()).apply()
    }

    private fun getFirstLaunchString(): String? {
        return settingsManager.sharedPreferences.getString(FIRST_LAUNCH_DATE, null)
    }

    private fun setLastLaunch(dateTime: DateTime) {
        settingsManager.sharedPreferences.edit()
            .putString(LAST_LAUNCH_DATE, dateTime.toString()).apply()
    }

    private fun getLastLaunchString(): String? {
        return settingsManager.sharedPreferences.getString(LAST_LAUNCH_DATE, null)
    }

    private fun setLaunchCount(count: Int) {
        settingsManager.sharedPreferences.edit()
            .putInt(LAUNCH_COUNT, count).apply()
    }

    private fun getLaunchCount(): Int {
        return settingsManager.sharedPreferences.getInt(LAUNCH_COUNT, 0)
    }

    private fun setStreamStartedCount(count: Int) {
        settingsManager.sharedPreferences.edit()
            .putInt(STREAM_STARTED_COUNT, count).apply()
    }

    private fun getStreamStartedCountInt(): Int {
        return settingsManager.sharedPreferences.getInt(STREAM_STARTED_COUNT, 0)
    }

    private fun setVODStartedCount(count: Int) {
        settingsManager.sharedPreferences.edit()
            .putInt(VOD_STARTED_COUNT, count).apply()
    }

    private fun getVODStartedCountInt(): Int {
        return settingsManager.sharedPreferences.getInt(VOD_STARTED_COUNT, 0)
    }

    /**
     * Returns the stored date if one exists. Otherwise it saves the current time and returns it,
     * so later calls return that same first value.
     */
    fun getFirstAppLaunch(): DateTime {
        val firstDate = getFirstLaunchString()
        if (firstDate != null) {
            return DateTime.parse(firstDate)
        } else {
            val now = DateTime.now()
            setFirstLaunch(now)
            return now
        }
    }

    fun getLastAppLaunch(): DateTime {
        val lastDate = getLastLaunchString()
        if (lastDate != null) {
            return DateTime.parse(lastDate)
        } else {
            // With no last launch saved yet, this falls back to the first-launch date rather than
            // the current time, so both dates start equal.
            val now = getFirstAppLaunch()
            setLastLaunch(now)
            return now
        }
    }

    fun getAppLaunchCount(): Int {
        return getLaunchCount()
    }

    fun getStreamStartedCount(): Int {
        return getStreamStartedCountInt()
    }

    fun getVodStartedCount(): Int {
        return getVODStartedCountInt()
    }

    /**
     * Adds one to the stored count and stamps the current time as the last launch; for example, a
     * count of 0 becomes 1 on the first call. The stream and VOD counters below use the same read,
     * add one, write pattern.
     */
    fun onAppLaunch() {
        val count = getAppLaunchCount() + 1
        val now = DateTime.now()
        setLaunchCount(count)
        setLastLaunch(now)
    }

    fun onStreamStarted() {
        val count = getStreamStartedCount() + 1
        setStreamStartedCount(count)
    }

    fun onVODStarted() {
        val count = getVodStartedCount() + 1
        setVODStartedCount(count)
    }
}
