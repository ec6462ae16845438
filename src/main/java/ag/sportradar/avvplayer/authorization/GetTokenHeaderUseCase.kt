/*
 * Gives the headers (e.g. Authorization with the player token) the player sends with a request it makes for the app.
 */
package ag.sportradar.avvplayer.authorization

import io.reactivex.rxjava3.core.Single

/** The request the headers are for. */
enum class TokenPurpose { CONFIG }

interface GetTokenHeaderUseCase {
    fun invoke(purpose: TokenPurpose): Single<Map<String, String>>
}
