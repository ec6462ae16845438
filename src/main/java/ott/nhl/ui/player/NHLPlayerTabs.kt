/*
 * Lists the player's tabs, each pairing a translation key for its title with a drawable icon
 * resource.
 */
package ott.nhl.ui.player

import androidx.annotation.DrawableRes
import ott.nhl.R

enum class NHLPlayerTabs(
    val titleKey: String,
    @DrawableRes val icon: Int,
) {
    SCORE_BORD(titleKey = "mobile_app_app_scoreboard_header_label", R.drawable.ic_score_bord),
    LIVE_GAMES(titleKey = "mobile_app_app_livegames_header_label", R.drawable.ic_live_games),
    TIMELINE(titleKey = "mobile_app_app_timeline_header_label", R.drawable.ic_timeline),
}
