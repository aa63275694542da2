package com.melvivex.mcommerce.opal.scanner

import android.Manifest
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetContainer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import standin.AppFlow
import standin.AppFlow.run
import standin.AppRunner
import standin.Screen
import standin.server.StandInServer

/** The barcode scanner's manual entry of a product's barcode and its ask for the camera, against the stand-in server. */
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

    @Test
    fun aBarcodeOfTheRightLengthWithADashIsRefusedInTheField() {
        val home = AppFlow.startHome()
        val screen = Screen(home)
        home.enterBarcode(screen, "4000-0000-31")
        run(15_000) { screen.shows(home.getString(R.string.manual_scan_barcode_error)) }
        // the field says the barcode is wrong, and no product is looked up
        assertTrue(screen.texts().toString(), screen.shows(home.getString(R.string.manual_scan_barcode_error)))
        assertFalse(home.supportFragmentManager.all().any { it is PdpBottomSheetContainer })
    }

    @Test
    fun theScannerAsksForTheCameraAndOnceAllowedScansAndAsksForTheLocation() {
        val (_, intent) = AppFlow.startFromSplash()
        val started = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        val home = started.get()
        val screen = Screen(home)
        home.openScanner(1001, false, false)
        val why = home.getString(R.string.scan_camera_permission_title_text)
        run(10_000) { shadowOf(home).lastRequestedPermission != null && screen.shows(why) }
        // the scanner asks the system for the camera; behind the ask it explains why and offers typing
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions.single())
        assertTrue(screen.shows(why))
        // the user allows: the system's dialog leaves with the grant, and the app resumes
        started.pause()
        shadowOf(AppFlow.app).grantPermissions(Manifest.permission.CAMERA)
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        started.resume()
        val location = home.getString(R.string.scan_location_permission_title_text)
        run(5_000) { screen.shows(location) }
        // the camera's view replaces the explanation, and the scanner then asks to share the location
        assertFalse(screen.shows(why))
        assertTrue(screen.texts().toString(), screen.shows(location))
        assertEquals(0, AppFlow.app.preferenceHelper.cameraPermissionDenyCount)
    }
}
