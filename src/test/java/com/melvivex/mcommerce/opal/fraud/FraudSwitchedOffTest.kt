package com.melvivex.mcommerce.opal.fraud

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest.Companion.openCart
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest.Companion.tap
import com.melvivex.mcommerce.opal.cart_and_checkout.CheckoutTest.Companion.ADDRESS
import com.melvivex.mcommerce.opal.cart_and_checkout.CheckoutTest.Companion.destination
import com.melvivex.mcommerce.opal.cart_and_checkout.CheckoutTest.Companion.openCheckout
import com.melvivex.mcommerce.opal.cart_and_checkout.CheckoutTest.Companion.post
import com.melvivex.mcommerce.opal.fraud.FraudTest.Companion.received
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import standin.AppFlow
import standin.AppRunner
import standin.Screen
import standin.server.StandInServer

/** The fraud SDKs' kill switches: with the client config as served (both off), checkout runs without them. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FraudSwitchedOffTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }
    }

    @Test
    fun withProfilingAndFingerprintingOffTheOrderGoesWithoutThemButWithItsRecaptchaToken() {
        val home = openCart("10000001" to 1)
        post("/cnc/v3/saveAddress", ADDRESS)
        post("/cnc/v3/addPaymentCard", """{"nameOnCard":"Ada Lovelace","cardNum":"4111111111111111","type":"VISA","cvv":"123","expMonth":"12","expYear":"2030"}""")
        openCheckout()
        // the guest's typing reaches the field, and nothing watches it
        Screen(home).type("Riley")
        assertTrue(Screen(home).shows("Riley"))
        assertTrue(tap("Place order button"))
        AppFlow.run(15_000) { destination() == R.id.cartAndCheckoutConfirmationFragment }
        assertEquals(R.id.cartAndCheckoutConfirmationFragment, destination())
        // no device profile was made nor typing sent, and the order carries no profile session and an empty device payload
        assertTrue(received("tmx", "/profile").isEmpty() && received("tmx", "/landalio").isEmpty())
        assertFalse(received("tmx", "/order").single().has("lexisNexisSessionId"))
        assertEquals("", received("nudetect", "/order").single().getAsJsonObject("nuData").get("ndpdData").asString)
        val token = received("recaptcha", "/execute").last { it.get("action").asString == "CHECKOUT" }.get("token").asString
        assertEquals(token, received("recaptcha", "/assess").single().get("recaptchaV3ExecuteToken").asString)
    }
}
