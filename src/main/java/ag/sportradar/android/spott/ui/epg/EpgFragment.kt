/*
 * Shows a one-day programme guide: a column of channel icons beside a horizontally scrolling grid
 * of channel rows under a time header, with an indicator for the current time. Channels are
 * fetched on each view creation, and every date change or zoom toggle calls createEpg, which
 * empties both containers and rebuilds the zoom button, the time header and one
 * EpgChannelViewModel per channel. A one-second timer moves the indicator. currentDate,
 * currentZoomLevel and channels are shared state that createEpg reads, so handlers change them
 * before calling it.
 */
package ag.sportradar.android.spott.ui.epg

import ag.sportradar.android.spott.EPGSettings
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.databinding.EpgPageBinding
import ag.sportradar.android.spott.databinding.EpgTimeItemBinding
import ag.sportradar.android.spott.databinding.EpgZoomButtonBinding
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.toPx
import ag.sportradar.android.spott.ui.base.BaseFragment
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime

class EpgFragment : BaseFragment() {
    private lateinit var binding: EpgPageBinding

    private lateinit var currentDate: LocalDate

    private lateinit var today: LocalDate

    /**
     * Switched only between Minutes60 and Minutes15 by the zoom button; it sets both label widths
     * and the indicator's per-second position.
     */
    private var currentZoomLevel: EPGSettings.ZoomLevel = EPGSettings.ZoomLevel.Minutes60

    /**
     * Rows currently shown, kept so they can be destroyed before a rebuild and in onDestroyView.
     */
    private var viewModels: List<EpgChannelViewModel> = emptyList()

    /**
     * Resolved on first use, which needs an attached context; the indicator and time row use these
     * sizes to line up with the rows.
     */
    private val paddingSize: Int by lazy {
        requireContext().resources.getDimensionPixelSize(R.dimen.epg_channel_item_padding)
    }
    private val channelItemSize: Int by lazy {
        requireContext().resources.getDimensionPixelSize(R.dimen.epg_channel_item_height)
    }
    private val timeItemSize: Int by lazy {
        requireContext().resources.getDimensionPixelSize(R.dimen.epg_time_item_height)
    }

    private var channels: List<Channel> = emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // today is fixed here in the app time zone and is not updated while the fragment stays
        // attached.
        today = DateTime.now(app.timeZone).toLocalDate()

