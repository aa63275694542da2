package com.melvivex.mcommerce.opal.mystore

import android.location.Address
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.helper.db.custom.DBSearchPlacesHelper
import com.melvivex.mcommerce.opal.helper.db.persistencedb.AppDatabase
import com.melvivex.mcommerce.opal.wallet2.WalletTest
import java.util.Locale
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
import standin.AppFlow
import standin.AppRunner

/**
 * The store locator as the app offers it when the client config turns lists off: the fourth
 * bottom tab is then "Stores". The stand-in server runs on a copy of its data with featureMyLists false.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
class StoresTabTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { AppFlow.startServerWithConfig("featureMyLists", false) }
        @AfterClass @JvmStatic fun stopServer() { AppFlow.stopServerWithConfig() }
    }

    @Before fun frames() { ShadowChoreographer.setPaused(true); AppFlow.freshCompose() }

    @Before fun freshDatabase() { AppDatabase.destroyInstance() }

    private fun HomeActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.content_detail) as NavHostFragment).navController.currentDestination

    private inline fun <reified T : View> View.find(): T? = find(T::class.java)

    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /** Taps the list's row that shows [text], as a finger on it does; false when no row shows it. */
    private fun tapRow(list: ListView, text: String): Boolean {
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (rowTexts(row).any { it.contains(text) }) {
                val position = list.firstVisiblePosition + i
                return list.performItemClick(row, position, list.getItemIdAtPosition(position))
            }
        }
        return false
    }

    /** Taps the shown view whose text is [text]. */
    private fun tapText(v: View, text: String): Boolean = when {
        !v.isShown -> false
        v is TextView && v.text.toString() == text -> v.performClick()
        v is ViewGroup -> (0 until v.childCount).any { tapText(v.getChildAt(it), text) }
        else -> false
    }

    private fun rowTexts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { rowTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theStoresTabFindsStoresNearASearchedPlaceAndSetsMyStore() {
        WalletTest.online()
        val home = AppFlow.startHome()
        // a place the user searched before: the search box offers it among the recent searches
        DBSearchPlacesHelper().insert(Address(Locale.US).apply {
            featureName = "Riverton, WI, USA"; locality = "Riverton"; latitude = 43.04; longitude = -87.91
        })
        AppFlow.run(500)
        val nav = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals("Stores", nav.menu.findItem(R.id.storeLocatorFragment)?.title)
        nav.selectedItemId = R.id.storeLocatorFragment
        AppFlow.run(5_000) { home.findViewById<View>(R.id.id_storeLocator_searchBox_containerLayout) != null }
        assertEquals(R.id.storeLocatorFragment, home.destination()?.id)
        // the user touches the empty search box: the recent searches drop down, and the user picks one
        val field = home.findViewById<ViewGroup>(R.id.id_storeLocator_searchBox_containerLayout).find<EditText>()!!
        field.clearFocus()
        field.requestFocus()
        val recent = { home.findViewById<View>(R.id.id_storeLocator_searchBox_suggestContainerLayout)?.find<ListView>() }
        AppFlow.run(3_000) { recent()?.let { rowTexts(it).any { t -> t.contains("Riverton") } } == true }
        assertTrue(tapRow(recent()!!, "Riverton"))
        // the server's stores within the radius of that place, nearest first
        val stores = home.findViewById<ListView>(R.id.id_storeLocator_list)
        AppFlow.run(10_000) { rowTexts(stores).any { it.contains("Lakeview Plaza") } }
        val names = (0 until stores.childCount).map { stores.getChildAt(it).findViewById<TextView>(R.id.id_storeList_itemNameTxt).text.toString() }
        assertTrue(names.toString(), names.indexOf("Riverside Commons") in 0 until names.indexOf("Lakeview Plaza"))
        assertTrue(names.none { it.contains("Harbor Point") })
        // the user opens the nearest store: its details, and sets it as the user's store
        assertTrue(tapRow(stores, "Riverside Commons"))
        val detail = home.findViewById<View>(R.id.content_detail)
        AppFlow.run(5_000) { rowTexts(detail).contains("(414) 555-0101") }
        assertEquals(R.id.storeDetailFragment, home.destination()?.id)
        assertTrue(rowTexts(detail).toString(), rowTexts(detail).containsAll(listOf("Riverside Commons", "(414) 555-0101")))
        assertTrue(tapText(detail, home.getString(R.string.SET_AS_MY_STORE)))
        AppFlow.run(2_000) { home.destination()?.id == R.id.storeLocatorFragment }
        assertEquals("101", AppFlow.app.preferenceHelper.userStore?.storeNum)
        assertEquals(R.id.storeLocatorFragment, home.destination()?.id)
    }
}
