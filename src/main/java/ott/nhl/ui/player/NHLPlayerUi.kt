/*
 * The team flavour's player screen: NHLPlayerView (title, broadcast picker, score board, live games, timeline,
 * related videos), with the same extra controls as the OTT player (the HD upsell).
 */
package ott.nhl.ui.player

import ag.sportradar.android.spott.ui.player.OTTPlayerUi
import ag.sportradar.android.spott.ui.player.PlayerUiDelegate
import ag.sportradar.android.spott.ui.player.PlayerView

import android.content.Context

class NHLPlayerUi : PlayerUiDelegate by OTTPlayerUi() {
    override fun create(context: Context): PlayerView = NHLPlayerView(context)
}
