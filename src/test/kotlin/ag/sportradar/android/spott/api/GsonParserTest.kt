/*
 * Replies read through GsonParser: ISO dates keep their instant and offset, and a page's modules and lane items come
 * out as the classes their "type" / "item_type" name.
 */
package ag.sportradar.android.spott.api

import ag.sportradar.android.spott.api.model.Collection
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.api.model.ModulesPage
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.api.parser.GsonParser

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GsonParserTest {

    private val gson = GsonParser.create()

    @Test
    fun datesKeepInstantAndOffset() {
        // 19:30 at +01:00 is the instant 18:30 UTC.
        val video = gson.fromJson("""{"id": 1, "startTime": "2024-03-01T19:30:00+01:00"}""", Video::class.java)
        assertEquals(DateTime(2024, 3, 1, 18, 30, DateTimeZone.UTC).millis, video.startTime.millis)
        // Compares offsets at one instant rather than zone objects, so any zone one hour ahead of
        // UTC passes.
        assertEquals(DateTimeZone.forOffsetHours(1).getOffset(0L), video.startTime.zone.getOffset(0L))
    }

    @Test
    fun modulesAndItemsAreReadAsTheirKinds() {
        // A page with one "Mixed" module holding one Video entry and one Collection entry, each
        // picked by item_type.
        val page = gson.fromJson(
            """{"data": [{"id": 5, "type": "Mixed", "content": [
                 {"item_type": "Video", "id": 9, "isLive": true},
                 {"item_type": "Collection", "type": "internal", "page_id": 4}]}]}""",
            ModulesPage::class.java
        )
        // single() also fails the test unless exactly one module was read.
        val module = page.data.single() as Module.MixedContent
        assertEquals(5, module.id)
        assertTrue((module.content[0] as Video).isLive)
        assertEquals(4, (module.content[1] as Collection).page_id)
    }
}
