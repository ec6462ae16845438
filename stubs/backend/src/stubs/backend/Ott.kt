/*
 * Stand-in for the OTT REST API (the app's Api client): the app config, translations, content lists (schedule, past,
 * upcoming, events) filtered by their query, single content with related content, box score and timeline markers,
 * module pages, the EPG (channels with their programmes per day), OTT check-access and the small catalogue calls.
 * Content comes from content.json (compact records made into the wire JSON here, at request time, so that live
 * stays live), the rest from config.json, translations.json and pages.json.
 */
package stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.time.Duration
import java.time.Instant
import java.time.LocalDate

object Ott {

    private val config by lazy { Backend.load("config.json").asJsonObject }
    private val translations by lazy { Backend.load("translations.json").asJsonObject }
    private val content by lazy { Backend.load("content.json").asJsonObject }
    private val pages by lazy { Backend.load("pages.json").asJsonObject }

    private val videos by lazy { content.list("videos").associateBy { it["id"].asInt } + programs.values.associate { it.video["id"].asInt to it.video } }
    private val events by lazy { content.list("events") }
    private val teams by lazy { content.list("teams").associateBy { it["id"].asInt } }
    private val channels by lazy { content.list("channels").associateBy { it["id"].asInt } }

    /** Whether mobileapp-config offers the app update (off unless a test switches it on). */
    @Volatile
    var updateActive = false

    fun routes() {
        Backend.on("GET", "mobileapp-config") { mobileConfig() }
        Backend.on("GET", "translations") { json(mapOf("translations" to translations())) }
        Backend.on("GET", "content") { r -> json(mapOf("data" to schedule(r.query))) }
        Backend.on("GET", "content/{id}") { r -> video(r.id)?.let { json(mapOf("data" to videoJson(it))) } ?: missing(r) }
        Backend.on("GET", "content/{id}/related-content") { r -> video(r.id)?.let { json(mapOf("data" to related(it))) } ?: missing(r) }
        Backend.on("GET", "content/{id}/boxscore") { r -> eventOf(r.id)?.let { json(boxScore(it)) } ?: missing(r) }
        Backend.on("GET", "content/{id}/timeline-marker") { r -> eventOf(r.id)?.let { json(timeline(it)) } ?: missing(r) }
        Backend.on("GET", "events") { r -> json(mapOf("data" to events(r.query))) }
        Backend.on("GET", "page/{id}/content") { r -> page(r.id, r.query["portal_id"]) ?: missing(r) }
        Backend.on("GET", "module/{id}/content") { r -> moduleContent(r.id, r.query) ?: missing(r) }
        Backend.on("GET", "epg/channels") { json(channels.values.map { channelJson(it, null) }) }
        Backend.on("GET", "epg/channel/{id}") { r -> channel(r) }
        Backend.on("POST", "checkaccess", ::checkAccess)
        Backend.on("GET", "search") { r -> json(mapOf("data" to search(r.query["q"] ?: ""))) }
        Backend.on("GET", "categories") { r -> json(mapOf("data" to pages.list("categories").filter { r.inPortal(it) })) }
        Backend.on("GET", "push-channels") { json(pages["notifications"]) }
        Backend.on("GET", "catalogue/categories") { json(mapOf("data" to content["categories"])) }
        Backend.on("GET", "catalogue/client-metadata/{id}") { r ->
            content.list("metadata").firstOrNull { it["id"].asInt == r.id }?.let { json(mapOf("data" to it["children"])) } ?: missing(r)
        }
        Backend.on("GET", "web/{name}") { r ->
            Reply(200, "<html><body><h1>${r.params["name"]}</h1></body></html>".toByteArray(), "text/html")
        }
    }

    // ----- what other parts of the backend ask -----

    fun video(id: Int): JsonObject? = videos[id]

    /** Free, Registration or Pay. */
    fun paymentType(video: JsonObject): String = video["pay"].asString

    fun isFree(video: JsonObject) = paymentType(video) == "Free"

    private val products get() = config["data"].asJsonObject.list("products")

    /** The Cleeng offers that a subscription must be to for paid content. */
    fun offerIds(): List<String> = products.map { it["id"].asJsonObject["provider"].asString }

