/*
 * An ImageView that fills its bounds with the image, cropping what does not fit (teaser pictures of any size
 * keep the teaser's shape).
 */
package ag.sportradar.android.spott.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.CENTER_CROP
    }
}
