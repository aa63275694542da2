package com.melvivex.mcommerce.opal.scanner

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetContainer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import standin.AppFlow
import standin.AppFlow.run
import standin.AppRunner
import standin.Screen
import standin.server.StandInServer

/** The barcode scanner's manual entry of a product's barcode (JOBS.md row 93), against the stand-in server. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ScannerTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }
    }

    /** The sheets a test opened close: a sheet left open would be dismissed in the next test's windows. */
    @After
    fun closeSheets() {
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        run(500)
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** Home, the scanner opened (as the wallet's add buttons open it); without the camera the user types the barcode in. */
    private fun HomeActivity.enterBarcode(screen: Screen, code: String) {
        openScanner(1001, false, false)
        run(10_000) { screen.shows("Enter manually") }
        assertTrue(screen.tap("Enter manually"))
        run(10_000) { screen.shows("Submit") }
        screen.type(code)
        screen.tap("Submit")
    }

    @Test
    fun aProductsBarcodeTypedInOpensItsDetails() {
        val home = AppFlow.startHome()
        val screen = Screen(home)
        home.enterBarcode(screen, "400000000031")
        run(15_000) { home.supportFragmentManager.all().any { it is PdpBottomSheetContainer } && screen.shows("$30.00") }
        // the product of that barcode on the server, with its price
        assertTrue(screen.texts().toString(), screen.shows("Ceramic Mug Set") && screen.shows("$30.00"))
    }

    @Test
    fun aBarcodeOfFewerThanEightDigitsIsRefusedInTheField() {
        val home = AppFlow.startHome()
        val screen = Screen(home)
        home.enterBarcode(screen, "1234567")
        run(3_000) { screen.shows(home.getString(R.string.manual_scan_barcode_error)) }
        // the field says the barcode is wrong, and no product is looked up
        assertTrue(screen.shows(home.getString(R.string.manual_scan_barcode_error)))
        assertFalse(home.supportFragmentManager.all().any { it is PdpBottomSheetContainer })
    }
}
