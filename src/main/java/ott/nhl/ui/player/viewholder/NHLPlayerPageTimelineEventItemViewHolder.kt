/*
 * Fills one timeline event card on the player page from an adapter item. A click on the card hands
 * the wrapped event to the item's callback, two images load through Picasso, and three text views
 * get the event's tooltip texts. The span helpers build colored labels: other events are colored
 * over the whole text, while goals are colored only over the target team's side of the score.
 */
package ott.nhl.ui.player.viewholder

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ott.nhl.R
import ott.nhl.ui.player.adapter.NHLPlayerTabsAdapter

class NHLPlayerPageTimelineEventItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each view is looked up again on every bind, so a recycled holder overwrites the click
     * target, both images and all three texts each time.
     */
    fun bind(event: NHLPlayerTabsAdapter.TimelineMarkerEventItem, isFirstPosition: Boolean) {
        view.findViewById<CardView>(R.id.cardView).setOnClickListener { event.onEventClick(event.event) }
        loadImage(R.id.teamImage, event.team?.logo)
        loadImage(R.id.playerImage, event.event.tooltipHeadshot)
        setText(R.id.timeAndRound, event.event.tooltipMetadata)
        setText(R.id.description, event.event.tooltipDescription)
        setText(R.id.event, event.event.tooltipHeader)
    }

    /**
     * A text containing "GOAL" goes to the score-aware coloring, which also removes brackets. Any
     * other text is colored from its first character to its last.
     */
    private fun getSpannable(text: String, targetTeam: String, homeTeam: String, color: Int): SpannableString {
        var spannableGoalEvent = SpannableString(text)

        if (text.contains("GOAL")) {
            spannableGoalEvent = getSpannableOfGoalEvent(text, targetTeam, homeTeam, color)
        } else {
            spannableGoalEvent.setSpan(ForegroundColorSpan(color), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableGoalEvent
    }

    // Colors the target team's part of a goal text such as "AAA 1:2 BBB", brackets removed.
    private fun getSpannableOfGoalEvent(text: String, targetTeam: String, homeTeam: String, color: Int): SpannableString {
        // Expects the bracket-free text to hold a colon between the scores and a space after the
        // first team code. For "(AAA) 1:2 BBB" the text becomes "AAA 1:2 BBB", with the colon at
        // index 5 and the first space at index 3.
        val cleanedText = text.replace("(", "").replace(")", "")
        val spannable = SpannableString(cleanedText)

        val colonPositionHome = cleanedText.indexOf(":")
        val whiteSpaceFirst = cleanedText.indexOf(" ")

        when {
            // With those numbers, a home target colors indices 0 to 5, "AAA 1". Any other target
            // colors 0 to 3, "AAA", plus 6 to the end, "2 BBB".
            targetTeam == homeTeam -> {
                setSpanToSpannableString(spannable, 0, colonPositionHome, color)
            }
            else -> {
                setSpanToSpannableString(spannable, 0, whiteSpaceFirst, color)
                setSpanToSpannableString(spannable, colonPositionHome + 1, cleanedText.length, color)
            }
        }

        return spannable
    }

    private fun setSpanToSpannableString(spannableString: SpannableString, startPosition: Int, endPosition: Int, color: Int) {
        spannableString.setSpan(
            ForegroundColorSpan(color),
            startPosition,
            endPosition,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun setText(viewId: Int, text: String?) {
        val textView = view.findViewById<TextView>(viewId)
        textView.text = text
    }

    private fun loadImage(viewId: Int, logo: String?) {
        val imageView = view.findViewById<ImageView>(viewId)
        // A null or blank URL loads a transparent drawable, so the view is replaced rather than
        // left showing an image from an earlier bind.
        if (logo.isNullOrBlank()) {
            Picasso.get().load(R.drawable.transparent).into(imageView)
        } else {
            Picasso.get().load(logo).into(imageView)
        }
    }
}
