/*
 * Signing in and out as a user does it from the main screen's profile entry, against the local backend: a wrong
 * password is refused on the e-mail field, the right one returns 40001 and the entry then opens the profile; an
 * account at its session limit gets the session-limit dialog; signing out deletes this device's session first and
 * returns 40002.
 */
package ott.nhl.ui.user

import ag.sportradar.android.spott.BackendTestRunner
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.profile.ProfileActivity

import android.view.View
import android.view.ViewGroup

import com.google.android.material.textfield.TextInputLayout

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

import ott.nhl.R
import ott.nhl.ui.user.login.NHLSessionErrorDialog

import stubs.backend.Accounts

@RunWith(BackendTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SignInTest {

    private lateinit var main: MainActivity

    /** Opens the login screen from the profile entry, signed out, and signs in there. */
    private fun login(email: String, password: String): Opened<LoginActivity> {
        main = startMain()
        app.nativePageLinks.onNext(PROFILE)
        val login = opened(main, LoginActivity::class.java)
        login.screen.type(R.id.emailEditText, email)
        login.screen.type(R.id.passwordEditText, password)
        login.screen.click(R.id.loginButton)
        return login
    }

    @Test
    fun wrongPasswordIsRefusedAndTheRightOneOpensTheProfile() {
        val login = login("fan@example.com", "not-the-password")
        val email = login.screen.findViewById<TextInputLayout>(R.id.emailInputLayout)
        assertFalse(login.screen.findViewById<View>(R.id.toolbarSearch).isShown)
        idleUntil { email.error != null }
        assertEquals(login.screen.getString(R.string.login_failed), email.error)

        login.screen.type(R.id.passwordEditText, "fan-pass-1")
        login.screen.click(R.id.loginButton)
        assertEquals(40001, login.finish())

        app.nativePageLinks.onNext(PROFILE)
        opened(main, ProfileActivity::class.java)
    }

    @Test
    fun pastTheSessionLimitTheSessionDialogShows() {
        val login = login("busy@example.com", "busy-pass-1")
        idleUntil { ShadowDialog.getLatestDialog() is NHLSessionErrorDialog }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(login.screen.isFinishing)
    }

    /** Signs the subscriber in and opens the profile from the profile entry, this device's session and the other listed. */
    private fun subscribersProfile(): Opened<ProfileActivity> {
        signIn("subscriber@example.com", "sub-pass-1")
        main = startMain()
        app.nativePageLinks.onNext(PROFILE)
        val profile = opened(main, ProfileActivity::class.java)
        idleUntil { profile.screen.findViewById<ViewGroup>(R.id.sessionItemsContainer).childCount == 2 }
        return profile
    }

    @Test
    fun signOutDeletesThisDevicesSessionAndReturns40002() {
        val profile = subscribersProfile()
        val user = Accounts.find("subscriber@example.com")!!
        profile.screen.click(R.id.signOutButton)
        assertEquals(40002, profile.finish())
        assertEquals(listOf("Web App"), Accounts.sessions(user).map { it.meta["appName"] })
        assertFalse(provider.isLoggedIn().blockingGet())
    }

    @Test
    fun signOutGoesOnWhenThisDevicesSessionIsAlreadyGone() {
        val profile = subscribersProfile()
        // Signed out from another device meanwhile: deleting this session fails.
        Accounts.close(Accounts.sessions(Accounts.find("subscriber@example.com")!!).last())
        profile.screen.click(R.id.signOutButton)
        assertEquals(40002, profile.finish())
        assertFalse(provider.isLoggedIn().blockingGet())
    }

    private companion object {
        /** The native page behind the side menu's "Profile" entry. */
        const val PROFILE = 1000008
    }
}
