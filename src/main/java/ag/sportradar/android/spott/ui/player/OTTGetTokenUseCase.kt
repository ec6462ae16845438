/*
 * Builds the headers the player sends when it asks for a playback token. Free videos get none;
 * otherwise the user provider's player token for this video, channel and source becomes an
 * Authorization header. Services and flags are read once when the object is built.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.api.Api
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.avvplayer.authorization.GetTokenHeaderUseCase
import ag.sportradar.avvplayer.authorization.TokenPurpose

import android.content.Context

import io.reactivex.rxjava3.core.Single

internal class OTTGetTokenUseCase(
    context: Context,
    val channel: Channel?,
    fromEpg: Boolean,
    val video: Video
) : GetTokenHeaderUseCase {

    val api: Api = context.getApp().api
    val userProvider: UserProvider? = context.getApp().userProvider
    /**
     * The !! throws when the object is built if the app's unrestricted-access value is still null.
     */
    val unrestrictedAccess: Boolean = context.getApp().unrestrictedAccess.value!!
    val source: String? = if (fromEpg) {
        "epg"
    } else {
        null
    }

    override fun invoke(purpose: TokenPurpose): Single<Map<String, String>> {
        // Free videos need no authorization header
        if (video.isFree) return Single.just(emptyMap())

        // The purpose argument is ignored. With no user provider the result is an empty header
        // map, not an error.
        return userProvider?.playerAuthorizationToken(video.id, source, channel?.id, unrestrictedAccess)
            ?.map { token -> mapOf("Authorization" to token) }
            ?: Single.just(emptyMap())
    }
}
