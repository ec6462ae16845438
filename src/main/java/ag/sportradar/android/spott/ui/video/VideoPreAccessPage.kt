/*
 * How App.videoPreAccessPage decides whether a tapped video first opens a page of its own instead of the player
 * (MainActivity and PlayerActivity ask before playing), and opens it; DefaultVideoPreAccessPage is App's default.
 */
package ag.sportradar.android.spott.ui.video

import ag.sportradar.android.spott.api.model.Video

import android.app.Activity

import io.reactivex.rxjava3.core.Single

interface VideoPreAccessPage {

    fun hasPreAccessPage(video: Video): Single<Boolean>

    fun startPreAccessPage(activity: Activity, video: Video)
}
