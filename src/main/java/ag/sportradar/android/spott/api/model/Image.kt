/*
 * An image the server offers in several sizes: "variants" maps a size such as "400x225" to its URL, "url" is the
 * original, used when the size asked for is not among the variants.
 */
package ag.sportradar.android.spott.api.model

import android.content.Context

import java.io.Serializable

data class Image(val url: String? = null, val variants: Map<String, String>? = null) : Serializable {

    enum class Size {
        _1920x333, _1920x630, _375x218, _400x225, _800x800;

        val key get() = name.substring(1)
    }

    fun url(context: Context, size: Size): String? = variants?.get(size.key) ?: url
}
