/*
 * A video (stream or VOD) as the content endpoints send it, and the sports event (Video.Event) that groups the videos
 * of one game. Status, distribution type and payment arrive as {id, name}; their type() maps the id, the same ids the
 * content queries filter on (status_id 2 announced, 3 live, 4 delivered; distribution_type_id 1 stream, 2 VOD).
 */
package ag.sportradar.android.spott.api.model

import org.joda.time.DateTime

import java.io.Serializable

data class Video(
    val id: Int = 0,
    val editorial: Editorial? = null,
    val startTime: DateTime = DateTime(0),
    val endTime: DateTime? = null,
    @get:JvmName("getIsLive") val isLive: Boolean = false,
    val isStream: Boolean = false,
    val isFree: Boolean = false,
    val status: Status? = null,
    val distributionType: DistributionType? = null,
    val payment: Payment? = null,
    val contentType: ContentType? = null,
    val clientContentMetadata: List<ClientContentMetadata>? = null
) : MixedList.Item, Serializable {

    fun isLive() = isLive

    fun title(): String? = editorial?.translations?.get()?.title

    fun description(): String = editorial?.translations?.get()?.description ?: ""

    data class Status(val id: Int? = null, val name: String? = null) : Serializable {
        enum class Type(val id: Int) { Announced(2), Live(3), Delivered(4) }

        fun type() = Type.values().firstOrNull { it.id == id }
    }

    data class DistributionType(val id: Int? = null, val name: String? = null) : Serializable {
        enum class Type(val id: Int) { STREAM(1), VOD(2) }

        fun type() = Type.values().firstOrNull { it.id == id }
    }

    /** Free (1) plays for anyone, Registration (2) needs a login, Pay (3) a player token. */
    data class Payment(val id: Int? = null, val name: String? = null) : Serializable {
        enum class Type(val id: Int) { Free(1), Registration(2), Pay(3) }

        fun type() = Type.values().firstOrNull { it.id == id }
    }

    data class ContentType(val name: String? = null) : Serializable

    /** Client-defined metadata, e.g. the broadcaster: {"type": {"name": "broadcast"}, "name": "ESPN"}. */
    data class ClientContentMetadata(
        val id: Int? = null,
        val name: String? = null,
        val type: ClientMetaData = ClientMetaData()
    ) : Serializable

    data class Competitor(
        val id: Int? = null,
        val srCompetitorId: String? = null,
        val name: String = "",
        val shortName: String? = null,
        val logo: String? = null
    ) : Serializable

    data class Event(
        val id: Int = 0,
        val title: String? = null,
        val startTime: DateTime = DateTime(0),
        val srMatchId: String? = null,
        val category1: Category? = null,
        val category2: Category? = null,
        val category3: Category? = null,
        val clientMetadata: List<ClientContentMetadata>? = null,
        val homeCompetitor: Competitor? = null,
        val awayCompetitor: Competitor? = null,
        val content: List<Video>? = null
    ) : Serializable
}