        currentDate = today
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = EpgPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Network work runs on the io scheduler and the result is handled on the main thread; on
        // error the trace is only printed and the grid stays as it was.
        disposables.add(
            requireContext().getApp().api.getChannels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    channels = it
                    createEpg()
                }, {
                    it.printStackTrace()
                })
        )

        // interval emits at once and then every second, so the indicator is placed even before
        // channels arrive.
        disposables.add(
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateTimeIndicator()
                })

        // today is unchanged, so moving off it hides the indicator on rebuild.
        binding.btnDateNext.setOnClickListener {
            currentDate = currentDate.plusDays(1)
            createEpg()
        }

        binding.btnDatePrevious.setOnClickListener {
            currentDate = currentDate.minusDays(1)
            createEpg()
        }

    }

    override fun onDestroyView() {
        viewModels.forEach { it.destroy() }
        super.onDestroyView()
    }

    private fun getDayNumberSuffix(day: Int): String {
        // 11 to 13 are checked first, so 12 gives "th" while 22 gives "nd".
        return if (day in 11..13) {
            "th"
        } else when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }

    private fun createEpg() {
        // The suffix is quoted in the pattern so it prints literally; on the 2nd the pattern
        // contains d'nd', shown as "2ND" after uppercasing.
        binding.date.text = currentDate.toString("EEEE', 'MMMMM d'${getDayNumberSuffix(currentDate.dayOfMonth)}'").uppercase()
        binding.channelIcons.removeAllViews()
        binding.channelItems.removeAllViews()

        // The zoom button takes the icon column slot beside the time header.
        binding.channelIcons.addView(createZoomButton(binding.channelIcons))
        binding.channelItems.addView(createTimeRow(binding.channelItems))

        // The rows being replaced are destroyed first, as onDestroyView does.
        viewModels.forEach { it.destroy() }
        viewModels = channels.map {
            EpgChannelViewModel(
                requireContext(),
                app.api,
                it,
                currentDate,
                currentZoomLevel

            )
        }

        viewModels.forEach {
            binding.channelIcons.addView(it.createIconView(binding.channelIcons))
            binding.channelItems.addView(it.getRowView(binding.channelItems))
        }

        // Centres the indicator on screen: its start margin minus half the screen width, deferred
        // with post until the new rows are laid out.
        val scrollTo = updateTimeIndicator() - (resources.displayMetrics.widthPixels / 2)

        binding.horizontalScrollview.post {
            binding.horizontalScrollview.scrollTo(scrollTo, 0)
        }
    }

    private fun updateTimeIndicator(): Int {
        // The indicator shows only on today's date.
        binding.currentTimeIndicator.visibility =
            if (currentDate == today) View.VISIBLE else View.GONE

        val lp = binding.currentTimeIndicator.layoutParams as MarginLayoutParams

        val now = DateTime.now().withZone(app.timeZone)

        // Seconds since midnight in the app time zone, e.g. 06:00 gives 21600.
        val secondsOffsetFromMidnight = now.secondOfDay().get()

        // Horizontal position of the current time, after the channel icon column
        val offset =
            channelItemSize + paddingSize + paddingSize / 2f + secondsOffsetFromMidnight * currentZoomLevel.widthPerSecondInDp().toPx()

        // Subtracts half the view's width so its middle sits on the time.
        val indicatorWidthCenterOffset = offset - (binding.currentTimeIndicator.width / 2f)

        // Places the indicator below the time header: header height plus three paddings.
        lp.topMargin = timeItemSize + paddingSize + paddingSize + paddingSize

        val marginStart = indicatorWidthCenterOffset.toInt()
        lp.marginStart = marginStart
        val timeString = if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"

        // Reassigning layoutParams makes the view apply the new margins.
        binding.currentTimeIndicator.layoutParams = lp
        binding.currentTimeIndicatorText.text = now.toString(timeString)
        // createEpg uses this margin to choose the scroll position.
        return marginStart
    }

    private fun createZoomButton(parent: ViewGroup): View {
        val binding = EpgZoomButtonBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.epg_zoom_button, parent, false)
        )

        binding.imgZoom.setImageResource(
            if (currentZoomLevel == EPGSettings.ZoomLevel.Minutes60) R.drawable.ic_zoom_in else R.drawable.ic_zoom_out
        )

        // Toggles the zoom level, then rebuilds everything, including this button with the other
        // icon.
        binding.root.setOnClickListener {
            currentZoomLevel =
                if (currentZoomLevel == EPGSettings.ZoomLevel.Minutes60) EPGSettings.ZoomLevel.Minutes15 else EPGSettings.ZoomLevel.Minutes60
            createEpg()
        }

        return binding.root
    }

    private fun createTimeRow(parent: ViewGroup): View {
        val timeRow = LinearLayout(context)

        // The left padding equals the indicator's start offset, so midnight's label sits where the
        // indicator would at 00:00.
        timeRow.setPadding(
            (channelItemSize + paddingSize + paddingSize / 2f).toInt(),
            0,
            (paddingSize / 2f).toInt(),
            0
        )

        timeRow.layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, timeItemSize)
            .apply {
                setMargins(0, paddingSize, 0, 0)
            }

        // Adds one label per zoom period from midnight until the next midnight; do-while always
        // adds at least one.
        var time = currentDate.toDateTimeAtStartOfDay()
        val stopTime = currentDate.plusDays(1).toDateTimeAtStartOfDay()

        do {
            timeRow.addView(createTimeItem(timeRow, time.toLocalTime()))
            time = time.plusSeconds(currentZoomLevel.seconds)
        } while (time.isBefore(stopTime))

        return timeRow
    }

    private fun createTimeItem(parent: ViewGroup, time: LocalTime): View {
        val binding = EpgTimeItemBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.epg_time_item, parent, false)
        )

        // Each label spans one period's width, converted from dp to px.
        val width = currentZoomLevel.periodWidthInDp.toPx()

        val formatString = if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"

        binding.root.setPadding((paddingSize / 2f).toInt(), 0, (paddingSize / 2f).toInt(), 0)
        binding.txtTime.text = time.toString(formatString).uppercase()
        // Inflating with a parent gives the root non-null layoutParams to set the width on.
        binding.root.layoutParams.width = width.toInt()
        return binding.root
    }

    companion object {
        /**
         * Uses an empty bundle when none is given.
         */
        fun newInstance(arguments: Bundle = bundleOf()) = EpgFragment().apply {
            this.arguments = arguments
        }
    }
}
