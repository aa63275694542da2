package com.melvivex.mcommerce.opal.common

import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melvivex.mcommerce.opal.R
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.AppFlow
import standin.AppRunner
import standin.server.CollectorRoutes
import standin.server.StandInServer

/**
 * Analytics and APM (JOBS.md rows 119, 123; issue 16): what the app's own callers hand the SDKs reaches the stand-in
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

    @Before fun frames() { ShadowChoreographer.setPaused(true); AppFlow.freshCompose() }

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
        val hit = hits("adobe", "/state").single { it["state"].asString == "bottom_nav_categories" }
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
}
