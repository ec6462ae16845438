/*
 * Resetting the password from the login screen's "forgot password", against the local backend: the request is
 * sent and the success screen shows the address with resend and open-mail; an unknown address is refused on the
 * e-mail field.
 */
package ott.nhl.ui.user

import ag.sportradar.android.spott.BackendTestRunner
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.password.ResetPasswordActivity

import android.app.Activity
import android.content.Intent

import com.google.android.material.textfield.TextInputLayout

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

import ott.nhl.R
import ott.nhl.ui.user.password.NHLResetPasswordSuccessActivity

/**
 * Every test runs under BackendTestRunner with a fixed 411dp by 891dp screen qualifier.
 */
@RunWith(BackendTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ResetPasswordTest {

    /** The reset screen as the login screen's "forgot password" opens it, with [email] requested. */
    private fun requestReset(email: String): ResetPasswordActivity {
        val main = startMain()
        app.nativePageLinks.onNext(1000008)
        val login = opened(main, LoginActivity::class.java).screen
        // The button's label must be set before the click is tried.
        idleUntil { login.text(R.id.forgotPasswordButton).isNotEmpty() }
        login.click(R.id.forgotPasswordButton)
        val reset = next(login, ResetPasswordActivity::class.java)
        // Returns right after submitting, leaving each test to wait for the outcome it expects.
        reset.type(R.id.emailEditText, email)
        reset.click(R.id.resetButton)
        return reset
    }

    /**
     * Takes the next intent the host started, which Robolectric hands out only once, checks that
     * it targets the expected class, and sets up that activity from it.
     */
    private fun <T : Activity> next(host: Activity, type: Class<T>): T {
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun theRequestIsSentAndTheSuccessScreenOffersResendAndMail() {
        val reset = requestReset("fan@example.com")
        // A sent request closes the reset screen, which has started the success screen.
        idleUntil { reset.isFinishing }
        val success = next(reset, NHLResetPasswordSuccessActivity::class.java)
        assertEquals("fan@example.com", success.text(R.id.email))

        idleUntil { success.text(R.id.resendEmailButton).isNotEmpty() }
        success.click(R.id.resendEmailButton)
        // Resending shows a dialog.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        success.click(R.id.openEmailButton)
        // Open-mail starts a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(success).nextStartedActivity.action)
    }

    @Test
    fun anUnknownAddressIsRefusedOnTheEmailField() {
        val reset = requestReset("nobody@example.com")
        val email = reset.findViewById<TextInputLayout>(R.id.emailInputLayout)
        idleUntil { email.error != null }
        assertEquals("We can't find a user with that email address.", email.error)
        // A refused address leaves the reset screen open.
        assertTrue(!reset.isFinishing)
    }
}
