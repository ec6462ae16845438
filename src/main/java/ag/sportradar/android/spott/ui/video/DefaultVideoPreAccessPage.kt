/*
 * App's default pre-access page: a stream that is announced and has not started yet has nothing to play, so it
 * opens VideoPreAccessActivity (title, start time, description) instead of the player. Everything else plays.
 */
package ag.sportradar.android.spott.ui.video

import ag.sportradar.android.spott.api.model.Video

import android.app.Activity

import io.reactivex.rxjava3.core.Single

class DefaultVideoPreAccessPage : VideoPreAccessPage {

    /**
     * The start time is checked too, since the status is as old as the list the video came from.
     */
    override fun hasPreAccessPage(video: Video): Single<Boolean> = Single.fromCallable {
        video.status?.type() == Video.Status.Type.Announced && video.startTime.isAfterNow
    }

    override fun startPreAccessPage(activity: Activity, video: Video) = VideoPreAccessActivity.start(activity, video)
}
