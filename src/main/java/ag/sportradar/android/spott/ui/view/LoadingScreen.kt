/*
 * A full-cover loading view: a spinner on a translucent background that also takes the touches meant for the
 * screen below while something loads. Layouts place it over their content; show() and hide() switch it.
 */
package ag.sportradar.android.spott.ui.view

import ag.sportradar.android.spott.R

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

class LoadingScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.loading_screen))
        isClickable = true
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