    fun product(offerId: String): JsonObject? = products.firstOrNull { it["id"].asJsonObject["provider"].asString == offerId }

    fun team(id: Int): JsonObject = teams.getValue(id)

    val teamList: Collection<JsonObject> get() = teams.values

    // ----- config -----

    private fun mobileConfig(): Reply {
        val body = JsonObject().apply { add("data", config["data"].deepCopy()) }
        body["data"].asJsonObject["updateCheck"].asJsonObject["android"].asJsonObject.addProperty("active", updateActive)
        return json(body, headers = mapOf("x-country-code" to config["country"].asString))
    }

    /** Every text with its languages: `{"translations": {key: {language: text}}}` (the app picks the language). */
    private fun translations(): JsonObject = JsonObject().apply {
        translations.entrySet().filter { it.key != "about" }.forEach { (language, texts) ->
            texts.asJsonObject.entrySet().forEach { (key, text) ->
                (get(key) ?: JsonObject().also { add(key, it) }).asJsonObject.add(language, text)
            }
        }
    }

    // ----- content -----

    /**
     * The schedule lists: distribution_type_id (1 stream, 2 VOD), status_id (comma list: 2 announced, 3 live, or
     * available for a VOD, 4 delivered), date_from/date_to (days, inclusive), live2vod=true (a finished stream
     * counts as an available VOD), sort_direction, limit.
     */
    private fun schedule(q: Map<String, String>): List<JsonObject> {
        val from = q["date_from"]?.let { Backend.dayStart(it) }
        val to = q["date_to"]?.let { Backend.dayStart(it).plus(Duration.ofDays(1)) }
        val statuses = q["status_id"]?.split(',')?.map { it.trim().toInt() }
        var list = videos.values.filter { it["program"] == null }.map(::videoJson).filter { v ->
            val start = Backend.instant(v["startTime"].asString)
            var distribution = v.obj("distributionType")["id"].asInt
            var status = v.obj("status")["id"].asInt
            if (q["live2vod"] == "true" && distribution == 1 && status == 4) { distribution = 2; status = 3 }
            (q["distribution_type_id"]?.toInt()?.let { it == distribution } ?: true) && (statuses?.contains(status) ?: true) &&
                (from == null || !start.isBefore(from)) && (to == null || start.isBefore(to))
        }.sortedBy { it["startTime"].asString.let(Backend::instant) }
        if (q["sort_direction"] == "desc") list = list.reversed()
        return list.take(q["limit"]?.toInt() ?: 100)
    }

