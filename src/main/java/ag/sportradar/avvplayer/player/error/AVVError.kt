/*
 * Why the player failed, for the app, the user and the analytics: a code of the player's own (HTTP status of the
 * config request, ExoPlayer's PlaybackException code, 505 = player destroyed, 0 = any other failure), ExoPlayer's
 * name for its code, a technical text and a text for the user ("" when there is none).
 */
package ag.sportradar.avvplayer.player.error

class AVVError(
    val internalErrorCode: Int,
    val externalErrorCode: String?,
    val technicalDescription: String,
    val localizedDescription: String,
) {
    /** Carries an AVVError through a failing Rx chain. */
    internal class Failure(val error: AVVError) : Exception(error.technicalDescription)

    companion object {
        /** The error a Failure carries; any other throwable has no text for the user. */
        fun create(throwable: Throwable): AVVError =
            (throwable as? Failure)?.error ?: AVVError(0, null, throwable.toString(), "")
    }
}
