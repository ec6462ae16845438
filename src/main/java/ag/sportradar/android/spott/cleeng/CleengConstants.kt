/*
 * What every Cleeng call needs: the service's JSON-RPC URL (the system property spott.cleengUrl, which points runs
 * and tests at the local stand-in, else Cleeng's own) and the publisher token from the app config.
 */
package ag.sportradar.android.spott.cleeng

object CleengConstants {

    val url: String get() = System.getProperty("spott.cleengUrl") ?: "https://api.cleeng.com/3.0/json-rpc"

    var publisherToken: String = ""
}
