/*
 * Supplies the item views for the NHL video module and adds badges to each item. createItemBadges
 * chooses the badge from the video's distribution type and stream status. An announced stream gets
 * a day, month and time badge, a live stream gets the live badge, and any other stream or a VOD
 * gets a long date. All times are shown in the app's time zone.
 */
package ott.nhl.ui.videos

import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosItemView
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosUiDelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import ott.nhl.R

class NHLVideosUi : ModuleVideosUiDelegate() {

    override fun showDescription(): Boolean = true

    /**
     * Both orientations use NHLVideosItemView, and the horizontal flag is passed through to it.
     */
    override fun createItem(context: Context, horizontal: Boolean): ModuleVideosItemView {
        return NHLVideosItemView(context, horizontal)
    }

    override fun createItemBadges(container: FrameLayout, horizontal: Boolean, video: Video) {
        val streamStatus = video.status?.type()
        val distributionType = video.distributionType?.type()

        // Badge times use the app's configured zone rather than the zone the start time carries.
        val defaultDateTimeZone = container.context.getApp().timeZone

        // A null distribution type or any type other than STREAM and VOD gets no badge.
        if (distributionType == Video.DistributionType.Type.STREAM) {
            when (streamStatus) {
                Video.Status.Type.Announced -> {
                    // Inflating with attachToRoot false gives the badge the container's layout
                    // params, so its text can be set before addView attaches it.
                    LayoutInflater.from(container.context).inflate(R.layout.nhl_badge_text, container, false).let {
                        // The quoted pipe is literal, giving day.month | hour:minute in 24-hour
                        // form.
                        it.findViewById<TextView>(R.id.badgeText).text = video.startTime.withZone(defaultDateTimeZone).toString("dd.MM '|' HH:mm")
                        container.addView(it)
                    }
                }
                Video.Status.Type.Live -> {
                    // This inflate attaches the live badge directly into the container, so no
                    // addView follows.
                    View.inflate(container.context, R.layout.ott_badge_live, container)
                }
                else -> {
                    LayoutInflater.from(container.context).inflate(R.layout.nhl_badge_text, container, false).let {
                        it.findViewById<TextView>(R.id.badgeText).text = video.startTime.withZone(defaultDateTimeZone).toString("MMMM d, yyyy")
                        container.addView(it)
                    }
                }
            }
        } else if (distributionType == Video.DistributionType.Type.VOD) {
            LayoutInflater.from(container.context).inflate(R.layout.nhl_badge_text, container, false).let {
                it.findViewById<TextView>(R.id.badgeText).text = video.startTime.withZone(defaultDateTimeZone).toString("MMMM d, yyyy")
                container.addView(it)
            }
        }
    }
}
