/*
 * The player's time bar (position, buffer, scrubbing), ExoPlayer's DefaultTimeBar under the library's name so
 * layouts can place it; PlayerControlBinding.bindTimeBar drives it.
 */
package ag.sportradar.avvplayer.player.ui.view

import android.content.Context
import android.util.AttributeSet

import com.google.android.exoplayer2.ui.DefaultTimeBar

class AVVTimebar(context: Context, attrs: AttributeSet?) : DefaultTimeBar(context, attrs)
