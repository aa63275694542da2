package com.melvivex.mcommerce.opal.cart_and_checkout

import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest.Companion.openCart
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest.Companion.screen
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest.Companion.session
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest.Companion.tap
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest.Companion.texts
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest.Companion.assertShown
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.CheckoutViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view.CheckoutFragment
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest
import java.net.HttpURLConnection
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.AppFlow
import standin.AppRunner
import standin.server.StandInServer

/** Checkout review and place order, then the confirmation, from the cart, against the stand-in server. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CheckoutTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }

        /** A checkout call of the session (as the address and card forms send them); the server's answer. */
        fun post(path: String, body: String): String {
            val c = URL(StandInServer.baseUrl() + path).openConnection() as HttpURLConnection
            c.requestMethod = "POST"; c.doOutput = true
            c.setRequestProperty("X-SESSIONID", session())
            c.outputStream.use { it.write(body.toByteArray()) }
            return c.inputStream.bufferedReader().readText()
        }

        const val ADDRESS = """{"firstName":"Ada","lastName":"Lovelace","addr1":"1 Main St","city":"Springfield","state":"IL","postalCode":"62701","phoneNumber":"2175550100","addressType":"shipping"}"""

        fun destination() = (screen!!.let { it as androidx.fragment.app.FragmentActivity }.supportFragmentManager
            .findFragmentById(R.id.content_detail) as NavHostFragment).navController.currentDestination?.id

        /** Types [value] into the [n]-th text field on screen (0 the first). */
        fun typeAt(n: Int, value: String): Boolean {
            val field = CartTest.nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }.getOrNull(n) ?: return false
            return field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value)) ?: false
        }

        /** Types [value] into the text field tagged [tag]. */
        fun typeInto(tag: String, value: String): Boolean {
            val field = CartTest.nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag } ?: return false
            return field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value)) ?: false
        }

        fun openCheckout() {
            assertTrue(tap("Proceed to checkout"))
            AppFlow.run(15_000) { "Place order button" in texts() }
        }
    }

    @Test
    fun placingTheOrderRecordsItAndShowsTheConfirmation() {
        openCart("10000001" to 2)
        post("/cnc/v3/saveAddress", ADDRESS)
        post("/cnc/v3/addPaymentCard", """{"nameOnCard":"Ada Lovelace","cardNum":"4111111111111111","type":"VISA","cvv":"123","expMonth":"12","expYear":"2030"}""")
        openCheckout()
        assertTrue(texts().any { it.contains("1111") })
        assertTrue(tap("Place order button"))
        AppFlow.run(15_000) { destination() == R.id.cartAndCheckoutConfirmationFragment }
        assertEquals(R.id.cartAndCheckoutConfirmationFragment, destination())
        assertEquals(0, StandInServer.cartCount(session()))
        // the confirmation shows the number of the order the server now holds
        AppFlow.run(10_000) { texts().any { it.startsWith("Confirmation order number") } }
        val orderId = texts().first { it.startsWith("Confirmation order number") }.removePrefix("Confirmation order number")
        assertTrue(post("/cnc/v1/orderconfirm", """{"orderId":"$orderId"}""").contains("\"status\":\"SUCCESS\""))
    }

    @Test
    fun anOrderWithoutAddressIsRefusedAndTheCartKept() {
        openCart("10000001" to 2)
        openCheckout()
        val host = (screen as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(R.id.content_detail) as NavHostFragment
        val checkout = ViewModelProvider(host.childFragmentManager.fragments.first { it is CheckoutFragment })[CheckoutViewModel::class.java]
        assertTrue(tap("Place order button"))
        AppFlow.run(15_000) { checkout.errorMessagesFlow.value.isNotEmpty() }
        assertTrue(checkout.errorMessagesFlow.value.any { it.contains("Add a shipping address.") })
        assertEquals(2, StandInServer.cartCount(session()))
    }

    @Test
    fun aGiftCardAddedAtCheckoutPaysTowardTheOrder() {
        openCart("10000001" to 2)
        openCheckout()
        assertTrue(tap("Checkout gift cards add card"))
        AppFlow.run(5_000) { "Wallet hint pin" in texts() }
        assertTrue(typeAt(0, "6000000000000001"))
        assertTrue(typeAt(1, "1234"))
        AppFlow.run(500)
        assertTrue(tap("Checkout add gift card button"))
        AppFlow.run(15_000) { destination() == R.id.checkoutFragment && "Ending in 0001" in texts() }
        // the card's 25.00 goes toward the order; the server holds it applied
        assertShown("\$25.00 available", "Ending in 0001")
        assertTrue(post("/cnc/v1/checkout", "{}").contains("\"appliedAmount\":25.0"))
    }

    @Test
    fun aGiftCardWithAWrongPinIsRefused() {
        openCart("10000001" to 2)
        openCheckout()
        assertTrue(tap("Checkout gift cards add card"))
        AppFlow.run(5_000) { "Wallet hint pin" in texts() }
        assertTrue(typeAt(0, "6000000000000001"))
        assertTrue(typeAt(1, "9999"))
        AppFlow.run(500)
        assertTrue(tap("Checkout add gift card button"))
        AppFlow.run(10_000) { "The gift card number or PIN is not valid." in texts() }
        assertShown("The gift card number or PIN is not valid.")
        assertEquals(R.id.giftCardAddNewFragment, destination())
        assertTrue(post("/cnc/v1/checkout", "{}").contains("\"giftCards\":[]"))
    }

    @Test
    fun aGuestEntersContactInfoAndCheckoutShowsIt() {
        openCart("10000001" to 1)
        openCheckout()
        assertTrue(typeAt(0, "Ada"))
        assertTrue(typeAt(1, "Lovelace"))
        assertTrue(typeAt(2, "2175550100"))
        assertTrue(typeAt(3, "ada@example.com"))
        AppFlow.run(500)
        assertTrue(tap("Signed out enter user information card proceed as guest button"))
        AppFlow.run(10_000) { "Ada Lovelace" in texts() }
        assertShown("Ada Lovelace", "ada@example.com")
        assertTrue(post("/cnc/v1/checkout", "{}").contains("\"emailId\":\"ada@example.com\""))
    }

    @Test
    fun aGuestWithoutAValidEmailCannotGoOn() {
        openCart("10000001" to 1)
        openCheckout()
        assertTrue(typeAt(0, "Ada"))
        assertTrue(typeAt(1, "Lovelace"))
        assertTrue(typeAt(2, "2175550100"))
        assertTrue(typeAt(3, "ada.example.com"))
        AppFlow.run(500)
        assertFalse(tap("Signed out enter user information card proceed as guest button"))
        assertFalse(post("/cnc/v1/checkout", "{}").contains("\"userData\""))
    }

    @Test
    fun aGuestPaysWithANewCard() {
        openCart("10000001" to 1)
        openCheckout()
        assertTrue(typeInto("guestPayNameInputText", "Ada Lovelace"))
        assertTrue(typeInto("guestPayCardNumInputText", "4111111111111111"))
        AppFlow.run(1_000) // a known card's expiry and CVV fields appear
        assertTrue(typeInto("guestPayExpDateInputText", "1230"))
        assertTrue(typeInto("guestPayCvvInputText", "123"))
        AppFlow.run(500)
        assertTrue(tap("Checkout payment use this card button"))
        AppFlow.run(10_000) { "Checkout payment visa card: 1111" in texts() }
        assertShown("Checkout payment visa card: 1111")
        // the server holds the card, expiring December 2030
        val cart = post("/cnc/v1/checkout", "{}")
        assertTrue(cart, cart.contains("\"panLast4\":\"1111\"") && cart.contains("\"expMonth\":\"12\"") && cart.contains("\"expYear\":\"2030\""))
    }

    @Test
    fun shareFeedbackOpensTheFeedbackPage() {
        openCart("10000001" to 1)
        openCheckout()
        assertTrue(tap("Share feedback button"))
        AppFlow.run(5_000) { destination() == R.id.feedbackFragment && screen!!.findViewById<WebView>(R.id.wcs_webview) != null }
        assertEquals(R.id.feedbackFragment, destination())
        val page = shadowOf(screen!!.findViewById<WebView>(R.id.wcs_webview)).lastLoadedUrl
        assertTrue(page, page.startsWith(StandInServer.baseUrl() + "/api/browse/v1/browse/content/feature/waypoint.jsp?channel=nativeapp"))
    }

    @Test
    fun payPalLinksNothingAndCheckoutStaysUsable() {
        // PayPal is offered when the config turns it on; its payment SDK here links no account
        StandInServer.stop()
        AppFlow.startServerWithConfig("payPalCheckoutEnabled", true)
        try {
            openCart("10000001" to 1)
            openCheckout()
            AppFlow.run(2_000) // the PayPal client is set up with the server's client token
            assertTrue(tap("PayPal"))
            AppFlow.run(2_000)
            val host = (screen as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(R.id.content_detail) as NavHostFragment
            val checkout = ViewModelProvider(host.childFragmentManager.fragments.first { it is CheckoutFragment })[CheckoutViewModel::class.java]
            assertEquals(R.id.checkoutFragment, destination())
            // no payment is being saved (no spinner over checkout), the order can still be placed, and no payment is held
            assertFalse(checkout.paymentSaving.value)
            assertShown("Place order button")
            val cart = post("/cnc/v1/checkout", "{}")
            assertTrue(cart, cart.contains("\"creditCards\":[]") && !cart.contains("payPalList"))
        } finally {
            AppFlow.stopServerWithConfig()
            StandInServer.start()
        }
    }

    @Test
    fun aSavedAddressWithItsCoordinatesIsRead() {
        // an address answer places the address by fractional coordinates
        val answer = com.google.gson.Gson().fromJson(
            """{"status":"SUCCESS","address":{"addr1":"1 Main St","latitude":39.7817,"longitude":-89.6501}}""",
            com.melvivex.mcommerce.opal.cart_and_checkout.data.AddressResponse::class.java)
        assertEquals("39.7817 -89.6501", "${answer.address.latitude} ${answer.address.longitude}")
    }

    /** The checkout's new shipping address form, filled in by a guest (state as given), and saved. */
    private fun enterAddress(state: String) {
        fillAddress(state)
        assertTrue(tap("Save"))
    }

    /** The checkout's new shipping address form, filled in by a guest (state and first name as given). */
    private fun fillAddress(state: String, firstName: String = "Ada") {
        openCart("10000001" to 1)
        openCheckout()
        // without an address the items-to-ship card holds the new address form
        assertShown("Street address", "Zip code", "Mobile phone number")
        val form = standin.Screen(screen!!)
        form.type(firstName, "first name header")
        form.type("Lovelace", "last name header")
        form.type("1 Main St", "Street address")
        form.type("62701", "Zip code")
        form.type("Springfield", "City")
        form.type(state, "State")
        form.type("2175550100", "Mobile phone number")
    }

    @Test
    fun aFirstNameWithDigitsCannotBeSaved() {
        fillAddress("IL", firstName = "Ada2")
        AppFlow.run(500)
        // the name takes letters only, so the form's Save stays off and no address reaches the server
        assertFalse(tap("Save"))
        AppFlow.run(2_000)
        assertFalse(post("/cnc/v1/checkout", "{}").contains("\"addr1\""))
    }

    @Test
    fun aGuestAddsAShippingAddressAtCheckout() {
        enterAddress("IL")
        AppFlow.run(10_000) { texts().any { it.contains("1 Main St") } && "Street address" !in texts() }
        assertTrue(texts().toString(), texts().any { it.contains("1 Main St") })
        val cart = post("/cnc/v1/checkout", "{}")
        assertTrue(cart, cart.contains("\"addr1\":\"1 Main St\"") && cart.contains("\"postalCode\":\"62701\""))
    }

    @Test
    fun anAddressTheServerCannotValidateIsNotSaved() {
        enterAddress("Illinois")
        AppFlow.run(10_000) { "Enter a valid state." in texts() }
        assertShown("Enter a valid state.")
        assertFalse(post("/cnc/v1/checkout", "{}").contains("\"addr1\""))
    }

    @Test
    fun aGuestsConfirmationShowsWhereTheReceiptGoesAndTheSavings() {
        openCart("10000001" to 2)
        post("/checkout/v3/postSignupFormData", """{"userData":{"firstName":"Ada","lastName":"Lovelace","phoneNumber":"2175550100","emailAddress":"ada@example.com","isSubscribed":true}}""")
        post("/cnc/v3/saveAddress", ADDRESS)
        post("/cnc/v3/addPaymentCard", """{"nameOnCard":"Ada Lovelace","cardNum":"4111111111111111","type":"VISA","cvv":"123","expMonth":"12","expYear":"2030"}""")
        openCheckout()
        assertTrue(tap("Place order button"))
        AppFlow.run(20_000) { "Confirmation saved" in texts() }
        // the receipt goes to the guest's e-mail; the sale saved 2 x 8.00
        assertShown("Confirmation thanks message", "Confirmation emailada@example.com", "\$16.00", "Confirmation saved")
    }

    @Test
    fun aRewardsPilotsOrderShowsTheRewardsItEarnedOnItsConfirmation() {
        openCart("10000001" to 2) { MyAccountTest.signInOnServer("pilot@example.com", "Passw0rd7") }
        post("/cnc/v3/saveAddress", ADDRESS)
        post("/cnc/v3/addPaymentCard", """{"nameOnCard":"Riley Park","cardNum":"4111111111111111","type":"VISA","cvv":"123","expMonth":"12","expYear":"2030"}""")
        openCheckout()
        assertTrue(tap("Place order button"))
        AppFlow.run(20_000) { texts().any { it.endsWith("earned with this order") } }
        // 5% of the \$24.00 spent is \$1.20, which brings the member's tracker from \$3.50 to \$4.70
        assertShown("\$4.70 in rewards", "\$1.20 earned with this order")
    }

    @Test
    fun theOrderSummaryOfACartUnderTheFreeShippingAmountTakesNoShippingOff() {
        // two tees, \$24.00, under the \$75.00 free-shipping amount: the shipping is charged, not taken off
        openCart("10000001" to 2)
        openCheckout()
        assertTrue(tap("shipping_info"))
        AppFlow.run(5_000) { "Order summary bottom sheet ship" in texts() }
        assertShown("Order summary bottom sheet ship")
        assertFalse(texts().toString(), texts().any { it.startsWith("Order summary bottom sheet ship per shipment") })
    }

    /** Types [value] into the first text field after the text [header] on screen. */
    private fun typeAfter(header: String, value: String): Boolean {
        val all = CartTest.nodes()
        val at = all.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == header } == true }
        val field = all.drop(at + 1).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } ?: return false
        return at >= 0 && field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value)) ?: false
    }

    @Test
    fun anAlternatePickupPersonForTheStoreItems() {
        openCart("10000001" to 1)
        // the line is picked up at store 101 (as the cart's shipping and pickup options set it)
        assertTrue(post("/checkout/v3/cartItemUpdateQuantity", """{"cartItems":[{"skuId":"10000001","quantity":1,"storeId":"101","shipMethod":"BOPUS"}]}""").contains("\"PICKUP\""))
        openCheckout()
        AppFlow.run(5_000) { "Items to pickup add alternate contact information" in texts() }
        assertTrue(tap("Items to pickup add alternate contact information"))
        AppFlow.run(3_000) { "Items to pickup save" in texts() }
        assertTrue(typeAfter("Items to pickup alternate person first name header", "Grace"))
        assertTrue(typeAfter("Items to pickup alternate person last name header", "Hopper"))
        AppFlow.run(500)
        assertTrue(tap("Items to pickup save"))
        // the checkout names the person, and the server keeps them on the order
        AppFlow.run(10_000) { "Grace Hopper" in texts() }
        assertShown("Grace Hopper", "Items to pickup alternate person suffix")
        assertTrue(post("/cnc/v1/checkout", "{}").contains("\"firstName\":\"Grace\",\"lastName\":\"Hopper\""))
    }
}
