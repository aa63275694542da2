package com.melvivex.mcommerce.opal.cart_and_checkout

import android.app.Activity
import android.content.Intent
import android.view.Choreographer
import android.view.View
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_and_melvivex_cash.ApplyCouponsAndMelvivexCashActivity
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card.CouponsViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.shipping_and_pickup_options.ShippingAndPickupOptionsActivity
import com.melvivex.mcommerce.opal.framework.view.activity.StoreLocatorActivity
import com.melvivex.mcommerce.opal.helper.db.custom.DBSearchPlacesHelper
import com.melvivex.mcommerce.opal.helper.db.persistencedb.AppDatabase
import android.database.sqlite.SQLiteDatabase
import kotlin.concurrent.thread
import com.melvivex.mcommerce.opal.wallet2.WalletTest
import android.location.Address
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.view.CartFragment
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartViewModel
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest
import standin.AppFlow
import standin.AppRunner
import standin.server.StandInServer

/** The cart, from the Cart tab, against the stand-in server. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CartTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }

        /** The session's cart on the server holds these (sku to quantity), as if added earlier from a product page. */
        fun fillCart(session: String, vararg lines: Pair<String, Int>) {
            val items = lines.joinToString(",") { """{"skuId":"${it.first}","productId":"","quantity":"${it.second}"}""" }
            val c = URL(StandInServer.baseUrl() + "/cnc/checkout/cartItems/addItemToCart").openConnection() as HttpURLConnection
            c.requestMethod = "POST"; c.doOutput = true
            c.setRequestProperty("X-SESSIONID", session)
            c.outputStream.use { it.write("""{"cartItems":[$items]}""".toByteArray()) }
            assertEquals(200, c.responseCode)
        }

        /**
         * Home (a guest, or the member signed in), with the cart filled (and [onServer] done on the server's cart), then
         * the Cart tab, shown once its items came.
         */
        fun openCart(vararg lines: Pair<String, Int>, member: Boolean = false, onServer: () -> Unit = {}): HomeActivity {
            // Compose's main-thread dispatcher is made once per process: an earlier test's Choreographer and looper
            // messages (dropped between tests) would hold it; it is pointed at this test's and its stale work dropped
            val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }
            field(ui, "choreographer").set(ui, Choreographer.getInstance())
            field(ui.frameClock, "choreographer").set(ui.frameClock, Choreographer.getInstance())
            field(ui, "scheduledFrameDispatch").set(ui, false)
            field(ui, "scheduledTrampolineDispatch").set(ui, false)
            (field(ui, "toRunTrampolined").get(ui) as MutableCollection<*>).clear()
            (field(ui, "toRunOnFrame").get(ui) as MutableCollection<*>).clear()
            AppFlow.app.authComponent.resetSession() // no member left signed in by an earlier test
            val home = AppFlow.startHome()
            screen = home
            // the guest's session id comes with the server's first answers after the start: the cart is filled on it
            AppFlow.run(60_000) { AppFlow.app.authComponent.getSessionId() != null }
            if (member) MyAccountTest.signInOnServer()
            fillCart(checkNotNull(AppFlow.app.authComponent.getSessionId()) { "no session after the start (signed in: ${AppFlow.app.authComponent.isSignedIn()})" }, *lines)
            onServer()
            home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.cartFragment2
            AppFlow.run(15_000) { "Proceed to checkout" in texts() }
            return home
        }

        /** The activity on screen. */
        var screen: Activity? = null

        fun session() = AppFlow.app.authComponent.getSessionId()!!

        /** The semantics nodes of the screen's Compose content. */
        fun nodes(): List<SemanticsNode> {
            // state written off the main thread (the repositories' results) is announced to Compose
            Snapshot.sendApplyNotifications()
            val out = ArrayList<SemanticsNode>()
            fun node(n: SemanticsNode) { out += n; n.children.forEach { node(it) } }
            fun walk(v: View) {
                // nothing draws under Robolectric: Compose is asked to lay out what changed
                if (v is ViewRootForTest) { v.measureAndLayoutForTest(); node(v.semanticsOwner.unmergedRootSemanticsNode) }
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(screen!!.window.decorView)
            return out
        }

        /** The texts on screen. */
        fun texts(): List<String> = nodes().flatMap { n ->
            (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
                (n.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) } ?: emptyList())
        }

        /** Taps the view whose text or description is [label] (the first one); false when it can't be tapped. */
        fun tap(label: String): Boolean {
            val n = nodes().firstOrNull { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
                    n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true
            } ?: return false
            var at: SemanticsNode? = n
            while (at != null && at.config.getOrNull(SemanticsActions.OnClick) == null) at = at.parent
            if (at == null || at.config.getOrNull(SemanticsProperties.Disabled) != null) return false
            return at.config[SemanticsActions.OnClick].action?.invoke() ?: false
        }

        /** Types [value] into the first text field on screen. */
        fun type(value: String): Boolean {
            val field = nodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } ?: return false
            return field.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(value)) ?: false
        }

        /** Asserts that each of [expected] is on screen. */
        fun assertShown(vararg expected: String) {
            val shown = texts()
            assertTrue("missing ${expected.filter { it !in shown }} in $shown", shown.containsAll(expected.toList()))
        }

        fun cartViewModel(home: HomeActivity): CartViewModel {
            val host = home.supportFragmentManager.findFragmentById(R.id.content_detail) as NavHostFragment
            val cart = host.childFragmentManager.fragments.first { it is CartFragment }
            return ViewModelProvider(cart)[CartViewModel::class.java]
        }
    }

    @Test
    fun theCartTabShowsTheItemsAndTheTotals() {
        openCart("10000001" to 2, "20000001" to 1)
        assertShown("Crew Neck Tee", "Canvas Sneakers", "Items: 3")
        // sale prices: 2 x 12.00 + 44.00 = 68.00 (regular 2 x 20.00 + 55.00 = 95.00), shipping 8.95 under 75.00
        assertShown("\$95.00", "-\$27.00", "\$68.00", "\$8.95", "\$76.95")
    }

    @Test
    fun plusRaisesTheQuantityAndRemoveEmptiesTheCart() {
        openCart("10000001" to 1)
        assertTrue("no + in ${texts()}", tap("increment by one"))
        AppFlow.run(10_000) { StandInServer.cartCount(session()) == 2 }
        assertEquals(2, StandInServer.cartCount(session()))
        AppFlow.run(5_000) { "Items: 2" in texts() }
        assertShown("Items: 2", "\$24.00")
        assertTrue(tap("Cart remove"))
        AppFlow.run(10_000) { StandInServer.cartCount(session()) == 0 }
        assertEquals(0, StandInServer.cartCount(session()))
        AppFlow.run(5_000) { "Crew Neck Tee" !in texts() }
        assertFalse(texts().any { it == "Crew Neck Tee" || it == "Proceed to checkout" })
    }

    @Test
    fun aQuantityAtItsLimitCannotGrowAndTheServerRefusesMore() {
        val home = openCart("20000001" to 5)
        // at the sku's limit (5) the control shows the limit and offers no increment
        assertShown("Quantity control max allowed5")
        assertFalse(tap("increment disabled"))
        // asked for more anyway, the server keeps the cart and the cart shows why
        val vm = cartViewModel(home)
        val item = vm.getCartItemsFlow().value[0].packageCartItems[0]
        vm.updateCartItem(item, null, vm.getCartItemsFlow().value[0].cartId, 6)
        AppFlow.run(10_000) { "Quantity must be between 1 and 5." in texts() }
        assertShown("Quantity must be between 1 and 5.")
        assertEquals(5, StandInServer.cartCount(session()))
    }

    /** The coupons screen as the cart's "apply coupons" opens it. */
    private fun openCoupons(home: Activity): ApplyCouponsAndMelvivexCashActivity {
        val intent = Intent(home, ApplyCouponsAndMelvivexCashActivity::class.java)
            .putExtra("bottom_return_to_text", R.string.return_to_cart_text).putExtra("api_page_name", "cart")
        return Robolectric.buildActivity(ApplyCouponsAndMelvivexCashActivity::class.java, intent).setup().get().also { screen = it }
    }

    @Test
    fun aCouponCodeTakesItsDiscountOffTheCart() {
        val home = openCart("20000001" to 2)
        val coupons = openCoupons(home)
        AppFlow.run(3_000)
        assertTrue(type("SAVE10"))
        AppFlow.run(500)
        assertTrue(tap("Add button"))
        AppFlow.run(10_000) { "SAVE10" in texts() }
        // 10 % off 88.00 of merchandise: 79.20, shipped free (75.00 or more)
        coupons.finish()
        screen = home
        AppFlow.run(5_000) { "\$79.20" in texts() }
        assertShown("\$79.20")
    }

    @Test
    fun anEmptyOrUnknownCouponCodeIsRefused() {
        val home = openCart("10000001" to 1)
        openCoupons(home)
        AppFlow.run(3_000)
        assertTrue(tap("Add button"))
        AppFlow.run(1_000) { "Empty Melvivex cash and coupon error message" in texts() }
        assertShown("Empty Melvivex cash and coupon error message")
        assertTrue(type("BOGUS1"))
        AppFlow.run(500)
        assertTrue(tap("Add button"))
        // the server's refusal is the message the coupons screen holds for the field (it recomposes late here)
        val vm = ViewModelProvider(screen as ApplyCouponsAndMelvivexCashActivity)[CouponsViewModel::class.java]
        AppFlow.run(10_000) { vm.errorMessageFlow.value.isNotEmpty() }
        assertEquals("The code BOGUS1 is not valid.", vm.errorMessageFlow.value)
        assertEquals(0, vm.uiStateFlow.value.let { (it as CouponsViewModel.CouponsState.Loaded).data.offerList.size })
    }

    /** The session's cart as the server holds it (its cartJsonData). */
    private fun serverCart(): com.google.gson.JsonObject {
        val c = URL(StandInServer.baseUrl() + "/cnc/v1/cart/").openConnection() as HttpURLConnection
        c.setRequestProperty("X-SESSIONID", session())
        return com.google.gson.JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject.getAsJsonObject("cartJsonData")
    }

    /** On the coupons screen: a store cash number (15 digits, which asks for the PIN too), its PIN, then Add. */
    private fun addStoreCash(number: String, pin: String) {
        AppFlow.run(3_000)
        assertTrue(type(number))
        AppFlow.run(1_000) { "Wallet hint pin" in texts() }
        assertTrue(CheckoutTest.typeAt(1, pin))
        AppFlow.run(500)
        assertTrue(tap("Add button"))
    }

    @Test
    fun storeCashByNumberAndPinComesOffTheCart() {
        val home = openCart("20000001" to 2)
        val coupons = openCoupons(home)
        addStoreCash("300000000000001", "4321")
        AppFlow.run(10_000) { "Used amount: \$10.00" in texts() }
        assertShown("Used amount: \$10.00")
        // the server's cart: 88.00 of merchandise less the card's 10.00, shipped free, 7 % tax on 78.00
        val summary = serverCart().getAsJsonObject("orderSummary")
        assertEquals(10.0, summary.get("totalMelvivexCashDiscount").asDouble, 0.001)
        assertEquals(83.46, summary.get("total").asDouble, 0.001)
        coupons.finish()
        screen = home
        AppFlow.run(5_000) { "\$78.00" in texts() }
        assertShown("-\$10.00", "\$78.00")
    }

    @Test
    fun storeCashWithAWrongPinIsRefused() {
        val home = openCart("20000001" to 2)
        openCoupons(home)
        // the card's PIN is 4321: one typed with a zero before it is another PIN, and is refused
        addStoreCash("300000000000001", "04321")
        val vm = ViewModelProvider(screen as ApplyCouponsAndMelvivexCashActivity)[CouponsViewModel::class.java]
        AppFlow.run(10_000) { vm.errorMessageFlow.value.isNotEmpty() }
        assertEquals("The Melvivex Cash number or PIN is not valid.", vm.errorMessageFlow.value)
        // nothing applied: the server's total stays 88.00 with 7 % tax
        val summary = serverCart().getAsJsonObject("orderSummary")
        assertEquals(0.0, summary.get("totalMelvivexCashDiscount").asDouble, 0.001)
        assertEquals(94.16, summary.get("total").asDouble, 0.001)
    }

    /** The texts of a view and the views in it. */
    private fun viewTexts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { viewTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the row of [list] that shows [text]; false when none does. */
    private fun tapRow(list: ListView, text: String): Boolean {
        val i = (0 until list.childCount).firstOrNull { viewTexts(list.getChildAt(it)).any { t -> t.contains(text) } } ?: return false
        val position = list.firstVisiblePosition + i
        return list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position))
    }

    @Test
    fun theRecentPlacesOutliveAnUpdateFromDatabaseVersion8() {
        // the store chooser's recent places, read as it reads them (off the main thread)
        fun places(): List<String> { var got = emptyList<String>(); thread { got = DBSearchPlacesHelper().all.map { it.featureName } }.join(); return got }
        AppDatabase.destroyInstance()
        DBSearchPlacesHelper().insert(Address(java.util.Locale.US).apply {
            featureName = "Riverton, WI, USA"; locality = "Riverton"; latitude = 43.04; longitude = -87.91
        })
        AppFlow.run(0) { places().isNotEmpty() }
        // the database as version 8 left it: the same tables, without the cart cache
        AppDatabase.destroyInstance()
        SQLiteDatabase.openDatabase(AppFlow.app.getDatabasePath("MelvivexPhone.db").path, null, 0).use {
            it.execSQL("DROP TABLE CnCCartCache"); it.version = 8
        }
        assertEquals(listOf("Riverton, WI, USA"), places())
    }

    @Test
    fun anItemSwitchedToPickupAtAChosenStore() {
        WalletTest.online()
        // a place the user searched before, which the store chooser offers
        DBSearchPlacesHelper().insert(Address(java.util.Locale.US).apply {
            featureName = "Riverton, WI, USA"; locality = "Riverton"; latitude = 43.04; longitude = -87.91
        })
        val home = openCart("10000001" to 1)
        // the package's "Ship to me" row opens the shipping and pickup options
        assertTrue(tap("Ship to me"))
        AppFlow.run(1_000)
        val options = Robolectric.buildActivity(ShippingAndPickupOptionsActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get().also { screen = it }
        AppFlow.run(3_000) { options.getString(R.string.cart_and_checkout_shipping_pickup_preferred_store_label) in texts() }
        // the pencil opens the store chooser: the recent place, then its nearest store
        assertTrue(tap("Shipping pickup preferred store edit icon"))
        AppFlow.run(500)
        val asked = shadowOf(options).nextStartedActivityForResult
        val locator = Robolectric.buildActivity(StoreLocatorActivity::class.java, asked.intent).setup().get()
        AppFlow.run(5_000) { locator.findViewById<View>(R.id.id_storeLocator_searchBox_containerLayout) != null }
        fun <T : View> View.find(type: Class<T>): T? = when {
            type.isInstance(this) -> type.cast(this)
            this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
            else -> null
        }
        val field = locator.findViewById<ViewGroup>(R.id.id_storeLocator_searchBox_containerLayout).find(EditText::class.java)!!
        field.clearFocus()
        field.requestFocus()
        val recent = { locator.findViewById<View>(R.id.id_storeLocator_searchBox_suggestContainerLayout)?.find(ListView::class.java) }
        AppFlow.run(3_000) { recent()?.let { viewTexts(it).any { t -> t.contains("Riverton") } } == true }
        assertTrue(tapRow(recent()!!, "Riverton"))
        val stores = locator.findViewById<ListView>(R.id.id_storeLocator_list)
        AppFlow.run(10_000) { viewTexts(stores).any { it.contains("Riverside Commons") } }
        assertTrue(tapRow(stores, "Riverside Commons"))
        assertTrue(locator.isFinishing)
        shadowOf(options).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(locator).resultIntent)
        // the store holds the item: picking it up there is offered, and chosen
        AppFlow.run(10_000) { "Shipping pickup location: Riverside Commons" in texts() }
        assertTrue(tap("Shipping pickup location: Riverside Commons"))
        val pickupAt = { serverCart().getAsJsonArray("packages").map { it.asJsonObject }.firstOrNull { it.get("fulfillmentType").asString == "PICKUP" } }
        AppFlow.run(10_000) { pickupAt() != null }
        // the server holds the line for pickup at store 101, out of the shipped package
        assertEquals("store-101", pickupAt()!!.get("storeId").asString)
        assertEquals(1, pickupAt()!!.getAsJsonArray("packageItems").size())
        assertEquals(1, serverCart().getAsJsonArray("packages").size())
        // back in the cart, the item is picked up at the store
        options.finish()
        screen = home
        AppFlow.run(5_000) { "Pickup at Riverside Commons" in texts() }
        assertShown("Pickup at Riverside Commons", "Riverton, WI")
        assertFalse("Ship to me" in texts())
    }

    @Test
    fun aPickedUpItemShipsFasterFromItsTile() {
        // the line is picked up at store 101 (as the store chooser above sets it)
        val home = openCart("10000001" to 1) {
            assertTrue(CheckoutTest.post("/checkout/v3/cartItemUpdateQuantity", """{"cartItems":[{"skuId":"10000001","quantity":1,"storeId":"101","shipMethod":"BOPUS"}]}""").contains("\"PICKUP\""))
        }
        AppFlow.run(5_000) { "Pickup at Riverside Commons" in texts() }
        // the pickup package's row opens the shipping and pickup options: the item can ship faster (one-day delivery)
        assertTrue(tap("Pickup at Riverside Commons"))
        AppFlow.run(1_000)
        val options = Robolectric.buildActivity(ShippingAndPickupOptionsActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get().also { screen = it }
        AppFlow.run(5_000) { "Ship it faster" in texts() }
        assertShown("Ship it faster", "\$14.95 - \$29.95")
        assertTrue(tap("\$14.95 - \$29.95"))
        // the server ships the line again: no pickup package, nothing left to ship faster (a second ask refused)
        val lineOf = { serverCart().getAsJsonArray("cartItems")[0].asJsonObject }
        AppFlow.run(10_000) { lineOf().get("fulfillmentType").asString == "ship" }
        assertEquals("ship", lineOf().get("fulfillmentType").asString)
        assertFalse(lineOf().getAsJsonObject("eligibility").get("shipItFaster").asBoolean)
        assertTrue(serverCart().getAsJsonArray("packages").none { it.asJsonObject.get("fulfillmentType").asString == "PICKUP" })
        assertTrue(CheckoutTest.post("/cnc/v3/shipitFaster", """{"shipMethod":"ODD"}""").contains("FAILURE"))
        // back in the cart, the item ships to the user
        options.finish()
        screen = home
        AppFlow.run(5_000) { "Ship to me" in texts() }
        assertShown("Ship to me", "Crew Neck Tee")
        assertFalse("Pickup at Riverside Commons" in texts())
    }

    @Test
    fun theShippingOptionsOpenForAUsersStoreKnownByItsPostalCodeAlone() {
        AppFlow.app.preferenceHelper.saveUserStore(com.google.gson.Gson().fromJson("""{"address":{"postalCode":"53001"}}""",
            com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO.Payload.Store::class.java))
        val home = openCart("10000001" to 1)
        assertTrue(tap("Ship to me"))
        AppFlow.run(1_000)
        val options = Robolectric.buildActivity(ShippingAndPickupOptionsActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get().also { screen = it }
        val label = options.getString(R.string.cart_and_checkout_shipping_pickup_preferred_store_label)
        AppFlow.run(3_000) { label in texts() }
        assertShown(label)
        options.finish()
        screen = home
    }

    @Test
    fun sendAsGiftKeepsTheMessageOnTheOrder() {
        openCart("10000001" to 1)
        val switch = nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        assertTrue(switch.config[SemanticsActions.OnClick].action?.invoke() == true)
        AppFlow.run(3_000) { "Send as gift done" in texts() }
        assertTrue(type("Happy birthday, Sam!"))
        AppFlow.run(500)
        assertTrue(tap("Send as gift done"))
        AppFlow.run(10_000) { "Send as gift card title selected" in texts() }
        assertShown("Send as gift card title selected")
    }

    @Test
    fun aMemberSavesAnItemForLaterAndMovesItBackToTheCart() {
        // save for later is a member's: the cart of a signed-in member
        openCart("10000001" to 1, "20000001" to 1, member = true)
        assertTrue(tap("Save for later"))
        AppFlow.run(10_000) { StandInServer.cartCount(session()) == 1 && "Save for later: 1" in texts() }
        assertEquals(1, StandInServer.savedForLater(session()).size)
        assertEquals(1, StandInServer.cartCount(session()))
        assertShown("Save for later: 1", "Move to cart")
        assertTrue(tap("Move to cart"))
        AppFlow.run(10_000) { StandInServer.cartCount(session()) == 2 && "Move to cart" !in texts() }
        assertEquals(2, StandInServer.cartCount(session()))
        assertTrue(StandInServer.savedForLater(session()).isEmpty())
        assertShown("Crew Neck Tee", "Canvas Sneakers")
    }

    @Test
    fun aSoldOutItemMovesFromTheCartToSavedForLater() {
        // the cart the app knows (fetched once, as home's prefetch does at a start) holds a line that has sold out;
        // the cart opened again (home, then the cart) moves it to saved for later
        val home = openCart("10000001" to 1, "40000001" to 1, member = true)
        val nav = (home.supportFragmentManager.findFragmentById(R.id.content_detail) as NavHostFragment).navController
        nav.navigate(R.id.homeFragment)
        AppFlow.run(2_000)
        nav.navigate(R.id.cartFragment2)
        AppFlow.run(10_000) { StandInServer.savedForLater(session()).isNotEmpty() && StandInServer.cartCount(session()) == 1 }
        assertEquals(listOf("40000001"), StandInServer.savedForLater(session()))
        assertEquals(1, StandInServer.cartCount(session()))
        // the cart says what sold out, and the item waits in saved for later
        AppFlow.run(5_000) { "Save for later: 1" in texts() }
        assertShown("Out of stock warning title: 1", "Save for later: 1", "Crew Neck Tee", "Items: 1")
    }

    /** Runs [test] with the config's pickup perk on (the server started again on a copy of its config). */
    private fun withPickupPerk(test: () -> Unit) {
        StandInServer.stop()
        AppFlow.startServerWithConfig("featurePickupPerkEnabled", true)
        try {
            test()
        } finally {
            AppFlow.stopServerWithConfig()
            StandInServer.start()
        }
    }

    /** The user's store, set earlier on the my-store sheet (as InStoreTest does). */
    private fun myStore(storeNum: String) = AppFlow.app.preferenceHelper.saveUserStore(com.google.gson.Gson().fromJson(
        """{"storeNum":"$storeNum","address":{"postalCode":"53001"}}""",
        com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO.Payload.Store::class.java))

    /**
     * Home, then the cart again (a new cart screen: the cart is read again). Through the nav controller: setting the
     * bottom bar's selectedItemId left the cart screen as it was (no new read).
     */
    private fun reopenCart(home: HomeActivity) {
        val nav = (home.supportFragmentManager.findFragmentById(R.id.content_detail) as NavHostFragment).navController
        nav.navigate(R.id.homeFragment)
        AppFlow.run(2_000)
        nav.navigate(R.id.cartFragment2)
    }

    /**
     * The stand-in learns the member's store from the app's cart requests (K_favstore) that follow the cart's first
     * answer (GET cnc/v1/cart, answered by StandInServer, doesn't read it): once it has, the cart is opened again.
     */
    private fun reopenWhenTheServerKnowsMyStore(home: HomeActivity, perkOffered: Boolean = true) {
        AppFlow.run(10_000) { serverCart().has("incentiveDetails") }
        if (!perkOffered) return reopenCart(home)
        // read again until the cart shows the perk the server now answers (a read already under way may answer before)
        repeat(3) {
            reopenCart(home)
            AppFlow.run(5_000) { perkSwitch() != null }
            if (perkSwitch() != null) return
        }
    }

    private fun perkSwitch() = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "pickupPerkSwitchTestTag" }

    @Test
    fun aCartMyStoreCanTakeGetsThePickupPerkAndTheSwitchMovesItToPickup() = withPickupPerk {
        myStore("101")
        val home = openCart("10000001" to 1, "20000001" to 1)
        reopenWhenTheServerKnowsMyStore(home)
        AppFlow.run(10_000) { perkSwitch() != null }
        // 56.00 of merchandise (25.00 or more), both items held by store 101: the perk is offered for both
        assertShown("Pickup perk itemcount: 2 2")
        assertTrue(perkSwitch()!!.config[SemanticsActions.OnClick].action?.invoke() == true)
        val atStore = { serverCart().getAsJsonArray("cartItems").count { it.asJsonObject.get("fulfillmentType").asString == "pickup" } }
        AppFlow.run(10_000) { atStore() == 2 }
        // the server holds both lines for pickup at the store, in one package, none shipped
        val packages = serverCart().getAsJsonArray("packages")
        assertEquals(1, packages.size())
        assertEquals("store-101", packages[0].asJsonObject.get("storeId").asString)
        assertTrue(serverCart().getAsJsonObject("incentiveDetails").get("incentiveQualified").asBoolean)
        // the cart shows the items picked up at the store, and the perk earned (no switch left)
        AppFlow.run(5_000) { "Pickup at Riverside Commons" in texts() }
        assertShown("Pickup at Riverside Commons", "Crew Neck Tee", "Canvas Sneakers")
        assertFalse("Ship to me" in texts())
        assertTrue(perkSwitch() == null)
    }

    @Test
    fun aCartUnderThePerksThresholdIsNotOfferedIt() = withPickupPerk {
        myStore("101")
        val home = openCart("10000001" to 1)
        reopenWhenTheServerKnowsMyStore(home, perkOffered = false)
        AppFlow.run(5_000) { "Crew Neck Tee" in texts() }
        AppFlow.run(2_000)
        // 12.00 of merchandise, under the threshold of 25.00: no switch, and the server refuses to switch the cart
        assertTrue(perkSwitch() == null)
        val perk = serverCart().getAsJsonObject("incentiveDetails")
        assertFalse(perk.get("minCartThresholdMet").asBoolean || perk.get("showModule").asBoolean)
        assertTrue(CheckoutTest.post("/cnc/switchToTogglePickup/", """{"preferredStore":"101","enabled":true}""").contains("FAILURE"))
        assertTrue(serverCart().getAsJsonArray("cartItems")[0].asJsonObject.get("fulfillmentType").asString == "ship")
    }

    @Test
    fun aGuestsCartComesBackAfterARestartWithANewSession() {
        openCart("10000001" to 1)
        // a change of the cart: its answer carries the cart's cookie (melvivex_cart), which the app saves in its cart cache
        assertTrue(tap("increment by one"))
        AppFlow.run(10_000) { StandInServer.cartCount(session()) == 2 }
        AppFlow.run(2_000)
        val before = session()
        // the app started again without its guest session (ended): a new session, with no cart on the server
        val home = openCart()
        assertTrue(session() != before)
        // the app's cart requests name the saved cart: the server gives it to the new session, and the cart shows it
        AppFlow.run(10_000) { StandInServer.cartCount(session()) == 2 }
        reopenCart(home)
        AppFlow.run(15_000) { "Crew Neck Tee" in texts() }
        assertShown("Crew Neck Tee", "Items: 2")
        assertEquals(2, StandInServer.cartCount(session()))
        assertEquals(0, StandInServer.cartCount(before))
    }

    /** A sheet is open over the cart (an open sheet can be dismissed). */
    private fun sheetOpen() = nodes().any { it.config.getOrNull(SemanticsActions.Dismiss) != null }

    @Test
    fun aBirthdayMembersCartOffersTheGiftsAndTheRedeemedGiftLandsInTheCart() {
        // the member cart-data.json names for the birthday gift, signed in
        val home = openCart("10000001" to 1, onServer = { MyAccountTest.signInOnServer("birthday@example.com", "Passw0rd7") })
        AppFlow.run(10_000) { "Happy birthday" in texts() }
        assertTrue(tap("Happy birthday"))
        // the sheet opens with the gifts in stock
        AppFlow.run(10_000) { sheetOpen() && "Travel Mascara" in texts() }
        assertTrue(sheetOpen())
        assertShown("Mini Lip Gloss", "Travel Mascara")
        assertFalse("Mini Perfume" in texts())
        assertTrue(tap("Travel Mascara"))
        AppFlow.run(500)
        assertTrue(tap("Redeem"))
        val inCart = { serverCart().getAsJsonArray("cartItems").any { it.asJsonObject.get("skuId").asString == "90000002" } }
        AppFlow.run(10_000) { inCart() }
        assertTrue(inCart())
        // the gift is among the cart's items, the sheet closed and the card gone; the app is still on the cart
        AppFlow.run(10_000) { !sheetOpen() && "Happy birthday" !in texts() && "Travel Mascara" in texts() }
        assertFalse(sheetOpen())
        assertShown("Travel Mascara", "Crew Neck Tee", "Proceed to checkout")
        assertFalse("Happy birthday" in texts())
        assertFalse(home.isFinishing)
    }

    @Test
    fun aGuestOrAMemberNotNamedForTheGiftSeesNoBirthdayCard() {
        for (member in listOf(false, true)) {
            openCart("10000001" to 1, member = member)
            // the card's savings come after the cart they are computed from
            AppFlow.run(10_000) { "Card savings banner total" in texts() }
            assertShown("Card savings banner total", "Crew Neck Tee")
            assertFalse("Happy birthday" in texts())
            assertTrue(CheckoutTest.post("/cnc/checkout/cartItems/addItemToCartV3",
                """{"items":[{"skuId":"90000001","productId":"9000","quantity":1}]}""").contains("Failure"))
        }
    }

    private fun cardOffer() = nodes().any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("banner image for capone") == true }

    @Test
    fun theCartShowsWhatTheStoreCardWouldSaveAndTheCardsOfferOnceNothingIsSaved() {
        openCart("20000001" to 1)
        // 44.00 of merchandise and 8.95 of shipping: 52.95 without the card, 40 % of 44.00 saved (17.60), 35.35 with it
        AppFlow.run(10_000) { "Card savings banner total" in texts() }
        assertShown("Card savings banner total", "\$52.95", "\$17.60", "\$35.35")
        assertFalse(cardOffer())
        // the cart emptied saves nothing: the card's offer instead
        assertTrue(tap("Cart remove"))
        AppFlow.run(10_000) { cardOffer() }
        assertTrue(cardOffer())
        assertFalse("Card savings banner total" in texts())
    }
}
