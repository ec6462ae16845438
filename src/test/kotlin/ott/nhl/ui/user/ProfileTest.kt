/*
 * The profile as a signed-in user opens it from the main screen's profile entry, against the local backend: the
 * user's data, subscription and devices, one device signed out from the list; signing out all other devices keeps
 * this one; a reload that failed gives way to the user's data once one succeeds; the favourite team edit saves the
 * new team; without a subscription the edit link opens the products.
 */
package ott.nhl.ui.user

import ag.sportradar.android.spott.BackendTestRunner
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.android.spott.ui.user.profile.ProfileActivity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView

import androidx.core.view.children

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

import ott.nhl.R
import ott.nhl.ui.user.profile.NHLProfileTeamEditActivity

import stubs.backend.Accounts

@RunWith(BackendTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProfileTest {

    /** Signs [email] in and opens the profile from the main screen's profile entry, its sessions listed. */
    private fun profile(email: String, password: String, sessions: Int): Opened<ProfileActivity> {
        signIn(email, password)
        val profile = opened(startMain().also { app.nativePageLinks.onNext(1000008) }, ProfileActivity::class.java)
        idleUntil { profile.screen.rows().childCount == sessions }
        return profile
    }

    private fun ProfileActivity.rows() = findViewById<ViewGroup>(R.id.sessionItemsContainer)

    @Test
    fun profileShowsTheUserTheSubscriptionAndTheDevicesAndSignsOneOut() {
        val profile = profile("subscriber@example.com", "sub-pass-1", 2).screen
        // the subscription and the user's data come from two requests
        idleUntil { profile.text(R.id.subscriptionPackageTitle) == "Season Pass" && profile.text(R.id.name).isNotBlank() }
        assertEquals("Sam Subscriber", profile.text(R.id.name).trim())
        assertEquals("subscriber@example.com", profile.text(R.id.loginDetailsEmail))
        assertEquals("Harbor", profile.text(R.id.loginDetailsCity))

        val web = profile.rows().children.first { it.findViewById<TextView>(R.id.sessionOS).text == "Web App" }
        assertTrue(web.findViewById<View>(R.id.sessionDeleteButton).performClick())
        idleUntil { profile.rows().childCount == 1 }
        assertEquals(listOf("Android App"), Accounts.sessions(Accounts.find("subscriber@example.com")!!).map { it.meta["appName"] })
    }

    @Test
    fun signingOutAllOtherDevicesKeepsThisOne() {
        app.api3.login("subscriber@example.com", "sub-pass-1", "1.6.1-47").blockingFirst()
        val profile = profile("subscriber@example.com", "sub-pass-1", 3).screen

        profile.click(R.id.sessionDeleteAllButton)
        idleUntil { profile.rows().childCount == 1 }
        assertEquals(1, Accounts.sessions(Accounts.find("subscriber@example.com")!!).size)
        assertTrue(provider.isLoggedIn().blockingGet())
    }

    @Test
    fun aProfileWhoseReloadFailedShowsTheUserOnceAReloadSucceeds() {
        signIn("fan@example.com", "fan-pass-1")
        val controller = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup()
        val profile = controller.get()
        idleUntil { profile.text(R.id.loginDetailsEmail) == "fan@example.com" }

        // Signed out from another device: back on the screen, the user's data fails to load.
        Accounts.close(Accounts.sessions(Accounts.find("fan@example.com")!!).last())
        controller.pause().resume()
        idleUntil { profile.findViewById<View>(R.id.errorNotLoggedIn).isShown }
        // Signed in again: the next return shows the user.
        signIn("fan@example.com", "fan-pass-1")
        controller.pause().resume()
        idleUntil { profile.findViewById<View>(R.id.loginDetailsContainer).isShown }
        assertTrue(profile.findViewById<View>(R.id.name).isShown)
        assertFalse(profile.findViewById<View>(R.id.errorNotLoggedIn).isShown)
    }

    @Test
    fun theFavouriteTeamEditSavesTheChosenTeam() {
        val profile = profile("fan@example.com", "fan-pass-1", 1).screen
        profile.click(R.id.favoriteTeamEdit)
        val edit = Robolectric.buildActivity(NHLProfileTeamEditActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        val teams = edit.findViewById<AutoCompleteTextView>(R.id.teamsAutoCompleteTextView)
        idleUntil { teams.adapter != null && teams.adapter.count > 1 }
        teams.onItemClickListener.onItemClick(null, null, 1, 1)
        edit.click(R.id.chooseButton)
        idleUntil { edit.isFinishing }

        val team = Accounts.find("fan@example.com")!!.favoriteTeam
        assertEquals(app.api3.teams().blockingFirst().body()!!.data[1].id, team)
        assertEquals(team, app.usersFavoriteTeamId.value)
    }

    @Test
    fun withoutASubscriptionTheEditLinkOpensTheProducts() {
        val profile = profile("fan@example.com", "fan-pass-1", 1)
        idleUntil { profile.screen.findViewById<View>(R.id.subscriptionEdit).visibility == View.VISIBLE }
        profile.screen.click(R.id.subscriptionEdit)
        opened(profile.screen, ProductsActivity::class.java)
    }
}
