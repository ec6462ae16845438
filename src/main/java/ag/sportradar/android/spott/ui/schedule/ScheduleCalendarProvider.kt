/*
 * Opens a calendar app with a Video already filled in as a new event. startSchedulingAppChooser
 * builds an ACTION_INSERT intent on the calendar events URI, sets the title, time range and a
 * description holding app and web links, then shows it through a system chooser. Only
 * startSchedulingAppChooser is public; the other two functions build its intent.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.util.AppLinkDelegate
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import timber.log.Timber

object ScheduleCalendarProvider {

    private fun composeIntentForScheduling(video: Video, context: Context): Intent =
        Intent(Intent.ACTION_INSERT).apply {
            data = CalendarContract.Events.CONTENT_URI
            putExtra(CalendarContract.Events.TITLE, video.title())
            putExtra(
                CalendarContract.Events.DESCRIPTION,
                prepareDescriptionForEvent(video, context.getApp().appLinkDelegate)
            )
            putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
            putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, video.startTime.millis)
            // endTime may be null, and then the end-time extra is put as null.
            putExtra(CalendarContract.EXTRA_EVENT_END_TIME, video.endTime?.millis)
        }.let { Intent.createChooser(it, "Schedule using...") }

    private fun prepareDescriptionForEvent(video: Video, linkDelegate: AppLinkDelegate): String {
        val appLinkPart =
            linkDelegate.appScheme + "://" + linkDelegate.appSchemeHostName + "/" + video.id
        val appLinkDescription = "View in App: $appLinkPart"
        // Built like the app link: webScheme://webHostName/<id>.
        val webLinkPart = linkDelegate.webScheme + "://" + linkDelegate.webHostName + "/" + video.id
        val webLinkDescription = "View in Web: $webLinkPart"
        // The result is the video description, a blank line, the app link line, then the web link
        // line.
        return StringBuilder(video.description()).append("\n\n").append(appLinkDescription)
            .append("\n").append(webLinkDescription).toString()
    }

    fun startSchedulingAppChooser(video: Video, context: Context) {
        try {
            // If no app can handle the intent, it only logs a warning, and the user sees nothing.
            context.startActivity(composeIntentForScheduling(video, context))
        } catch (ex: ActivityNotFoundException) {
            //There's no app which could handle calendar scheduling
            Timber.w("Looks like there're no available calendar apps for user to schedule")
        }
    }
}
