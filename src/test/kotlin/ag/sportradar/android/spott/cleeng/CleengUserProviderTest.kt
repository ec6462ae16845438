/*
 * The Cleeng user provider against the backend's Cleeng stand-in: a customer signs up through the provider's form
 * fields (consents included), is signed in, gets access and the subscription once a store purchase is validated,
 * and signs in again after signing out; the sign-up rules refuse a short password and unaccepted required terms;
 * with no products configured nobody is premium.
 */
package ag.sportradar.android.spott.cleeng

import ag.sportradar.android.spott.BackendTestRunner
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.io.UserProvider.RegisterField
import ag.sportradar.android.spott.ui.user.register.field.SignUpViewModel

import com.android.billingclient.api.Purchase

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(BackendTestRunner::class)
class CleengUserProviderTest {

    private val app = RuntimeEnvironment.getApplication().getApp()
    private val provider = CleengUserProvider(app, app.api)

    /** The provider's sign-up form filled in: [password], and every consent box ticked when [consents]. */
    private fun form(password: String, consents: Boolean): List<RegisterField> {
        provider.onConfigLoaded(app.api.getConfig().blockingGet())
        val boxes = provider.getRegisterFields().blockingGet().items.filterIsInstance<SignUpViewModel.Checkbox>()
        assertEquals(listOf("terms", "broadcaster_terms", "broadcaster_marketing"), boxes.map { it.id })
        return listOf(
            RegisterField("email", "cleo@example.com"), RegisterField("password", password),
            RegisterField("first_name", "Cleo"), RegisterField("last_name", "Customer")
        ) + boxes.map { RegisterField(it.id, consents.toString()) }
    }

    @Test
    fun aCustomerSignsUpGetsAccessByAValidatedPurchaseAndSignsInAgain() {
        assertTrue(provider.signUp(form("cleo-pass-1", consents = true)).blockingGet())
        assertTrue(provider.isLoggedIn().blockingGet())
        assertFalse(provider.isPremiumUser().blockingGet())

        val purchase = Purchase("""{"productIds": ["season_pass"], "purchaseToken": "cleo-season"}""", "")
        assertTrue(provider.validatePurchase(purchase).blockingGet())
        assertTrue(provider.isPremiumUser().blockingGet())
        assertEquals(listOf("Season Pass"), provider.getActiveSubscriptions().blockingGet().map { it.title })

        provider.signOut().blockingGet()
        assertFalse(provider.isLoggedIn().blockingGet())
        assertTrue(provider.signIn("cleo@example.com", "cleo-pass-1").blockingGet())
        assertEquals("cleo@example.com", provider.getUserData().blockingGet().email)
    }

    @Test
    fun signUpRefusesAShortPasswordAndUnacceptedRequiredTerms() {
        val t = TranslationManager.get().blockingGet()
        provider.signUp(form("short", consents = true)).test().await()
            .assertError { it.message == t["app_register_validation_password_min_length"] }
            .assertError { it.message!!.contains("at least ${CleengUserProvider.PasswordMinLength} ") }
        provider.signUp(form("cleo-pass-1", consents = false)).test().await()
            .assertError { it.message == t["app_register_validation_provider_terms_not_accepted"] }
    }

    @Test
    fun withNoProductsConfiguredNobodyIsPremium() {
        assertFalse(provider.isPremiumUser().blockingGet())
    }
}
