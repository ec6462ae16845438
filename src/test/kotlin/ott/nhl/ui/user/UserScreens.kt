/*
 * What the user-screen tests share: the app as the manifest creates it (NHLApp against the local backend), its
 * main screen as the launcher reaches it (Launch), and a screen that another one starts for a result, handing its
 * result back as Android does.
 */
package ott.nhl.ui.user

import ag.sportradar.android.spott.ui.activity.MainActivity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

import ott.nhl.Launch
import ott.nhl.NHLApp
import ott.nhl.NHLUserProvider

internal val app get() = RuntimeEnvironment.getApplication() as NHLApp

internal val provider get() = app.userProvider as NHLUserProvider

internal fun idleUntil(done: () -> Boolean) = Launch.idleUntil(done = done)

internal fun startMain(): MainActivity = Launch.toMain().get()

/** Signs [email] in as the login screen does, for a test whose job starts signed in. */
internal fun signIn(email: String, password: String) = check(provider.signIn(email, password).blockingGet())

/** A screen [host] started for a result, running. */
internal class Opened<T : Activity>(private val host: Activity, private val started: Intent, val screen: T) {

    /** Waits until the screen has finished, hands its result to [host] and returns the result code. */
    fun finish(): Int {
        idleUntil { screen.isFinishing }
        val result = shadowOf(screen)
        shadowOf(host).receiveResult(started, result.resultCode, result.resultIntent)
        return result.resultCode
    }
}

/** Waits until [host] has started a [type] screen for a result (request 3001) and starts it as Android would. */
internal fun <T : Activity> opened(host: Activity, type: Class<T>): Opened<T> {
    var next: ShadowActivity.IntentForResult? = null
    idleUntil {
        // The app's starts without a result (request -1) are in the same record; the last one for a result counts.
        generateSequence { shadowOf(host).nextStartedActivityForResult }.lastOrNull { it.requestCode == 3001 }?.let { next = it }
        next != null
    }
    assertEquals(type.name, next!!.intent.component?.className)
    return Opened(host, next!!.intent, Robolectric.buildActivity(type, next!!.intent).setup().get())
}

internal fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

internal fun Activity.click(id: Int) = assertTrue(findViewById<View>(id).performClick())

internal fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
