/*
 * The push channels a user can switch on; the chosen channelValues are stored under the Pushwoosh tag channelTag.
 */
package ag.sportradar.android.spott.api.model

data class Notifications(
    val channelTag: String? = null,
    val channelGroups: List<ChannelGroup>? = null,
    val channels: List<Channel> = emptyList()
) {
    data class ChannelGroup(val id: Int = 0, val title: Translations<String> = Translations())

    data class Channel(
        val title: Translations<String> = Translations(),
        val icon: String? = null,
        val group_id: Int? = null,
        val channelValue: String = ""
    )
}
