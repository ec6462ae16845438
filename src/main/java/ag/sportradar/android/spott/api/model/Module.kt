/*
 * A module (lane) of a content page. Its wire "type" selects the class GsonParser reads it as (see [classOf]); the
 * UI's module types use the same names. GridHeader and GridItem are not sent: the page builds them from a grid
 * content box, one header and one item per content entry.
 */
package ag.sportradar.android.spott.api.model

import ag.sportradar.android.spott.ui.module.item.contentbox.grid.ModuleGridCallback

abstract class Module {
    open val id: Int = 0
    open val type: String = ""
    open val title: Translations<String> = Translations()
    open val description: Translations<String>? = null
    open val layout: String? = null
    val contentBoxFields: ContentBoxFields? = null

    class TextBlockContent(val content: List<TextBlock> = emptyList()) : Module()

    class UpcomingLiveEvent(val event: List<Video.Event> = emptyList()) : Module()

    class TeaserContent(
        val content: List<MixedList.Item>? = null,
        val image: String? = null,
        val headlines: Translations<List<String>>? = null
    ) : Module()

    class MixedContent(val content: List<MixedList.Item> = emptyList()) : Module()

    class ContentBoxContent(val content: List<MixedList.Item> = emptyList(), val filter: Filter? = null) : Module()

    class VideosContent(val content: List<Video> = emptyList()) : Module()

    class SinglePromotion(
        val content: List<Video> = emptyList(),
        val autoplay: Boolean = false,
        val showText: Boolean = true
    ) : Module()

    /** The head of a grid: title and filter, with the filter choices the user made so far. */
    class GridHeader(
        override val id: Int,
        override val type: String,
        override val title: Translations<String>,
        override val description: Translations<String>?,
        val filter: Filter?,
        val callback: ModuleGridCallback?
    ) : Module() {
        var selectedFilterTabId: Int? = null
        val dropDownSelected = mutableMapOf<Long, Filter.DropDown.Item>()
    }

    /** One cell of a grid. */
    class GridItem(
        override val id: Int,
        override val type: String,
        override val layout: String?,
        val content: MixedList.Item?
    ) : Module()

    companion object {
        /** The class a module of this wire type is read as; null for a type this app does not know. */
        fun classOf(type: String): Class<out Module>? = when (type) {
            "TextBlock" -> TextBlockContent::class.java
            "UpcomingLiveEvent" -> UpcomingLiveEvent::class.java
            "Teaser" -> TeaserContent::class.java
            "Mixed", "UpcomingLive", "HorizontalPromotion", "VerticalPromotion" -> MixedContent::class.java
            "ContentBox" -> ContentBoxContent::class.java
            "Videos" -> VideosContent::class.java
            "SinglePromotion" -> SinglePromotion::class.java
            else -> null
        }
    }
}
