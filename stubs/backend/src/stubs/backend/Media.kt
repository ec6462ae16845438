/*
 * Stand-in for the player settings service, the streaming CDN and the image server. The player settings are the
 * config JSON the player library loads for a video (stream URL, captions, analytics, premium features, messages);
 * a paid video's settings are handed out only against a player token from check-access. The stream is a short PCM
 * WAV made here (ExoPlayer plays PCM under Robolectric, which has no video codecs); images are generated PNGs, one
 * solid shape each; captions are a one-cue WebVTT file.
 */
package stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

import kotlin.math.PI
import kotlin.math.sin

object Media {

    private val player by lazy { Backend.load("player.json").asJsonObject }
    private val images = ConcurrentHashMap<String, ByteArray>()

    fun routes() {
        Backend.on("GET", "api/v3/contents/{id}/player-settings", ::playerSettings)
        Backend.on("GET", "stream/{file}") { wav(it.params.getValue("file").substringBefore('.').toIntOrNull() ?: 0) }
        Backend.on("GET", "captions/{file}") { captions(it.params.getValue("file").substringBefore('.').toInt()) }
        Backend.on("GET", "images/{name}") { r ->
            val name = r.params.getValue("name")
            Reply(200, images.computeIfAbsent(name, ::png), "image/png")
        }
    }

    /**
     * The config for one video. The query's control switches and autoplay come back in the config; a video that
     * isn't free needs `Authorization: <player token>` issued for this very video.
     */
    private fun playerSettings(r: Request): Reply {
        val id = r.params.getValue("id").toInt()
        val video = Ott.video(id) ?: return failure(404, "No content $id")
        if (!Ott.isFree(video) && !Accounts.playerTokenValid(r.header("Authorization"), id)) {
            return failure(403, "No access to content $id")
        }
        val live = Ott.videoJson(video)["isLive"].asBoolean
        val title = video["title"].asString
        val config = player.deepCopy().apply { remove("about") }
        config.addProperty("videoId", id)
        config.addProperty("isLive", live)
        config.addProperty("streamUrl", "${Backend.base}/stream/$id.wav")
        config.addProperty("autoplay", r.query["autoplay"] != "false")
        config.add("controls", JsonObject().apply {
            listOf("enableProgressBar", "enableTime", "enableSeekForward", "enableSeekBehind").forEach {
                addProperty(it, r.query[it] != "false")
            }
        })
        config.add("captions", JsonObject().apply {
            addProperty("enabled", true)
            addProperty("type", "vtt")
            add("url", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("language", r.query["language"] ?: "en")
                    addProperty("label", "English")
                    addProperty("url", "${Backend.base}/captions/$id.vtt")
                })
            })
        })
        val youbora = config.remove("youbora").asJsonObject
        youbora.addProperty("videoId", id.toString())
        youbora.addProperty("title", title)
        youbora.addProperty("isLive", live)
        youbora.addProperty("userName", r.query["userId"] ?: "")
        config.add("analytics", JsonArray().apply { add(youbora) })
        return json(config)
    }

    /** [SECONDS] of a sine tone (its pitch told by the id), 8 kHz 16-bit mono PCM in a WAV container. */
    private fun wav(id: Int): Reply {
        val rate = 8000
        val samples = rate * SECONDS
        val out = ByteArrayOutputStream(44 + samples * 2)
        fun int(v: Int) = repeat(4) { out.write(v shr (8 * it) and 0xFF) }
        fun short(v: Int) = repeat(2) { out.write(v shr (8 * it) and 0xFF) }
        out.write("RIFF".toByteArray()); int(36 + samples * 2); out.write("WAVEfmt ".toByteArray())
        int(16); short(1); short(1); int(rate); int(rate * 2); short(2); short(16)
        out.write("data".toByteArray()); int(samples * 2)
        val pitch = 220.0 + (id % 12) * 40
        for (i in 0 until samples) short((sin(2 * PI * pitch * i / rate) * 8000).toInt())
        return Reply(200, out.toByteArray(), "audio/wav")
    }

    private fun captions(id: Int): Reply {
        val title = Ott.video(id)?.get("title")?.asString ?: ""
        return Reply(200, "WEBVTT\n\n00:00:00.000 --> 00:00:0$SECONDS.000\n$title\n".toByteArray(), "text/vtt")
    }

    /**
     * A PNG filled with one colour, told by the name so that pictures differ. The size comes from a `<w>x<h>` in
     * the name (e.g. `v101_400x225.png`), else 400x225.
     */
    private fun png(name: String): ByteArray {
        val size = Regex("(\\d+)x(\\d+)").find(name)?.destructured
        val w = size?.component1()?.toInt()?.coerceIn(1, 1920) ?: 400
        val h = size?.component2()?.toInt()?.coerceIn(1, 1920) ?: 225
        val hash = name.substringBefore('_').substringBefore('.').hashCode()
        val rgb = byteArrayOf((64 + (hash and 0x7F)).toByte(), (64 + (hash shr 8 and 0x7F)).toByte(), (64 + (hash shr 16 and 0x7F)).toByte())
        val pixels = ByteArrayOutputStream()
        DeflaterOutputStream(pixels).use { z ->
            val row = ByteArray(1 + w * 3) { if (it == 0) 0 else rgb[(it - 1) % 3] }
            repeat(h) { z.write(row) }
        }
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        fun chunk(type: String, body: ByteArray) {
            data.writeInt(body.size)
            val typed = type.toByteArray() + body
            data.write(typed)
            data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        val header = ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(w); writeInt(h); write(byteArrayOf(8, 2, 0, 0, 0)) } }
        chunk("IHDR", header.toByteArray())
        chunk("IDAT", pixels.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    private const val SECONDS = 5
}
