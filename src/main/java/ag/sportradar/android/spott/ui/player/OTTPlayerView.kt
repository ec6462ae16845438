/*
 * Player screen made of a player container and one or two recycler lists. On each video change it
 * cancels pending work and loads rows off the main thread: an info box for the current video, then
 * lanes of upcoming scheduled videos and related videos. Tablets put the info box in the first
 * list and the lanes in the second; phones put everything in one list. PiP mode hides everything
 * except the player and stretches its container, then restores the saved layout params on exit.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.databinding.OttPlayerBinding
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.isTablet
import ag.sportradar.android.spott.ui.video.EventPageAdapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

internal class OTTPlayerView(private val context: Context) : PlayerView {

    private val view: View = View.inflate(context, R.layout.ott_player, null)
    private val binding: OttPlayerBinding = OttPlayerBinding.bind(view)
    private val adapter = EventPageAdapter()
    /**
     * Used only on tablets, where it holds the video lanes.
     */
    private val secondAdapter = EventPageAdapter()
    private val disposables = CompositeDisposable()

    private var video: Video? = null
    /**
     * Set when PiP starts. Leaving PiP without having entered it throws, because the field is
     * still uninitialized.
     */
    private lateinit var initialPlayerContainerLayoutParams: ConstraintLayout.LayoutParams

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        // secondRecyclerView is nullable in the binding, so the ?. calls skip it when the inflated
        // layout has no such view.
        if (context.isTablet()) {
            binding.secondRecyclerView?.layoutManager = LinearLayoutManager(context)
            binding.secondRecyclerView?.adapter = secondAdapter
        }
    }

    override fun view(): View = view

    override fun playerContainer(): ViewGroup = binding.playerContainer

    override fun playerOverlayContainer(): ViewGroup = binding.playerOverlayContainer

    override fun onTranslationsLoaded(data: TranslationsData) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {

    }

    override fun onVideoChanged(video: Video?) {
        this.video = video
        // Cancels any load still running for the previous video, so its late result can't replace
        // the new video's rows.
        disposables.clear()

        setupLanes()
    }

    override fun onEventChanged(event: Video.Event?, video: Video) {

    }

    override fun onChannelChanged(channel: Channel?) {

    }

    override fun onConfigLoaded(config: Config) {

    }

    /**
     * clear() cancels subscriptions but leaves the CompositeDisposable usable for later adds.
     */
    override fun onDestroy() {
        disposables.clear()
    }

    override fun onPiPModeChanged(isInPiPMode: Boolean) {
        if (isInPiPMode) {
            binding.toolbarLayout.root.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
            binding.secondRecyclerView?.visibility = View.GONE
            // Saved before the container is replaced, so leaving PiP can restore it. Entering PiP
            // twice in a row would overwrite it with the MATCH_PARENT params.
            initialPlayerContainerLayoutParams = playerContainer().layoutParams as ConstraintLayout.LayoutParams
            playerContainer().layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT)
        } else {
            binding.toolbarLayout.root.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.VISIBLE
            binding.secondRecyclerView?.visibility = View.VISIBLE
            playerContainer().layoutParams = initialPlayerContainerLayoutParams
        }
    }

    private fun setupLanes() {
        // subscribeOn runs the blocking body on the io scheduler, and observeOn delivers the rows
        // on the main thread. Errors are only printed, and the lists keep their old rows.
        disposables.add(
            getVideoLanesObserver()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer { videoRows ->
                        if (context.isTablet()) {
                            // With a null video the first list is not updated and keeps its
                            // previous rows.
                            video?.let {
                                adapter.setRows(listOf(EventPageAdapter.Row.InfoBoxRow(it)))
                            }
                            secondAdapter.setRows(videoRows)
                        } else {
                            // Example: a video with 2 upcoming and 3 related videos gives
                            // [InfoBoxRow, VideoLane(live title, 2), VideoLane(related title, 3)].
                            val rows = mutableListOf<EventPageAdapter.Row>()
                            video?.let { rows.add(EventPageAdapter.Row.InfoBoxRow(it)) }
                            rows.addAll(videoRows)
                            adapter.setRows(rows)
                        }
                    },
                    Consumer<Throwable> { error -> error.printStackTrace() }
                ))
    }

    private fun getVideoLanesObserver(): Single<List<EventPageAdapter.Row>> {
        // The two API calls run one after the other with blockingGet. Each failure becomes an
        // empty list, so the Single only fails if something outside those chains throws.
        return Single.create { emitter ->
            if (emitter.isDisposed) return@create

            // Related videos are fetched only when a video is set and getRelatedContent returns a
            // non-null Single. Otherwise the list is empty.
            val related: List<Video>? = video?.let {
                context.getApp().api.getRelatedContent(it.id)
                    ?.map { relatedContent -> relatedContent.videos }
                    ?.onErrorReturnItem(listOf())
                    ?.blockingGet()
            } ?: listOf()

            val upcoming: List<Video>? = context.getApp().api
                .getScheduleUpcoming()
                .map { schedule -> schedule.videos }
                .onErrorReturnItem(listOf())
                .blockingGet()

            // The upcoming lane comes first, then the related lane. Empty lists add no lane, so
            // the result can be empty.
            val rows = mutableListOf<EventPageAdapter.Row>()

            (upcoming
                ?.takeIf { it.isNotEmpty() }
                ?.let { EventPageAdapter.Row.VideoLane("app_related_live_title", it) })
                ?.let { rows.add(it) }

            (related
                ?.takeIf { it.isNotEmpty() }
                ?.let { EventPageAdapter.Row.VideoLane("app_related_video_title", it) })
                ?.let { rows.add(it) }

            // Skips the emission if the subscription was disposed during the blocking calls, for
            // example after a video change.
            if (!emitter.isDisposed)
                emitter.onSuccess(rows)
        }
    }
}
