/*
 * A screen that plays a channel tapped in a teaser or the EPG ([fromEpg]).
 */
package ag.sportradar.android.spott.ui.listener

import ag.sportradar.android.spott.api.model.Channel

interface OnChannelClickListener {
    fun onChannelClick(channel: Channel, fromEpg: Boolean)
}
