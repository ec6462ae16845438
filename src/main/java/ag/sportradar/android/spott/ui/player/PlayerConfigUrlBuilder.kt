/*
 * Assembles a player configuration URL by appending query parameters to a base URL; every setter
 * returns the same builder so calls chain, and build renders the result. Parameters appear in call
 * order, and calling a setter twice appends the key twice rather than replacing it.
 */
package ag.sportradar.android.spott.ui.player

import android.net.Uri

class PlayerConfigUrlBuilder(url: String) {

    /**
     * Uri.Builder percent-encodes each appended value.
     */
    private val uriBuilder = Uri.parse(url).buildUpon()

    fun portal(name: String): PlayerConfigUrlBuilder {
        uriBuilder.appendQueryParameter("portal", name)
        return this
    }

    fun language(name: String): PlayerConfigUrlBuilder {
        uriBuilder.appendQueryParameter("language", name)
        return this
    }

    fun autoplay(autoplay: Boolean): PlayerConfigUrlBuilder {
        // Most boolean flags are written as "true" or "false".
        uriBuilder.appendQueryParameter("autoplay", autoplay.toString())
        return this
    }

    fun enableProgressBar(enable: Boolean): PlayerConfigUrlBuilder {
        uriBuilder.appendQueryParameter("enableProgressBar", enable.toString())
        return this
    }

    fun enableTime(enable: Boolean): PlayerConfigUrlBuilder {
        uriBuilder.appendQueryParameter("enableTime", enable.toString())
        return this
    }

    fun enableSeekForward(enable: Boolean): PlayerConfigUrlBuilder {
        uriBuilder.appendQueryParameter("enableSeekForward", enable.toString())
        return this
    }

    fun enableSeekBehind(enable: Boolean): PlayerConfigUrlBuilder {
        uriBuilder.appendQueryParameter("enableSeekBehind", enable.toString())
        return this
    }

    /**
     * A blank id, such as "" or " ", leaves userId out of the URL entirely.
     */
    fun user(id: String): PlayerConfigUrlBuilder {
        if (id.isNotBlank()) {
            uriBuilder.appendQueryParameter("userId", id)
        }
        return this
    }

    fun label(label: String): PlayerConfigUrlBuilder {
        uriBuilder.appendQueryParameter("label", label)
        return this
    }

    fun idType(idType: String): PlayerConfigUrlBuilder {
        uriBuilder.appendQueryParameter("idtype", idType)
        return this
    }

    fun isLAT(isLAT: Boolean): PlayerConfigUrlBuilder {
        // Unlike the other flags, this one is written as "1" or "0".
        uriBuilder.appendQueryParameter("is_lat", if (isLAT) "1" else "0")
        return this
    }

    fun gdprConsent(gdprConsent: String): PlayerConfigUrlBuilder {
        uriBuilder.appendQueryParameter("gdpr_consent", gdprConsent)
        return this
    }

    /**
     * The builder can be used again after this call; a later build includes everything appended so
     * far.
     */
    fun build(): String = uriBuilder.build().toString()
}
