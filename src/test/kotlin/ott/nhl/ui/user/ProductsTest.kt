/*
 * The products (passes) screen as the main screen opens it, priced by the Play Billing stand-in: signed out,
 * choosing a pass asks for registration with its SKU; signed in, buying goes to the store, which answers unpaid; a
 * purchase the test pays for is validated with the backend and acknowledged (40004); restore validates the store's
 * purchases again.
 */
package ott.nhl.ui.user

import ag.sportradar.android.spott.BackendTestRunner
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.android.spott.ui.user.register.RegisterActivity

import android.os.Looper
import android.widget.TextView

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PlayStore

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

import ott.nhl.R

import stubs.backend.Accounts

/**
 * Every test runs under BackendTestRunner with a fixed 411dp by 891dp screen qualifier.
 */
@RunWith(BackendTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProductsTest {

    /**
     * Set only by products(), and read later to find the registration screen that the main screen
     * opens; reading it before products() runs throws.
     */
    private lateinit var main: MainActivity

    /**
     * PlayStore keeps payment and owned on a shared object, so they outlive a test; without this
     * reset, a paid answer or a preloaded purchase would leak into the unpaid test, which expects
     * nothing owned.
     */
    @After
    fun emptyTheStore() {
        PlayStore.payment = null
        PlayStore.owned.clear()
    }

    /** Opens the passes from the main screen, their cards priced; a signed-in user's token renewal awaited. */
    private fun products(): Opened<ProductsActivity> {
        // Read before the app starts so the wait below can tell a renewed token from the old one.
        val token = provider.getNHLUserToken()
        main = startMain()
        ProductsActivity.start(main)
        val products = opened(main, ProductsActivity::class.java)
        // Waits until both cards are bound and each shows a price; the first test reads exactly
        // these two cards.
        idleUntil { products.screen.cards().size == 2 && products.screen.cards().all { it.text(R.id.price).isNotEmpty() } }
        // Signed out, the token is null and this passes at once; signed in, it holds until the
        // token differs from the one read above.
        idleUntil { provider.getNHLUserToken() == null || provider.getNHLUserToken() != token }
        // Gives background work a moment, then runs whatever it posted to the main looper.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        return products
    }

    /**
     * Only the RecyclerView's current child views count, not the adapter's item total.
     */
    private fun ProductsActivity.cards() = findViewById<RecyclerView>(R.id.recyclerView).children.toList()

    /**
     * A missing id fails here with a NullPointerException rather than returning empty text.
     */
    private fun android.view.View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * first throws if no card has that title, and the assert requires the card to have a click
     * handler before the select button is pressed.
     */
    private fun ProductsActivity.buy(title: String) {
        assertTrue(cards().first { it.text(R.id.title) == title }.findViewById<android.view.View>(R.id.cardView).performClick())
        click(R.id.selectButton)
    }

    private fun pay() {
        // For a sku "monthly_pass" the store answers with a purchase listing that id and the token
        // "paid-monthly_pass".
        PlayStore.payment = { sku -> Purchase("""{"productIds": ["${sku.sku}"], "purchaseToken": "paid-${sku.sku}"}""", "") }
    }

    @Test
    fun signedOutChoosingAPassAsksForRegistrationWithItsSku() {
        val products = products()
        assertEquals(
            listOf("Season Pass" to "$99.99", "Monthly Pass" to "$19.99"),
            products.screen.cards().map { it.text(R.id.title) to it.text(R.id.price) }
        )
        products.screen.buy("Monthly Pass")
        // Choosing a pass while signed out closes the products screen with result 50003.
        assertEquals(50003, products.finish())
        // The title "Monthly Pass" maps to the sku "monthly_pass" passed on to registration.
        assertEquals("monthly_pass", opened(main, RegisterActivity::class.java).screen.intent.getStringExtra("sku"))
    }

    @Test
    fun signedInBuyingGoesToTheStoreWhichAnswersUnpaid() {
        // No pay() call here, so payment is still null from the reset.
        signIn("fan@example.com", "fan-pass-1")
        val products = products().screen
        products.buy("Season Pass")
        shadowOf(Looper.getMainLooper()).idle()
        // An unpaid answer leaves the screen open, the store owning nothing and the account with
        // no offers.
        assertFalse(products.isFinishing)
        assertTrue(PlayStore.owned.isEmpty())
        assertTrue(Accounts.activeOffers(Accounts.find("fan@example.com")!!).isEmpty())
    }

    @Test
    fun aPaidPurchaseIsValidatedAcknowledgedAndReturns40004() {
        // Set before opening the screen so the store already answers paid when the purchase
        // reaches it.
        pay()
        signIn("fan@example.com", "fan-pass-1")
        val products = products()
        products.screen.buy("Season Pass")
        assertEquals(40004, products.finish())
        // single fails unless the store holds exactly one purchase.
        assertTrue(PlayStore.owned.single().isAcknowledged)
        assertEquals(listOf("S100_1"), Accounts.activeOffers(Accounts.find("fan@example.com")!!))
    }

    @Test
    fun restoreValidatesTheStoresPurchasesAgain() {
        // Put in the store before sign-in, already acknowledged, so only restore can bring it to
        // the backend.
        PlayStore.owned += Purchase("""{"productIds": ["monthly_pass"], "purchaseToken": "bought-before", "acknowledged": true}""", "")
        signIn("fan@example.com", "fan-pass-1")
        val products = products()
        assertEquals(products.screen.getString(R.string.restore_purchases), products.screen.text(R.id.restoreButton))
        products.screen.click(R.id.restoreButton)
        // Restoring the monthly_pass purchase gives the account offer S100_2.
        assertEquals(40004, products.finish())
        assertEquals(listOf("S100_2"), Accounts.activeOffers(Accounts.find("fan@example.com")!!))
    }
}
