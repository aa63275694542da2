package com.melvivex.mcommerce.opal.common

import android.content.Intent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.CartTest
import com.melvivex.mcommerce.opal.cart_and_checkout.CheckoutTest
import com.melvivex.mcommerce.opal.framework.view.activity.ForgotPasswordActivity
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest
import com.melvivex.mcommerce.opal.mykohls.SignInTest
import com.melvivex.mcommerce.opal.mystore.Ui
import app.ui.dimens.DeviceIdentity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.AppFlow
import standin.AppRunner
import standin.Screen
import standin.server.CollectorRoutes
import standin.server.StandInServer

/**
 * Analytics and APM: what the app's own callers hand the SDKs reaches the stand-in
 * server's collector, from the start.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
class AnalyticsTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }
    }

    /** As on a device, Retrofit answers on the main thread (the legacy forgot-password screen touches its views then). */
    @Before fun frames() { MyAccountTest.retrofitAnswersOnTheMainThread(); ShadowChoreographer.setPaused(true); AppFlow.freshCompose() }

    /** A sheet left open would be dismissed in the next test's windows. */
    @After fun closeSheets() {
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        AppFlow.run(500)
    }

    /** The collector's records of [sdk] as JSON bodies, where [path] matches. */
    private fun hits(sdk: String, path: String): List<JsonObject> =
        CollectorRoutes.received(sdk).filter { it.path == path }.map { JsonParser.parseString(it.body).asJsonObject }

    @Test
    fun aBottomTabTapSendsItsPageStateToAdobe() {
        val home = AppFlow.startHome()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.categoryFragment
        AppFlow.run(8_000) { Ui.shows("Men") && hits("adobe", "/state").any { it["state"].asString == "bottom_nav_categories" } }
        assertTrue(Ui.shows("Men"))
        // the hit names the tab opened; its context data the tab left and the data every hit shares
        val hit = hits("adobe", "/state").last { it["state"].asString == "bottom_nav_categories" }
        val data = hit.getAsJsonObject("contextData")
        assertEquals("bottom_nav_home", data["page.name"].asString)
        assertEquals("Bottom Nav", data["page.type"].asString)
        assertEquals("Android", data["appPlatform"].asString)
    }

    @Test
    fun addToCartFromProductDetailsSendsTheCommerceEventToMParticle() {
        openProduct("mug", "Ceramic Mug Set")
        val before = hits("mparticle", "/commerce").size
        assertTrue(Ui.tap("Add to cart"))
        AppFlow.run(8_000) { hits("mparticle", "/commerce").size > before }
        // the product the user added, at its price, one of it
        val event = hits("mparticle", "/commerce").drop(before).single()
        assertEquals("add_to_cart", event["productAction"].asString)
        val product = event.getAsJsonArray("products").single().asJsonObject
        assertEquals("Ceramic Mug Set", product["name"].asString)
        assertEquals(30.0, product["unitPrice"].asDouble, 0.001)
        assertEquals(1.0, product["quantity"].asDouble, 0.001)
    }

    @Test
    fun anAddToCartTheServerRefusesSendsNoCommerceEvent() {
        openProduct("mug", "Ceramic Mug Set")
        val before = hits("mparticle", "/commerce").size
        // the set is limited to 3 a cart: 3 go in (one event), then one more is refused (none)
        repeat(2) { Ui.tap("Increase quantity"); AppFlow.run(300) }
        assertTrue(Ui.tap("Add to cart"))
        AppFlow.run(60_000) { hits("mparticle", "/commerce").size == before + 1 && Ui.texts().contains("Add to cart") }
        repeat(2) { Ui.tap("Decrease quantity"); AppFlow.run(300) }
        assertTrue(Ui.tap("Add to cart"))
        // the refusal's toast (an earlier toast may already be shown)
        AppFlow.run(60_000) { ShadowToast.getTextOfLatestToast()?.contains("1 to 3") == true }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1 to 3"))
        AppFlow.run(1_000)
        assertEquals(before + 1, hits("mparticle", "/commerce").size)
    }

    @Test
    fun aProductSheetsAddToCartTapSendsItsActionToAdobe() {
        openProduct("mug", "Ceramic Mug Set")
        val taps = { hits("adobe", "/action").filter { it["action"].asString == "pdp" } }
        val before = taps().size
        assertTrue(Ui.tap("Add to cart"))
        AppFlow.run(8_000) { taps().size > before }
        // the sheet's page, and the product, SKU and quantity the user added
        val data = taps().drop(before).single().getAsJsonObject("contextData")
        assertEquals("pdp", data["page.name"].asString)
        assertEquals(";3000;1", data["&&products"].asString)
        assertEquals("30000001", data["product.sku"].asString)
        assertEquals("Ceramic Mug Set", data["product.name"].asString)
    }

    /** Home → search → the result's details, ready to add. */
    private fun openProduct(term: String, title: String) {
        val home = AppFlow.startHome()
        // home's start settles first: after an earlier test's sign-in, a search typed at once ended on the sign-in screen
        AppFlow.run(3_000)
        val field = home.findViewById<ViewGroup>(R.id.search_bar_component).getChildAt(0) as EditText
        field.setText(term)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppFlow.run(60_000) { Ui.shows(title) }
        assertTrue(Ui.tap(title))
        AppFlow.run(60_000) { Ui.shows("Add to cart") }
    }

    @Test
    fun signingInSendsTheSignedInUserActionToTheApmAgent() {
        SignInTest.signIn("member@example.com", "Passw0rd1")
        val auth = AppFlow.app.authComponent
        AppFlow.run(8_000) { hits("dynatrace", "/action").any { it["name"].asString == "User Signed In" } }
        assertTrue(auth.isSignedIn())
        // the action carries the member's profile id, and the device's tag as the agent was started with it
        val action = hits("dynatrace", "/action").single { it["name"].asString == "User Signed In" }
        assertEquals(auth.profileId(), action.getAsJsonObject("values")["fprofileid"].asString)
        assertEquals(DeviceIdentity.getDeviceUuid(null), action["userTag"].asString)
    }

    /** The context data of the Adobe hits of [kind] ("/state" or "/action") named [name], oldest first. */
    private fun adobe(kind: String, name: String): List<JsonObject> =
        hits("adobe", kind).filter { it["state"]?.asString == name || it["action"]?.asString == name }.map { it.getAsJsonObject("contextData") }

    @Test
    fun theCartAndCheckoutPagesSendTheirProductsAndAnOrderItsConfirmation() {
        CartTest.openCart("10000001" to 2)
        AppFlow.run(15_000) { adobe("/state", "view_cart").isNotEmpty() }
        // the cart's line: the product, how many, what they cost
        assertEquals(";1000;2;24.0", adobe("/state", "view_cart").last()["&&products"].asString)
        CheckoutTest.post("/cnc/v3/saveAddress", CheckoutTest.ADDRESS)
        CheckoutTest.post("/cnc/v3/addPaymentCard", """{"nameOnCard":"Ada Lovelace","cardNum":"4111111111111111","type":"VISA","cvv":"123","expMonth":"12","expYear":"2030"}""")
        CheckoutTest.openCheckout()
        AppFlow.run(15_000) { adobe("/state", "view_checkout").isNotEmpty() }
        assertEquals(";1000;2;24.0", adobe("/state", "view_checkout").last()["&&products"].asString)
        assertTrue(CartTest.tap("Place order button"))
        AppFlow.run(15_000) { adobe("/state", "cnc_order_confirmation").isNotEmpty() }
        // the order the server now holds, with what was bought
        val order = adobe("/state", "cnc_order_confirmation").single()
        assertEquals(";1000;2;24.0", order["&&products"].asString)
        assertTrue(CheckoutTest.post("/cnc/v1/orderconfirm", """{"orderId":"${order["order.id"].asString}"}""").contains("\"status\":\"SUCCESS\""))
    }

    @Test
    fun aForgotPasswordEmailWithAWrongAddressSendsItsErrorCode() {
        // My info → edit the email → the password asked → "Forgot password"
        val home = MyAccountTest.myInfo()
        val screen = Screen(home)
        assertTrue(screen.tap("Edit", 1, exact = true))
        AppFlow.run(60_000) { screen.shows("Edit email address") }
        screen.type("member.new@example.com", "Edit email address")
        AppFlow.run(500)
        assertTrue(screen.tap("Continue"))
        AppFlow.run(60_000) { screen.shows("Forgot password") }
        assertTrue(screen.tap("Forgot password"))
        var started: Intent? = null
        AppFlow.run(60_000) { started = shadowOf(AppFlow.app).nextStartedActivity; started?.component?.className == ForgotPasswordActivity::class.java.name }
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java, started).setup().get()
        AppFlow.run(60_000) { adobe("/state", "forgot_password_enter_email").isNotEmpty() }
        forgot.findViewById<EditText>(R.id.id_recoverPassword_EmailEditText).setText("nobody@example.com")
        AppFlow.run(500)
        forgot.findViewById<Button>(R.id.id_recoverPassword_sendButton).performClick()
        AppFlow.run(60_000) { adobe("/action", "forgot_password_email_address_submitted").isNotEmpty() }
        // the code of the server's refusal (no account with that address: 404), on the page the email was entered on
        val submitted = adobe("/action", "forgot_password_email_address_submitted").single()
        assertEquals("404", submitted["error.code"].asString)
        assertEquals("forgot_password_enter_email", submitted["page.name"].asString)
        forgot.finish()
        AppFlow.app.authComponent.resetSession() // the next test starts as a guest
    }
}
