/*
 * Something the player turns into an AVVConfig when it is set up: AVVConfigUrl loads one over HTTP.
 */
package ag.sportradar.avvplayer.config

import ag.sportradar.avvplayer.authorization.GetTokenHeaderUseCase

import io.reactivex.rxjava3.core.Single

interface AVVPlayerConfigConvertible {
    /**
     * Emits the config off the main thread; the headers the use case gives (none without it) go with any request.
     */
    fun toConfig(getTokenHeaderUseCase: GetTokenHeaderUseCase?): Single<AVVConfig>
}
