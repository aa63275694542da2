package com.melvivex.mcommerce.opal.mykohls.purchasehistory

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest.Companion.layOut
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest.Companion.member
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest.Companion.signIn
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest.Companion.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import standin.AppFlow.run
import standin.AppRunner
import standin.Screen
import standin.server.StandInServer

/**
 * Purchase history and an order's details with cancel (JOBS.md rows 71, 72), from the Account tab, in a class of its
 * own: after the other account tests in one JVM the history list stays empty (open problem, see the report).
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PurchaseHistoryTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }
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
        assertEquals("Canceled", member().getAsJsonArray("orders")[0].asJsonObject.get("status").asString)
        assertTrue(screen.shows("Order cancel success message"))
        assertTrue(screen.shows("Order canceled"))
    }
}
