/*
 * A tiny HTTP listener on 127.0.0.1 for tests: answers every request with the next queued reply (default 200 "{}")
 * and records what came in (method, path with query, body).
 */
package ag.sportradar.android.spott

import com.sun.net.httpserver.HttpServer

import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue

/**
 * Tests use url as the base, queue replies before making a call, and take() from requests to wait
 * for it; close stops the listener.
 */
class RecordingServer : AutoCloseable {

    class Reply(val body: String = "{}", val status: Int = 200, val headers: Map<String, String> = emptyMap())

    class Recorded(val method: String, val pathAndQuery: String, val body: String) {
        /**
         * Keeps order and duplicates and decodes values. For example, "/a?x=1&y=%20b" gives
         * [("x","1"),("y"," b")]. A part without '=' becomes its whole text as both key and value.
         */
        val query: List<Pair<String, String>>
            get() = pathAndQuery.substringAfter('?', "").split('&').filter { it.isNotEmpty() }
                .map { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    }

    /**
     * Used first in, first out, one per request; when the queue is empty, a request gets the
     * default reply.
     */
    val replies = LinkedBlockingQueue<Reply>()
    /**
     * take() blocks until a request arrives, so a test can wait for a call made on another thread.
     */
    val requests = LinkedBlockingQueue<Recorded>()

    /**
     * Port 0 lets the system pick a free port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            // The "?" is always added, so a request without a query is recorded as the path
            // followed by "?".
            requests += Recorded(exchange.requestMethod, exchange.requestURI.rawPath + "?" + (exchange.requestURI.rawQuery ?: ""), body)
            val reply = replies.poll() ?: Reply()
            reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
            val bytes = reply.body.encodeToByteArray()
            // The length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    val url = "http://127.0.0.1:${server.address.port}"

    /**
     * Stops at once, without waiting for exchanges still running.
     */
    override fun close() = server.stop(0)
}