    /**
     * The wire form of a video record. Live state and status follow the clock: a stream is announced (2), live (3),
     * then delivered (4); a VOD is available (3).
     */
    fun videoJson(v: JsonObject): JsonObject {
        val id = v["id"].asInt
        val start = Backend.instant(v["start"].asString)
        val end = start.plus(Duration.ofMinutes(v["minutes"].asLong))
        val now = Instant.now()
        val stream = v["kind"].asString == "STREAM"
        val live = stream && !now.isBefore(start) && now.isBefore(end)
        val status = if (!stream || live) 3 else if (now.isBefore(start)) 2 else 4
        val title = v["title"].asString
        val description = "${v["type"]?.asString ?: "Programme"} · $title"
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("startTime", Backend.iso(start))
            addProperty("endTime", Backend.iso(end))
            addProperty("isLive", live)
            addProperty("isStream", stream && v["stream"]?.asBoolean != false)
            addProperty("isFree", isFree(v))
            add("payment", obj("id" to PAYMENTS.indexOf(paymentType(v)) + 1, "name" to paymentType(v)))
            add("status", obj("id" to status, "name" to STATUSES[status]))
            add("distributionType", obj("id" to if (stream) 1 else 2, "name" to if (stream) "STREAM" else "VOD"))
            add("contentType", obj("name" to (v["type"]?.asString ?: "Programme")))
            add("editorial", JsonObject().apply {
                add("image", image("v$id"))
                add("translations", JsonObject().apply { add("en", obj("title" to title, "description" to description)) })
            })
            add("clientContentMetadata", JsonArray().apply {
                v["broadcast"]?.let { add(obj("name" to it.asString, "type" to mapOf("name" to "broadcast"))) }
            })
        }
    }

    /** An image with a URL per size the app asks for (`<name>_<w>x<h>.png`) and a plain one. */
    private fun image(name: String) = JsonObject().apply {
        addProperty("url", "${Backend.base}/images/$name.png")
        add("variants", JsonObject().apply {
            listOf("1920x630", "1920x333", "800x800", "400x225", "375x218").forEach { addProperty(it, "${Backend.base}/images/${name}_$it.png") }
        })
    }

    /** Other videos of the same teams (newest first), else the latest ones, never the video itself. */
    private fun related(video: JsonObject): List<JsonObject> {
        val teamIds = eventOf(video["id"].asInt)?.let { setOf(it["home"].asInt, it["away"].asInt) } ?: emptySet()
        val others = videos.values.filter { it["program"] == null && it["id"] != video["id"] }
        val sameTeams = others.filter { o -> eventOf(o["id"].asInt)?.let { it["home"].asInt in teamIds || it["away"].asInt in teamIds } ?: false }
        return sameTeams.ifEmpty { others }.map(::videoJson).sortedByDescending { it["startTime"].asString.let(Backend::instant) }.take(10)
    }

    private fun search(q: String): List<JsonObject> =
        if (q.isBlank()) emptyList()
        else videos.values.filter { it["program"] == null && it["title"].asString.contains(q.trim(), ignoreCase = true) }.map(::videoJson)

    // ----- events -----

    private fun eventOf(videoId: Int): JsonObject? = events.firstOrNull { e -> e["videos"].asJsonArray.any { it.asInt == videoId } }

    /**
     * Events filtered by metadata_id (any listed id), school (a metadata id), cat3_id (sport), and a time range:
     * date_time_from/date_time_to (ISO with offset) or date_from/date_to (days, inclusive).
     */
    private fun events(q: Map<String, String>): List<JsonObject> {
        val from = q["date_time_from"]?.let(Backend::instant) ?: q["date_from"]?.let(Backend::dayStart)
        val to = q["date_time_to"]?.let(Backend::instant) ?: q["date_to"]?.let { Backend.dayStart(it).plus(Duration.ofDays(1)) }
        val metadata = q["metadata_id"]?.split(',')?.map { it.trim().toInt() }
        val list = events.filter { e ->
            val start = Backend.instant(e["start"].asString)
            val meta = e["meta"].asJsonArray.map { it.asInt }
            (metadata?.any { it in meta } ?: true) && (q["school"]?.toInt()?.let { it in meta } ?: true) &&
                (q["cat3_id"]?.toInt()?.let { it == e["sport"].asInt } ?: true) &&
                (from == null || !start.isBefore(from)) && (to == null || start.isBefore(to))
        }.sortedBy { Backend.instant(it["start"].asString) }
        return (if (q["sort_direction"] == "desc") list.reversed() else list).map(::eventJson)
    }

    fun eventJson(e: JsonObject): JsonObject {
        val categories = content.list("categories").first()
        val teamSports = categories.list("children").first()
        val sport = teamSports.list("children").first { it["id"].asInt == e["sport"].asInt }
        val meta = content.list("metadata").flatMap { listOf(it) + (it["children"]?.asJsonArray?.map { c -> c.asJsonObject } ?: emptyList()) }
        val home = team(e["home"].asInt)
        val away = team(e["away"].asInt)
        return JsonObject().apply {
            addProperty("id", e["id"].asInt)
            addProperty("title", "${home["shortName"].asString} vs ${away["shortName"].asString}")
            addProperty("startTime", e["start"].asString)
            addProperty("srMatchId", "sr:match:${9000 + e["id"].asInt}")
            add("category1", obj("id" to categories["id"].asInt, "name" to categories["name"].asString))
            add("category2", obj("id" to teamSports["id"].asInt, "name" to teamSports["name"].asString))
            add("category3", obj("id" to sport["id"].asInt, "name" to sport["name"].asString))
            add("clientMetadata", JsonArray().apply {
                e["meta"].asJsonArray.forEach { id -> meta.firstOrNull { it["id"] == id }?.let { add(obj("id" to it["id"].asInt, "name" to it["name"].asString)) } }
            })
            add("homeCompetitor", competitor(home))
            add("awayCompetitor", competitor(away))
            add("content", JsonArray().apply { e["videos"].asJsonArray.forEach { add(videoJson(videos.getValue(it.asInt))) } })
        }
    }

    /** A team as events name it; id, name and srCompetitorId equal the SSO competitor's. */
    private fun competitor(t: JsonObject) = obj(
        "id" to t["id"].asInt, "name" to t["name"].asString, "shortName" to t["shortName"].asString,
        "srCompetitorId" to "sr:competitor:${t["sr"].asInt}", "logo" to "${Backend.base}/images/team${t["id"].asInt}_256x256.png",
    )

    private fun teamJson(t: JsonObject) = obj(
        "id" to t["id"].asInt, "name" to t["name"].asString, "shortname" to t["shortName"].asString,
        "logo" to "${Backend.base}/images/team${t["id"].asInt}_256x256.png",
    )

    /** Goals scored by now, minute by minute from the event's start: (side 0 home / 1 away, minute, scorer). */
    private fun goals(e: JsonObject): List<Triple<Int, Int, String>> {
        val start = Backend.instant(e["start"].asString)
        return e["goals"].asJsonArray.map { it.asJsonArray }.map { Triple(it[0].asInt, it[1].asInt, it[2].asString) }
            .filter { !start.plus(Duration.ofMinutes(it.second.toLong())).isAfter(Instant.now()) }
    }

    /** Scores per period (20 minutes each, a 4th is overtime) and the total, for home then away. */
    private fun boxScore(e: JsonObject): JsonObject {
        val goals = goals(e)
        val scoring = (0..1).map { side ->
            val mine = goals.filter { it.first == side }
            val periods = (1..3).map { p -> obj("type" to "Period", "sequence" to p, "points" to mine.count { (it.second - 1) / 20 + 1 == p }.toString()) }
            val overtime = mine.count { it.second > 60 }
            periods + listOfNotNull(
                if (goals.any { it.second > 60 }) obj("type" to "Overtime", "sequence" to 4, "points" to overtime.toString()) else null,
                obj("type" to "Total", "sequence" to 0, "points" to mine.size.toString()),
            )
        }
        return JsonObject().apply {
            add("teams", JsonArray().apply { add(teamJson(team(e["home"].asInt))); add(teamJson(team(e["away"].asInt))) })
            add("scoring", Backend.gson.toJsonTree(scoring))
        }
    }

    private fun timeline(e: JsonObject): JsonObject {
        val start = Backend.instant(e["start"].asString)
        val sides = listOf(e["home"].asInt, e["away"].asInt)
        return JsonObject().apply {
            add("teams", JsonArray().apply { sides.forEach { add(teamJson(team(it))) } })
            add("events", Backend.gson.toJsonTree(goals(e).map { (side, minute, scorer) ->
                val period = if (minute > 60) 4 else (minute - 1) / 20 + 1
                obj(
                    "period" to period.toString(), "time" to Backend.iso(start.plus(Duration.ofMinutes(minute.toLong()))),
                    "team" to sides[side], "tooltipHeader" to "Goal", "tooltipDescription" to "$scorer scores",
                    "tooltipMetadata" to "%02d:00 | P%d".format(minute - (period - 1) * 20, period),
                    "tooltipHeadshot" to "${Backend.base}/images/player${scorer.hashCode() and 0xFFFF}_120x120.png",
                )
            }))
        }
    }

    // ----- EPG -----

    private class Program(val channel: Int, val start: Instant, val end: Instant, val video: JsonObject)

    /**
     * Each channel's day plan repeated for the days from a week ago to a week ahead; every programme is a video
     * (id: channel × 10000 + day × 100 + slot) that plays like any other.
     */
    private val programs: Map<Int, Program> by lazy {
        val today = LocalDate.now(Backend.zone)
        content.list("channels").flatMap { c ->
            (0..14).flatMap { day ->
                val midnight = today.plusDays(day - 7L).atStartOfDay(Backend.zone).toInstant()
                c["programs"].asJsonArray.mapIndexed { slot, p ->
                    val (title, minute, length) = p.asJsonArray.let { Triple(it[0].asString, it[1].asLong, it[2].asLong) }
                    val start = midnight.plus(Duration.ofMinutes(minute))
                    val id = c["id"].asInt * 10000 + day * 100 + slot
                    val video = obj("id" to id, "title" to title, "start" to Backend.iso(start), "minutes" to length,
                        "pay" to c["pay"].asString, "kind" to "STREAM", "type" to c["title"].asString, "program" to true, "stream" to c["stream"].asBoolean)
                    Program(c["id"].asInt, start, start.plus(Duration.ofMinutes(length)), video)
                }
            }
        }.associateBy { it.video["id"].asInt }
    }

    private fun programJson(p: Program): JsonObject {
        val now = Instant.now()
        return JsonObject().apply {
            addProperty("startUnix", p.start.epochSecond)
            addProperty("endUnix", p.end.epochSecond)
            addProperty("isLive", !now.isBefore(p.start) && now.isBefore(p.end))
            addProperty("alternativeTitle", p.video["title"].asString)
            addProperty("alternativeDescription", p.video["type"].asString)
            add("content", videoJson(p.video))
        }
    }

    /** A channel with the programmes now and next, and with [range] the programmes overlapping it. */
    private fun channelJson(c: JsonObject, range: Pair<Instant, Instant>?): JsonObject {
        val now = Instant.now()
        val own = programs.values.filter { it.channel == c["id"].asInt }.sortedBy { it.start }
        val current = own.firstOrNull { !now.isBefore(it.start) && now.isBefore(it.end) }
        val next = own.firstOrNull { it.start.isAfter(now) }
        return JsonObject().apply {
            addProperty("id", c["id"].asInt)
            addProperty("title", c["title"].asString)
            addProperty("displayName", c["title"].asString)
            add("image", image("channel${c["id"].asInt}"))
            current?.let { add("currentlyPlaying", programJson(it)) }
            next?.let { add("nextPlaying", programJson(it)) }
            range?.let { (from, to) ->
                add("content", JsonArray().apply { own.filter { it.end.isAfter(from) && it.start.isBefore(to) }.forEach { add(programJson(it)) } })
            }
        }
    }

    private fun channel(r: Request): Reply {
        val c = channels[r.id] ?: return missing(r)
        val range = if (r.query["content"] == "true") {
            val from = r.query["startDay"]?.let(Backend::instant) ?: LocalDate.now(Backend.zone).atStartOfDay(Backend.zone).toInstant()
            from to (r.query["endDay"]?.let(Backend::instant) ?: from.plus(Duration.ofDays(1)))
        } else null
        return json(channelJson(c, range))
    }

    // ----- access -----

    /**
     * OTT check-access: `Authorization: <user token>` (Cleeng customer token or SSO token), body
     * `{"type", "contentId", "source"?, "channelId"?}` → `{"data": "<player token>"}` when the user may watch it.
     */
    private fun checkAccess(r: Request): Reply {
        val user = Accounts.customer(r.header("Authorization")) ?: Accounts.session(r.header("Authorization"))?.user
            ?: return failure(401, "Not signed in")
        val id = r.json()["contentId"]?.asInt ?: return failure(422, "contentId is required", mapOf("contentId" to "required"))
        val video = video(id) ?: return failure(404, "No content $id")
        if (!Accounts.mayWatch(user, video)) return failure(403, "No subscription covers content $id")
        return json(mapOf("data" to Accounts.playerToken(user, id)))
    }

    // ----- pages and modules -----

    /** A module page; the team pages (see Sso.TEAM_PAGES) are the teamPage modules holding that team's games. */
    private fun page(id: Int, portal: String?): Reply? {
        val team = (id - Sso.TEAM_PAGES).takeIf { it in teams }
        val page = pages.list("pages").firstOrNull { it["id"].asInt == id } ?: team?.let { pages.obj("teamPage") } ?: return null
        val modules = page["modules"].asJsonArray.mapNotNull { m -> module(m.asInt) }
            .filter { m -> portal == null || m["portal_ids"]?.asJsonArray?.any { it.asString == portal } ?: true }
        val q = team?.let { mapOf("team" to it.toString()) } ?: emptyMap()
        return json(mapOf("data" to modules.map { moduleJson(it, q) }))
    }

    private fun module(id: Int): JsonObject? = pages.list("modules").firstOrNull { it["id"].asInt == id }

    /** A module reloaded by a tab (its own id, the tab URL's query) or by drop-downs (the selected params). */
    private fun moduleContent(id: Int, q: Map<String, String>): Reply? {
        val m = module(id) ?: return null
        if (q["portal_id"] != null && m["portal_ids"]?.asJsonArray?.none { it.asString == q["portal_id"] } == true) return null
        return json(mapOf("data" to moduleJson(m, q)))
    }

    /**
     * The wire form of a module: `content` refs (`v:<id>` video, `c:<id>` channel, `k:<id>` collection) become items,
     * `events: "upcoming"` the coming events. Query `team` (comma list) keeps items of those teams' events,
     * `status` (live, upcoming, past) items in that state.
     */
    private fun moduleJson(m: JsonObject, q: Map<String, String>): JsonObject {
        val out = m.deepCopy()
        listOf("content", "events", "portal_ids").forEach { out.remove(it) }
        val teamFilter = q["team"]?.split(',')?.mapNotNull { it.trim().toIntOrNull() }
        val items = m["content"]?.asJsonArray?.mapNotNull { if (it.isJsonPrimitive) item(it.asString) else it }?.filter { item ->
            if (item !is JsonObject || item["item_type"] == null) return@filter true
            val video = if (item["item_type"].asString == "Video") item else item["video"]?.asJsonObject
            val event = video?.let { eventOf(it["id"].asInt) }
            (teamFilter == null || event != null && (event["home"].asInt in teamFilter || event["away"].asInt in teamFilter)) &&
                when (q["status"]) {
                    "live" -> video?.get("isLive")?.asBoolean == true
                    "upcoming" -> video?.obj("status")?.get("id")?.asInt == 2
                    "past" -> video != null && !video["isLive"].asBoolean && video.obj("status")["id"].asInt != 2
                    else -> true
                }
        }
        items?.let { out.add("content", Backend.gson.toJsonTree(it)) }
        if (m["events"] != null) {
            val now = Instant.now()
            out.add("event", Backend.gson.toJsonTree(events.filter { e ->
                (teamFilter == null || e["home"].asInt in teamFilter || e["away"].asInt in teamFilter) &&
                    e["videos"].asJsonArray.any { v -> Backend.instant(videoJson(videos.getValue(v.asInt))["endTime"].asString).isAfter(now) }
            }.sortedBy { Backend.instant(it["start"].asString) }.map(::eventJson)))
        }
        return out
    }

    private fun item(ref: String): JsonObject? {
        val id = ref.substringAfter(':').toInt()
        return when (ref.substringBefore(':')) {
            "v" -> videos[id]?.let(::videoJson)
            "c" -> channels[id]?.let { channelJson(it, null) }
            "k" -> pages.list("collections").firstOrNull { it["id"].asInt == id }?.deepCopy()?.apply {
                get("video")?.let { add("video", videoJson(videos.getValue(it.asInt))) }
                add("editorial", JsonObject().apply { add("image", image("k$id")) })
                addProperty("image", "${Backend.base}/images/k${id}_600x800.png")
                add("images", obj("mobile" to "${Backend.base}/images/k${id}_375x218.png"))
            }
            else -> null
        }?.apply { addProperty("item_type", mapOf("v" to "Video", "c" to "Channel", "k" to "Collection").getValue(ref.substringBefore(':'))) }
    }

    // ----- helpers -----

    private val Request.id get() = params.getValue("id").toInt()

    private fun Request.inPortal(o: JsonObject) =
        query["portal_id"] == null || o["portal_ids"]?.asJsonArray?.any { it.asString == query["portal_id"] } ?: true

    private fun missing(r: Request) = failure(404, "Not found: ${r.path.joinToString("/")}")

    private fun JsonObject.list(name: String): List<JsonObject> = this[name]?.asJsonArray?.map { it.asJsonObject } ?: emptyList()

    private fun JsonObject.obj(name: String): JsonObject = this[name].asJsonObject

    private val PAYMENTS = listOf("Free", "Registration", "Pay")
    private val STATUSES = mapOf(2 to "Announced", 3 to "Live", 4 to "Delivered")

    fun obj(vararg pairs: Pair<String, Any?>): JsonObject = Backend.gson.toJsonTree(mapOf(*pairs)).asJsonObject
}
