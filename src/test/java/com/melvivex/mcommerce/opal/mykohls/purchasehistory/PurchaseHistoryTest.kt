package com.melvivex.mcommerce.opal.mykohls.purchasehistory

import androidx.navigation.fragment.NavHostFragment
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest.Companion.layOut
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest.Companion.member
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest.Companion.scrollDown
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest.Companion.tapDescribed
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest.Companion.signIn
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest.Companion.waitFor
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.AfterClass
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import standin.AppFlow.run
import standin.AppRunner
import standin.Screen
import standin.server.AccountRoutes
import standin.server.StandInServer

/** Purchase history, an order's details with cancel and alternate pickup, and shipment tracking, from the Account tab. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PurchaseHistoryTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }

        fun HomeActivity.navController() = (supportFragmentManager.findFragmentById(R.id.content_detail) as NavHostFragment).navController
    }

    @Test
    fun allPurchasesThenAnOrdersDetailsAndCancelIt() {
        val home = signIn()
        val screen = Screen(home)
        run(3_000) { screen.shows("See all purchases") }
        screen.tap("See all purchases")
        home.waitFor(R.id.purchaseHistoryFragment)
        // the member's online orders from the server, newest first
        run(8_000) { home.layOut(); screen.shows("2026-11-20 21.50") }
        val texts = screen.texts()
        assertTrue(texts.indexOfFirst { it.startsWith("2026-11-28 64.98") } in 0 until texts.indexOfFirst { it.startsWith("2026-11-20 21.50") })
        screen.tap("2026-11-20 21.50")
        home.waitFor(R.id.purchaseDetailsFragment)
        run(5_000) { home.layOut(); screen.shows("Wool Scarf") }
        assertTrue(screen.shows("Order number: 5000990"))
        assertTrue(screen.shows("Processing"))
        // cancel, confirmed in the sheet: the server cancels the order and the page shows it canceled
        screen.tap("Cancel order", exact = true)
        run(1_000)
        screen.tap("Cancel order dialog positive button")
        run(5_000) { home.layOut(); screen.shows("Order canceled") }
        assertEquals("Canceled", member().getAsJsonArray("orders").map { it.asJsonObject }.first { it.get("orderNumber").asString == "5000990" }.get("status").asString)
        assertTrue(screen.shows("Order cancel success message"))
        assertTrue(screen.shows("Order canceled"))
    }

    @Test
    fun aStorePickupOrderTakesAnAlternatePickupPerson() {
        val home = signIn("pickup@example.com", "Passw0rd6")
        val screen = Screen(home)
        run(3_000) { screen.shows("See all purchases") }
        screen.tap("See all purchases")
        home.waitFor(R.id.purchaseHistoryFragment)
        run(8_000) { home.layOut(); screen.shows("2026-12-05 30.00") }
        screen.tap("2026-12-05 30.00")
        home.waitFor(R.id.purchaseDetailsFragment)
        run(5_000) { home.layOut(); screen.shows("Add alternate pickup person") }
        // the ready-for-pickup order offers the pickup person: the sheet's form, sent to the server
        screen.tap("Add alternate pickup person")
        run(1_000)
        screen.type("Robin", "first name")
        screen.type("Vale", "last name")
        screen.type("robin.vale@example.com", "email")
        screen.tap("Add", exact = true)
        fun person() = AccountRoutes.account("pickup@example.com").getAsJsonArray("orders")[0].asJsonObject.getAsJsonObject("altPickup")
        run(5_000) { person() != null }
        assertEquals("Robin", person()!!.get("firstName").asString)
        assertEquals("robin.vale@example.com", person()!!.get("email").asString)
        // the details come again from the server: the person, now to edit
        run(5_000) { home.layOut(); screen.shows("Robin Vale") }
        assertTrue(screen.shows("Robin Vale"))
    }

    @Test
    fun aDeliveredOrderInTwoPackagesShowsEachPackagesTracking() {
        val home = signIn()
        val screen = Screen(home)
        run(3_000) { screen.shows("See all purchases") }
        screen.tap("See all purchases")
        home.waitFor(R.id.purchaseHistoryFragment)
        run(8_000) { home.layOut(); screen.shows("2026-11-20 21.50") }
        home.scrollDown()
        screen.tap("2026-11-10 45.00")
        home.waitFor(R.id.purchaseDetailsFragment)
        run(5_000) { home.layOut(); screen.shows("Tracking details") }
        // two packages with their own carrier numbers: the tracking screen lists both
        screen.tap("Tracking details")
        home.waitFor(R.id.shipmentTrackingFragment)
        run(2_000) { home.layOut(); screen.shows("1Z111AA10000000002") }
        assertTrue(screen.shows("Tracking: 1Z111AA10000000001"))
        assertTrue(screen.shows("Tracking: 1Z111AA10000000002"))
        // a package opens its carrier's tracking page
        screen.tap("1Z111AA10000000002")
        home.waitFor(R.id.webViewFragment)
        assertEquals(StandInServer.baseUrl() + "/track/1Z111AA10000000002", home.navController().currentBackStackEntry?.arguments?.getString("url"))
    }

    @Test
    fun anInStorePurchaseShowsItsReceiptAndTheReturnCode() {
        val home = signIn()
        val screen = Screen(home)
        run(3_000) { screen.shows("See all purchases") }
        screen.tap("See all purchases")
        home.waitFor(R.id.purchaseHistoryFragment)
        screen.tap("Order instore order switch")
        run(5_000) { home.layOut(); screen.shows("$21.99") }
        assertTrue(screen.shows("Dec 2, 2026"))
        home.tapDescribed("In store detail")
        home.waitFor(R.id.instorePurchaseDetailsFragment)
        run(5_000) { home.layOut(); screen.shows("MADISON EAST") }
        // the store, the return-in-store card with the receipt's code, and the e-receipt the server keeps
        assertTrue(screen.shows("Madison WI"))
        assertTrue(screen.shows("In store receipt return"))
        assertTrue(screen.shows("t90-01"))
        fun webView(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
        val receipt = shadowOf(webView(home.window.decorView)!!).lastLoadDataWithBaseURL.data
        assertTrue(receipt.contains("Throw Pillow 21.99"))
        assertTrue(receipt.contains("TOTAL 21.99"))
    }
}
