/*
 * Where a push notification asks the app to go: a video, the schedule on a date, or a navigation item (null id: the
 * home page). Not sealed: MainActivity's `when` over a nullable model has no null branch.
 */
package ag.sportradar.android.spott.deeplink

abstract class DeeplinkModel {
    class DeeplinkVideo(val id: Int) : DeeplinkModel()
    class DeeplinkSchedule(val date: String) : DeeplinkModel()
    class DeeplinkNavigation(val id: Int?) : DeeplinkModel()
}
