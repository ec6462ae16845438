/*
 * Small helpers every screen imports from the app package: reaching the App from a context, the tablet switch, dp to
 * px, error texts for the user, and conversions of strings, URIs and dates. Where callers use two forms of one helper
 * (function and property, extension and plain function) both are here, with distinct JVM names.
 */
package ag.sportradar.android.spott

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spanned
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import org.joda.time.DateTime
import org.joda.time.LocalDate

import java.io.IOException
import kotlin.math.roundToInt

fun Context.getApp(): App = applicationContext as App

@JvmName("appOf")
fun getApp(context: Context): App = context.getApp()

val Context.app: App
    @JvmName("appProperty") get() = getApp()

/** True on screens of at least 600 dp (values-sw600dp), where pages lay out for tablets. */
fun Context.isTablet(): Boolean = resources.getBoolean(R.bool.isTablet)

@JvmName("isTabletOf")
fun isTablet(context: Context): Boolean = context.isTablet()

val Context.isTablet: Boolean
    @JvmName("isTabletProperty") get() = isTablet()

/** The text shown for a failed load: a connection message for network failures, else the error's own message. */
fun Throwable.userMessage(context: Context): String =
    if (this is IOException) context.getString(R.string.error_network)
    else localizedMessage?.takeIf { it.isNotBlank() } ?: context.getString(R.string.error_unknown)

/** dp to px at the screen's density. */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun Float.toPx(): Float = this * Resources.getSystem().displayMetrics.density

fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** Null for a null or blank string. */
fun String?.asUri(): Uri? = this?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }

/** The query parameters, one value per name (the first); empty for a URI without a query, such as mailto:. */
fun Uri.getQueryMap(): Map<String, String> =
    if (isHierarchical) queryParameterNames.associateWith { getQueryParameter(it) ?: "" } else emptyMap()

/** Whether the time falls on today's date in its own time zone. */
@JvmName("isTodayOf")
fun isToday(dateTime: DateTime): Boolean = dateTime.toLocalDate() == LocalDate.now(dateTime.zone)

val DateTime.isToday: Boolean
    @JvmName("isTodayProperty") get() = isToday(this)

fun RecyclerView.setDivider() {
    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
}

fun TextView.underline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

/** The app's drawable with this resource name (as the config names icons), or null when there is none. */
fun Context.getDrawable(name: String): Drawable? =
    resources.getIdentifier(name, "drawable", packageName).takeIf { it != 0 }?.let { ContextCompat.getDrawable(this, it) }

/** A colour such as "#1E90FF" as a colour int; null when the text is no colour. */
fun String.toColorIntOrNull(): Int? = try {
    Color.parseColor(this)
} catch (notAColour: IllegalArgumentException) {
    null
}

/**
 * Shows the full names of two teams, and once both are laid out, switches both to their short names when either full
 * name is cut off, so the two sides always read alike.
 */
fun TextView.shortedTeamNamesOnLayoutChange(
    name: String,
    shortName: String,
    other: TextView,
    otherName: String,
    otherShortName: String
) {
    text = name
    other.text = otherName
    val listener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            if (!isCutOff() && !other.isCutOff()) return
            removeOnLayoutChangeListener(this)
            other.removeOnLayoutChangeListener(this)
            text = shortName
            other.text = otherShortName
        }
    }
    addOnLayoutChangeListener(listener)
    other.addOnLayoutChangeListener(listener)
}

private fun TextView.isCutOff(): Boolean =
    layout?.let { it.lineCount > 0 && it.getEllipsisCount(it.lineCount - 1) > 0 } == true
