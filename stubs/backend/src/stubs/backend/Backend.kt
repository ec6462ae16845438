/*
 * Stand-in for the app's servers, which can't be had here: the OTT REST API (Api), the SSO v3 API (Api3), the Cleeng
 * JSON-RPC service, the player settings, the streams and the images. Tests and the start command run it in-process on
 * 127.0.0.1 (BackendTestRunner) and point the app at it with the system properties spott.baseUrl and spott.cleengUrl.
 * This file holds the HTTP server, the router and the data files' loader; the routes live in Ott, Sso, Cleeng and
 * Media. The data (stubs/backend/data) is read from the test class path under backend/.
 */
package stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.Executors

object Backend {

    /** "now" of this run: every time in the data files is relative to it, so live content stays live. */
    val now: Instant = Instant.now().truncatedTo(ChronoUnit.MINUTES)
    val zone: ZoneId = ZoneId.systemDefault()
    val gson = Gson()

    /** http://127.0.0.1:<port>, known once started. */
    lateinit var base: String
        private set

    private val routes = mutableListOf<Route>()

    /**
     * Starts the server once per JVM on a free port and returns its base URL. The server's threads are daemons
     * (started from a daemon thread, whose status they inherit), so they never keep the JVM alive.
     */
    @Synchronized
    fun start(): String {
        if (::base.isInitialized) return base
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.executor = Executors.newCachedThreadPool { Thread(it, "backend").apply { isDaemon = true } }
        server.createContext("/") { exchange -> serve(exchange) }
        base = "http://127.0.0.1:${server.address.port}"
        Media.routes()
        Ott.routes()
        Sso.routes()
        Cleeng.routes()
        reset()
        Thread { server.start() }.apply { isDaemon = true; start(); join() }
        return base
    }

    /** Back to the data files' state: the seeded accounts alone, the update check off. */
    fun reset() {
        Accounts.reset()
        Ott.updateActive = false
    }

    /** Registers [handler] for [method] and a path [pattern] whose `{name}` segments are captured. */
    fun on(method: String, pattern: String, handler: (Request) -> Reply) {
        routes += Route(method, pattern.split('/').filter { it.isNotEmpty() }, handler)
    }

    private fun serve(exchange: HttpExchange) {
        val reply = try {
            val uri = exchange.requestURI
            val path = uri.rawPath.split('/').filter { it.isNotEmpty() }.map { decode(it) }
            val query = (uri.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
                decode(it.substringBefore('=')) to decode(it.substringAfter('=', ""))
            }
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val request = Request(exchange.requestMethod, path, query, exchange, body)
            routes.firstNotNullOfOrNull { it.match(request) }?.let { (route, params) ->
                request.params.putAll(params)
                route.handler(request)
            } ?: failure(404, "Not found: ${exchange.requestMethod} ${uri.rawPath}")
        } catch (e: Exception) {
            failure(500, e.toString())
        }
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.responseHeaders.add("Content-Type", reply.type)
        val empty = reply.bytes.isEmpty() || exchange.requestMethod == "HEAD"
        exchange.sendResponseHeaders(reply.status, if (empty) -1 else reply.bytes.size.toLong())
        if (!empty) exchange.responseBody.use { it.write(reply.bytes) }
        exchange.close()
    }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    private class Route(val method: String, val segments: List<String>, val handler: (Request) -> Reply) {
        fun match(request: Request): Pair<Route, Map<String, String>>? {
            if (request.method != method || request.path.size != segments.size) return null
            val params = mutableMapOf<String, String>()
            segments.forEachIndexed { i, segment ->
                if (segment.startsWith("{")) params[segment.trim('{', '}')] = request.path[i]
                else if (segment != request.path[i]) return null
            }
            return this to params
        }
    }

    // ----- data files -----

    private val timeToken = Regex("@(now|day|unix)((?:[+-]\\d+[dhm])*)")
    private val offsetPart = Regex("([+-]\\d+)([dhm])")
    val isoFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")

    /**
     * Reads backend/<name> from the class path. Strings holding `{base}` get the server's URL; a string
     * `@now+90m` (or `@day+1d+20h`: today's midnight) becomes an ISO time with offset, `@unix-2h` epoch seconds.
     */
    fun load(name: String): JsonElement {
        val text = Backend::class.java.getResourceAsStream("/backend/$name")!!.reader().readText()
        return resolve(JsonParser.parseString(text))
    }

    private fun resolve(e: JsonElement): JsonElement = when {
        e is JsonObject -> JsonObject().also { o -> e.entrySet().forEach { (k, v) -> o.add(k, resolve(v)) } }
        e is JsonArray -> JsonArray().also { a -> e.forEach { a.add(resolve(it)) } }
        e is JsonPrimitive && e.isString -> resolveString(e.asString)
        else -> e
    }

    private fun resolveString(s: String): JsonElement {
        val m = timeToken.matchEntire(s) ?: return JsonPrimitive(s.replace("{base}", base))
        var t = if (m.groupValues[1] == "day") LocalDate.now(zone).atStartOfDay(zone).toInstant() else now
        offsetPart.findAll(m.groupValues[2]).forEach {
            val n = it.groupValues[1].toLong()
            t = t.plus(n, if (it.groupValues[2] == "d") ChronoUnit.DAYS else if (it.groupValues[2] == "h") ChronoUnit.HOURS else ChronoUnit.MINUTES)
        }
        return if (m.groupValues[1] == "unix") JsonPrimitive(t.epochSecond) else JsonPrimitive(iso(t))
    }

    fun iso(t: Instant): String = isoFormat.format(t.atZone(zone))

    /** An ISO time with offset (as the data and the app write it) to an instant. */
    fun instant(s: String): Instant = OffsetDateTime.parse(s, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant()

    /** yyyy-MM-dd to the first instant of that day (here). */
    fun dayStart(s: String): Instant = LocalDate.parse(s).atStartOfDay(zone).toInstant()
}

/** One HTTP request: path segments, query values (last one wins), headers, body, and the captured path values. */
class Request(
    val method: String,
    val path: List<String>,
    val query: Map<String, String>,
    private val exchange: HttpExchange,
    val body: String,
) {
    val params = mutableMapOf<String, String>()

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    fun json(): JsonObject = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
}

class Reply(
    val status: Int,
    val bytes: ByteArray,
    val type: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap(),
)

fun json(value: Any?, status: Int = 200, headers: Map<String, String> = emptyMap()) =
    Reply(status, Backend.gson.toJson(value).toByteArray(), headers = headers)

/** The error body the app's ApiUtils parses: `{"message": ..., "errors": {field: [msg]}}`. */
fun failure(status: Int, message: String, errors: Map<String, String> = emptyMap()) =
    json(mapOf("message" to message, "errors" to errors.mapValues { listOf(it.value) }), status)
