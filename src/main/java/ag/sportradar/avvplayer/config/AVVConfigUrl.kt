/*
 * A config the player loads from the player-settings URL over HTTP, with the headers the token use case gives for
 * TokenPurpose.CONFIG (the app's player token for paid content).
 */
package ag.sportradar.avvplayer.config

import ag.sportradar.avvplayer.authorization.GetTokenHeaderUseCase
import ag.sportradar.avvplayer.authorization.TokenPurpose
import ag.sportradar.avvplayer.player.error.AVVError
import ag.sportradar.avvplayer.util.AVVLog

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

class AVVConfigUrl(val url: String) : AVVPlayerConfigConvertible {

    override fun toConfig(getTokenHeaderUseCase: GetTokenHeaderUseCase?): Single<AVVConfig> =
        (getTokenHeaderUseCase?.invoke(TokenPurpose.CONFIG) ?: Single.just(emptyMap()))
            .subscribeOn(Schedulers.io())
            .map(::load)

    /** A status other than 2xx fails with an AVVError: the status as its code, the body's message for the user. */
    private fun load(headers: Map<String, String>): AVVConfig {
        AVVLog.d("Config", "GET $url")
        val request = Request.Builder().url(url).headers(headers.toHeaders()).build()
        return client.newCall(request).execute().use { response ->
            val json = JSONObject(response.body?.string().orEmpty().ifBlank { "{}" })
            if (!response.isSuccessful) {
                throw AVVError.Failure(AVVError(response.code, null, "HTTP ${response.code} from $url", json.optString("message")))
            }
            AVVConfigParser().parse(json)
        }
    }

    private companion object {
        val client = OkHttpClient()
    }
}
