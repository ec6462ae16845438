/*
 * A flavour's say over upcoming/live event cards (App.upcomingLiveEventUi): which team stands first, whether names
 * shorten when they don't fit, and what it adds to a bound card (the team flavour: background and taps).
 */
package ag.sportradar.android.spott.ui.module.item.upcominglive

import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.databinding.ModuleUpcomingLiveEventItemBinding

open class UpcomingLiveEventUi {

    /** True: the away team is shown first, in the home team's place. */
    open fun awayAtHome(): Boolean = false

    /** True: both names switch to their short names when either one is cut off. */
    open fun shortedTextOnLayoutChange(): Boolean = false

    open fun bindAdditional(binding: ModuleUpcomingLiveEventItemBinding, event: Video.Event) {}
}
