/*
 * Supplies teaser tiles for the OTT layout and gives each one a status badge chosen from the
 * video's distribution type and status. Badge colors come from the app's styling and fall back to
 * color resources. The colors, date texts and description line limit are open members a subclass
 * can override. Its showCategory answer is what OTTModuleTeaserItemView reads to decide whether
 * the category label is shown.
 */
package ag.sportradar.android.spott.ui.module.item.teaser

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.toColorIntOrNull

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import org.joda.time.DateTimeZone

open class OTTModuleTeaserUi : ModuleTeaserUiDelegate() {

    /**
     * A descriptionMaxLines of zero or below leaves the layout's own line limit. The default
     * getter returns 0, so only an override changes it.
     */
    override fun createItem(context: Context): ModuleTeaserItemView =
        OTTModuleTeaserItemView(context).apply {
            if (descriptionMaxLines > 0) description()?.maxLines = descriptionMaxLines
        }

    /**
     * Each call adds at most one badge and never clears the container. An announced stream gets
     * the pre badge with its start date and time. A live stream gets the live badge with the
     * layout's own text. A VOD whose status is live or announced gets the post badge with a play
     * icon and its start date. Every other combination adds nothing.
     */
    override fun createItemBadges(container: ViewGroup, video: Video) {
        // Without a status type no badge is added, whatever the distribution type.
        if (video.status?.type() != null) {
            if (video.distributionType?.type() == Video.DistributionType.Type.STREAM) {
                when (video.status?.type()) {
                    Video.Status.Type.Announced -> {
                        // Inflated with attachToRoot false so it takes the container's layout
                        // params, then added explicitly below.
                        val badge = LayoutInflater.from(container.context)
                            .inflate(R.layout.ott_badge_pre, container, false)

                        val context = container.context

                        badge.findViewById<TextView>(R.id.badgeText).apply {
                            text = getBadeStreamAnnouncedText(context, video)
                            setTextColor(getBadgeTextColor(context))
                        }
                        badge.backgroundTintList =
                            ColorStateList.valueOf(getBadgeBackgroundColor(context))

                        container.addView(badge)
                    }

                    Video.Status.Type.Live -> {
                        val badge = LayoutInflater.from(container.context)
                            .inflate(R.layout.ott_badge_live, container, false)

                        val context = container.context

                        badge.backgroundTintList =
                            ColorStateList.valueOf(getBadgeBackgroundColor(context))

                        badge.findViewById<TextView>(R.id.badgeText)
                            .apply { setTextColor(getBadgeTextColor(context)) }

                        container.addView(badge)
                    }
                    else -> {
                        // nothing to do
                    }
                }
            } else if (video.distributionType?.type() == Video.DistributionType.Type.VOD) {
                when (video.status?.type()) {
                    Video.Status.Type.Live, Video.Status.Type.Announced -> {
                        val badge = LayoutInflater.from(container.context).inflate(
                            R.layout.ott_badge_post, container, false
                        )
                        badge.findViewById<ImageView>(R.id.badgeIcon)
                            .setImageResource(R.drawable.ic_play)

                        val context = container.context

                        badge.findViewById<TextView>(R.id.badgeText).apply {
                            text = getBadeVODText(context, video)
                            setTextColor(getBadgeTextColor(context))
                        }
                        badge.backgroundTintList =
                            ColorStateList.valueOf(getBadgeBackgroundColor(context))
                        container.addView(badge)
                    }
                    else -> {
                        // nothing to do
                    }
                }
            }
        }
    }

    /**
     * The styling string is used only if toColorIntOrNull parses it, and a missing or unparseable
     * value yields the resource color. The text color below works the same way.
     */
    open fun getBadgeBackgroundColor(context: Context): Int =
        getApp(context).styling?.primaryColor?.toColorIntOrNull()
            ?: ContextCompat.getColor(context, R.color.badge_background)

    open fun getBadgeTextColor(context: Context): Int =
        getApp(context).styling?.textColor?.toColorIntOrNull()
            ?: ContextCompat.getColor(context, R.color.badge_text)

    open fun getBadeVODText(context: Context, video: Video): String = video.startTime
        .withZone(DateTimeZone.getDefault())
        .toString("dd.MM.yyyy")

    /**
     * Start time in the device's default zone, shown as day.month, a quoted literal bar, then the
     * 24-hour hour and minute.
     */
    open fun getBadeStreamAnnouncedText(context: Context, video: Video): String = video.startTime.withZone(
        DateTimeZone.getDefault()
    ).toString("dd.MM '|' HH:mm")

    open val descriptionMaxLines: Int
        get() = 0

    override fun showCategory() = true
}
