/*
 * One channel of the EPG grid for one day: its logo cell in the icon column and its row of
 * programmes in the scrolled part. The row loads the day's programmes (midnight to midnight in the
 * app's time zone) and places each one by its start and length at the zoom level's width per second,
 * behind the space the icon column covers, the same way EpgFragment places the ruler and the now
 * line. A tap on the logo or the row plays the channel.
 */
package ag.sportradar.android.spott.ui.epg

import ag.sportradar.android.spott.EPGSettings
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.Api
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Image
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.toPx
import ag.sportradar.android.spott.ui.listener.OnChannelClickListener

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.squareup.picasso.Picasso

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.joda.time.LocalDate

class EpgChannelViewModel(
    private val context: Context,
    private val api: Api,
    private val channel: Channel,
    date: LocalDate,
    zoomLevel: EPGSettings.ZoomLevel
) {
    private val disposables = CompositeDisposable()

    private val itemSize = context.resources.getDimensionPixelSize(R.dimen.epg_channel_item_height)
    private val padding = context.resources.getDimensionPixelSize(R.dimen.epg_channel_item_padding)

    /** Where midnight lies in a row: right of the icon column, as in EpgFragment's ruler. */
    private val rowStart = (itemSize + padding + padding / 2f).toInt()
    private val widthPerSecond = zoomLevel.widthPerSecondInDp().toPx()

    private val dayStart = date.toDateTimeAtStartOfDay(context.getApp().timeZone)
    private val dayEnd = dayStart.plusDays(1)

    private fun playChannel() {
        (context as? OnChannelClickListener)?.onChannelClick(channel, true)
    }

    fun createIconView(parent: ViewGroup): View = ImageView(parent.context).apply {
        layoutParams = LinearLayout.LayoutParams(itemSize, itemSize).apply { topMargin = padding }
        setPadding(padding / 2, padding / 2, padding / 2, padding / 2)
        contentDescription = channel.displayName ?: channel.title
        channel.imageUrl(context, Image.Size._400x225)?.let { Picasso.get().load(it).into(this) }
        setOnClickListener { playChannel() }
    }

    fun getRowView(parent: ViewGroup): View {
        val row = FrameLayout(parent.context).apply {
            val daySeconds = (dayEnd.millis - dayStart.millis) / 1000
            layoutParams = LinearLayout.LayoutParams(rowStart + (daySeconds * widthPerSecond).toInt() + padding / 2, itemSize)
                .apply { topMargin = padding }
            setOnClickListener { playChannel() }
        }

        disposables.add(
            api.getChannelContentDay(channel.id, dayStart, dayEnd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ day ->
                    day.content.orEmpty().forEach { program -> addProgram(row, program) }
                }, {
                    it.printStackTrace()
                })
        )
        return row
    }

    /** A cell from the programme's start to its end, both cut to the day shown. */
    private fun addProgram(row: FrameLayout, program: Channel.Program) {
        val from = maxOf(program.startUnix, dayStart.millis / 1000)
        val until = minOf(program.endUnix, dayEnd.millis / 1000)
        if (until <= from) return

        val live = program.isLive
        row.addView(TextView(row.context).apply {
            text = program.alternativeTitle ?: program.content.title()
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 2
            setPadding(padding, 0, padding, 0)
            setBackgroundColor(ContextCompat.getColor(row.context, if (live) R.color.ott_accent_1 else R.color.lanes_background))
            setTextColor(ContextCompat.getColor(row.context, if (live) R.color.white else R.color.text_primary))
            layoutParams = FrameLayout.LayoutParams(((until - from) * widthPerSecond).toInt() - 1.toPx(), ViewGroup.LayoutParams.MATCH_PARENT)
                .apply { leftMargin = rowStart + ((from - dayStart.millis / 1000) * widthPerSecond).toInt() }
            setOnClickListener { playChannel() }
        })
    }

    fun destroy() {
        disposables.clear()
    }
}
