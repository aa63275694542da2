package com.melvivex.mcommerce.opal.mystore

import android.Manifest
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.widget.TextView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.view.activity.helper.GeoLocationHelper
import com.melvivex.mcommerce.opal.helper.db.custom.DBSearchPlacesHelper
import com.melvivex.mcommerce.opal.helper.db.persistencedb.AppDatabase
import java.util.Locale
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import standin.AppFlow
import standin.AppRunner
import standin.PlayLocation
import standin.server.StandInServer

/** In store: the my-store sheet and header, against the stand-in server. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi", shadows = [PlayLocation.Services::class, PlayLocation.Fused::class])
class InStoreTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }
    }

    // frames come at the clock's vsync times, so a running animation can't hold the looper forever
    @Before fun frames() { ShadowChoreographer.setPaused(true); AppFlow.freshCompose() }

    // each test's app has its own files: the database of the test before is gone
    @Before fun freshDatabase() { AppDatabase.destroyInstance() }

    private fun place(name: String, lat: Double, lng: Double) = Address(Locale.US).apply {
        featureName = name; locality = name.substringBefore(','); latitude = lat; longitude = lng
    }

    @Test
    fun changeStoreListsTheNearbyStoresAndSetsMyStore() {
        val home = AppFlow.startHome()
        // places the user searched before: the sheet offers them among the recent searches
        DBSearchPlacesHelper().insert(place("Dry Lake, NV, USA", 36.5, -115.5))
        AppFlow.run(300)
        DBSearchPlacesHelper().insert(place("Riverton, WI, USA", 43.04, -87.91))
        AppFlow.run(500)
        home.findViewById<TextView>(R.id.my_store_header_change_store).performClick()
        AppFlow.run(1_500)
        // a place with no store within the radius: the sheet says so
        assertTrue(Ui.tap(home.getString(R.string.my_store_search_hint)))
        assertTrue(Ui.waitFor("Dry Lake, NV, USA", 3_000))
        assertTrue(Ui.tap("Dry Lake, NV, USA"))
        assertTrue(Ui.texts().toString(), Ui.waitFor(home.getString(R.string.my_store_listitem_connection_failure)))
        // a place with stores nearby: the server's stores within the radius, nearest first
        assertTrue(Ui.tap(home.getString(R.string.my_store_search_hint)))
        assertTrue(Ui.waitFor("Riverton, WI, USA", 3_000))
        assertTrue(Ui.tap("Riverton, WI, USA"))
        assertTrue(Ui.texts().toString(), Ui.waitFor("Lakeview Plaza"))
        val texts = Ui.texts()
        assertTrue(texts.indexOfFirst { it.contains("Riverside Commons") } in 0 until texts.indexOfFirst { it.contains("Lakeview Plaza") })
        assertTrue(!Ui.shows("Harbor Point"))
        // set my store: saved, and the header shows it
        assertTrue(Ui.tap(home.getString(R.string.my_store_listitem_set_as_my_store)))
        AppFlow.run(1_000)
        assertEquals("101", AppFlow.app.preferenceHelper.userStore?.storeNum)
        assertTrue(home.findViewById<TextView>(R.id.my_store_header_location).text.contains("Riverside Commons", true))
    }

    @Test
    fun refusingLocationOnTheSheetIsCountedAndSendsTheUserToSettings() {
        val home = AppFlow.startHome()
        AppFlow.app.preferenceHelper.locationPermissionDenyCount = 0
        home.showMyStoreBottomSheet()
        AppFlow.run(1_500)
        // the sheet asks for the location; the user refuses (and the system will not ask again)
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions.single())
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        AppFlow.run(1_000)
        assertEquals(1, AppFlow.app.preferenceHelper.locationPermissionDenyCount)
        val sheet = home.supportFragmentManager.findFragmentByTag("MyStoreBottomSheetFragment")!!
        assertNotNull(sheet.childFragmentManager.findFragmentByTag("LocationSettingsDialog"))
    }

    /** The device's position now (what its GPS reports). */
    private fun at(lat: Double, lng: Double) {
        val manager = AppFlow.app.getSystemService(LocationManager::class.java)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    @Test
    fun atAStoreTheAppIsInStoreModeAndLeavesItWhenLocationGoesOff() {
        // the config turns the app's own geofence check on (it runs when home starts)
        StandInServer.stop()
        AppFlow.startServerWithConfig("geofenceValidatorEnable", true)
        try {
            shadowOf(AppFlow.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            val manager = AppFlow.app.getSystemService(LocationManager::class.java)
            shadowOf(manager).setLocationEnabled(true)
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            val prefs = AppFlow.app.preferenceHelper
            // away from every store: home starts, the app reads the position and looks the stores up; not in store
            at(36.5, -115.5)
            val home = Robolectric.buildActivity(HomeActivity::class.java, checkNotNull(AppFlow.startFromSplash().second)).setup()
            AppFlow.run(60_000) { GeoLocationHelper.lastLocation?.latitude == 36.5 }
            AppFlow.run(3_000) { prefs.isGeoFenceBroken }
            assertFalse(prefs.isGeoFenceBroken)
            // at the store 101 (Riverside Commons): back in the app, it is in store mode there
            at(43.0390, -87.9066)
            home.pause().stop().restart().start().resume()
            AppFlow.run(60_000) { prefs.isGeoFenceBroken }
            assertTrue(prefs.isGeoFenceBroken)
            assertEquals("101", prefs.storeNum)
            // location turned off: back in the app, store mode is left
            shadowOf(manager).setLocationEnabled(false)
            home.pause().stop().restart().start().resume()
            AppFlow.run(60_000) { !prefs.isGeoFenceBroken }
            assertFalse(prefs.isGeoFenceBroken)
        } finally {
            AppFlow.stopServerWithConfig()
            StandInServer.start()
        }
    }
}
