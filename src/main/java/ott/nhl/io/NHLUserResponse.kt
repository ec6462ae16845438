/*
 * Bundles a token with Cleeng and NHL profiles; isSuccessful is false if any of the three is null,
 * for example a token with no nhlProfile.
 */
package ott.nhl.io

data class NHLUserResponse(
    val token: String?,
    val cleengProfile: CleengProfile?,
    val nhlProfile: NHLProfile?
) {
    fun isSuccessful(): Boolean {
        return token != null && cleengProfile != null && nhlProfile != null
    }
}
