/*
 * Drives checkout under Robolectric with a paused looper against StandInServer, reusing CartTest's
 * helpers to open the Cart tab with filled lines and to read and tap the Compose texts. Placing an
 * order needs an address and a card saved first; post sends them straight to the server on the
 * app's current session, and without them the order is refused and the cart kept. Destinations are
 * read from the NavHostFragment in content_detail of the activity CartTest's screen points at,
 * which openCart sets.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest.Companion.openCart
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest.Companion.screen
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest.Companion.session
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest.Companion.tap
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest.Companion.texts
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.CheckoutViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view.CheckoutFragment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import standin.AppFlow
import standin.AppRunner
import standin.server.StandInServer

/** Checkout review and place order, then the confirmation (JOBS.md rows 48, 54), from the cart, against the stand-in server. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CheckoutTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }

        /** A checkout call of the session (as the address and card forms send them); the server's answer. */
        fun post(path: String, body: String): String {
            // The X-SESSIONID header ties the call to the app's session, so what is saved here is
            // what checkout then reads. Reading inputStream throws on an error status, so a
            // refused call fails the test.
            val c = URL(StandInServer.baseUrl() + path).openConnection() as HttpURLConnection
            c.requestMethod = "POST"; c.doOutput = true
            c.setRequestProperty("X-SESSIONID", session())
            c.outputStream.use { it.write(body.toByteArray()) }
            return c.inputStream.bufferedReader().readText()
        }

        /**
         * A complete shipping address; the second test leaves it out to see the order refused.
         */
        const val ADDRESS = """{"firstName":"Ada","lastName":"Lovelace","addr1":"1 Main St","city":"Springfield","state":"IL","postalCode":"62701","phoneNumber":"2175550100","addressType":"shipping"}"""

        /**
         * screen must already be set; null when the nav controller has no current destination.
         */
        fun destination() = (screen!!.let { it as androidx.fragment.app.FragmentActivity }.supportFragmentManager
            .findFragmentById(R.id.content_detail) as NavHostFragment).navController.currentDestination?.id

        fun openCheckout() {
            assertTrue(tap("Proceed to checkout"))
            // The place-order button's label marks the review screen as loaded.
            AppFlow.run(15_000) { "Place order button" in texts() }
        }
    }

    @Test
    fun placingTheOrderRecordsItAndShowsTheConfirmation() {
        openCart("10000001" to 2)
        post("/cnc/v3/saveAddress", ADDRESS)
        post("/cnc/v3/addPaymentCard", """{"nameOnCard":"Ada Lovelace","cardNum":"4111111111111111","type":"VISA","cvv":"123","expMonth":"12","expYear":"2030"}""")
        openCheckout()
        // A text holding the card's last four digits shows the saved card reached the review.
        assertTrue(texts().any { it.contains("1111") })
        assertTrue(tap("Place order button"))
        AppFlow.run(15_000) { destination() == R.id.cartAndCheckoutConfirmationFragment }
        assertEquals(R.id.cartAndCheckoutConfirmationFragment, destination())
        // Placing the order empties the session's cart on the server.
        assertEquals(0, StandInServer.cartCount(session()))
        // the confirmation shows the number of the order the server now holds
        AppFlow.run(10_000) { texts().any { it.startsWith("Confirmation order number") } }
        // The order id is what follows the label's prefix in that text.
        val orderId = texts().first { it.startsWith("Confirmation order number") }.removePrefix("Confirmation order number")
        // Asking the server about that id shows the order was recorded, not only shown.
        assertTrue(post("/cnc/v1/orderconfirm", """{"orderId":"$orderId"}""").contains("\"status\":\"SUCCESS\""))
    }

    @Test
    fun anOrderWithoutAddressIsRefusedAndTheCartKept() {
        openCart("10000001" to 2)
        openCheckout()
        val host = (screen as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(R.id.content_detail) as NavHostFragment
        // Taken from the CheckoutFragment itself, so it is the instance the screen uses and its
        // error flow holds the server's refusal.
        val checkout = ViewModelProvider(host.childFragmentManager.fragments.first { it is CheckoutFragment })[CheckoutViewModel::class.java]
        assertTrue(tap("Place order button"))
        AppFlow.run(15_000) { checkout.errorMessagesFlow.value.isNotEmpty() }
        assertTrue(checkout.errorMessagesFlow.value.any { it.contains("Add a shipping address.") })
        // The 2 units are still in the server's cart after the refusal.
        assertEquals(2, StandInServer.cartCount(session()))
    }
}
