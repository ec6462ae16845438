/*
 * Registration as a signed-out user reaches it from the login screen, against the local backend: the form's fields,
 * country and consents make a new account, which can then sign in; empty fields, differing passwords and unticked
 * terms show their messages and send nothing; the server's refusal shows on its field.
 */
package ott.nhl.ui.user

import ag.sportradar.android.spott.BackendTestRunner
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.register.RegisterActivity

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

import ott.nhl.R

import stubs.backend.Accounts

/**
 * Every test runs under BackendTestRunner with a fixed 411dp by 891dp screen qualifier.
 */
@RunWith(BackendTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RegisterTest {

    /** The registration form as the login screen's sign-up button has the main screen open it, countries loaded. */
    private fun register(): Opened<RegisterActivity> {
        // Pushing page link 1000008 makes the main screen open the login screen, which the next
        // line requires.
        val main = startMain()
        app.nativePageLinks.onNext(1000008)
        val login = opened(main, LoginActivity::class.java)
        // Sign-up ends the login screen with result 50003, and the main screen then opens
        // registration itself.
        login.screen.click(R.id.signUpButton)
        assertEquals(50003, login.finish())
        val register = opened(main, RegisterActivity::class.java)
        // fill picks the country from this adapter, so it must be loaded first.
        idleUntil { register.screen.findViewById<AutoCompleteTextView>(R.id.countryAutoCompleteTextView).adapter != null }
        return register
    }

    /**
     * confirm defaults to password, so only the differing-password check passes a third argument.
     */
    private fun RegisterActivity.fill(email: String, password: String, confirm: String = password) {
        type(R.id.firstNameEditText, "Nora")
        type(R.id.lastNameEditText, "New")
        type(R.id.emailEditText, email)
        type(R.id.passwordEditText, password)
        type(R.id.passwordConfirmEditText, confirm)
        type(R.id.addressEditText, "3 Boards Street")
        type(R.id.postalCodeEditText, "H2X 1Y4")
        type(R.id.cityEditText, "Montreal")
        val country = findViewById<AutoCompleteTextView>(R.id.countryAutoCompleteTextView)
        // Scans the adapter for the item "Canada"; first throws if the list lacks it, and the
        // position found is what the listener gets.
        val canada = (0 until country.adapter.count).first { country.adapter.getItem(it) == "Canada" }
        country.onItemClickListener.onItemClick(null, null, canada, canada.toLong())
    }

    /**
     * Null means the field shows no message, which is what assertNull checks.
     */
    private fun RegisterActivity.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()

    @Test
    fun aNewUserRegistersWithTheFormAndCanThenSignIn() {
        val register = register()
        register.screen.fill("nora@example.com", "nora-pass-1")
        // All three consent boxes are ticked, so no consent message blocks the request.
        findCheckBoxes(register.screen).forEach { it.isChecked = true }
        register.screen.click(R.id.signUpButton)
        // A successful registration closes the form with result 40003.
        assertEquals(40003, register.finish())

        // Signing out and back in with the new password proves the account exists on the backend.
        provider.signOut().blockingGet()
        assertTrue(provider.signIn("nora@example.com", "nora-pass-1").blockingGet())
        // Choosing "Canada" in the form is kept as the code "CA".
        assertEquals("CA", provider.getUserData().blockingGet().extras!!.getString("nhl_country"))
        // The consents as the server keeps them (an empty update answers with all of them)
        assertEquals("accepted", provider.updateConsents(JSONObject()).blockingGet().body()!!.asJsonObject["terms"].asString)
    }

    @Test
    fun emptyFieldsDifferingPasswordsAndUntickedTermsShowTheirMessages() {
        val register = register().screen
        // Submitting the untouched form marks both the e-mail and the country field as required.
        register.click(R.id.signUpButton)
        assertEquals(register.getString(R.string.field_required), register.error(R.id.emailInputLayout))
        assertEquals(register.getString(R.string.field_required), register.error(R.id.countryInputLayout))

        register.fill("nora@example.com", "nora-pass-1", "nora-pass-2")
        register.click(R.id.signUpButton)
        // A filled e-mail clears its earlier message, while the mismatch shows on the confirm
        // field.
        assertNull(register.error(R.id.emailInputLayout))
        assertEquals(register.getString(R.string.passwords_differ), register.error(R.id.passwordConfirmInputLayout))
        assertEquals(View.VISIBLE, register.findViewById<TextView>(R.id.termsErrorText).visibility)
        // The unticked terms box shows its message, but the unticked marketing box shows none.
        assertEquals(View.GONE, register.findViewById<TextView>(R.id.broadcasterMarketingErrorText).visibility)
        // No account is created while any check fails.
        assertNull(Accounts.find("nora@example.com"))
    }

    @Test
    fun theServersRefusalShowsOnItsField() {
        val register = register().screen
        // This address already has an account, so the server refuses it and its text lands on the
        // e-mail field.
        register.fill("fan@example.com", "nora-pass-1")
        findCheckBoxes(register).forEach { it.isChecked = true }
        register.click(R.id.signUpButton)
        idleUntil { register.error(R.id.emailInputLayout) != null }
        assertEquals("The email has already been taken.", register.error(R.id.emailInputLayout))
    }

    /**
     * The three consent boxes, in the order the form checks them.
     */
    private fun findCheckBoxes(screen: RegisterActivity) =
        listOf(R.id.termsCheckBox, R.id.broadcasterTermsCheckBox, R.id.broadcasterMarketingCheckBox).map { screen.findViewById<CheckBox>(it) }
}
