/*
 * The editorial part of a video or collection: its picture and its title and description per language.
 */
package ag.sportradar.android.spott.api.model

import android.content.Context

import java.io.Serializable

data class Editorial(
    val image: Image? = null,
    val translations: Translations<Translation>? = null
) : Serializable {

    data class Translation(val title: String? = null, val description: String? = null) : Serializable

    fun imageUrl(context: Context, size: Image.Size): String? = image?.url(context, size)
}
