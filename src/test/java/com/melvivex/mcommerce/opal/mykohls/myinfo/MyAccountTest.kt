package com.melvivex.mcommerce.opal.mykohls.myinfo

import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import android.view.View
import android.app.KeyguardManager
import android.hardware.fingerprint.FingerprintManager
import org.robolectric.shadow.api.Shadow
import androidx.compose.ui.state.ToggleableState
import androidx.fragment.app.DialogFragment
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintConstants
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintUtils
import org.robolectric.shadows.ShadowFingerprintManager
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.widget.EditText
import android.widget.TextView
import org.robolectric.annotation.LooperMode
import standin.AppFlow
import standin.AppFlow.run
import standin.AppRunner
import standin.server.AccountRoutes
import standin.server.ProfileRoutes
import com.melvivex.mcommerce.opal.framework.view.activity.SalesAlertsActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import standin.Screen

/** My account: the member's hub, profile, addresses, orders, from the Account tab against the stand-in server. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MyAccountTest {

    // each test starts on a fresh server: the data as in its files
    @Before fun startServer() { StandInServer.start() }
    @After fun stopServer() { StandInServer.stop() }

    companion object {
        /**
         * As on a device, Retrofit hands its answers to the main thread: it tells a device by the VM's name, read once
         * (the legacy screens touch their views in those callbacks).
         */
        fun retrofitAnswersOnTheMainThread() {
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            val platform = try { Class.forName("retrofit2.Platform") } finally { System.setProperty("java.vm.name", vm) }
            checkNotNull(platform.getDeclaredField("callbackExecutor").apply { isAccessible = true }.get(null)) { "Retrofit started before the test" }
        }

        fun HomeActivity.destination() =
            (supportFragmentManager.findFragmentById(R.id.content_detail) as NavHostFragment).navController.currentDestination?.id

        fun HomeActivity.waitFor(destination: Int, ms: Long = 60_000) {
            run(ms) { destination() == destination }
            run(500)
        }

        /**
         * Home, then the member signs in on the app's session the way the guided sign-in does it (POST /v1/account/signin;
         * the app saves the gateway headers and the profile it answers), then the Account tab: the member's page.
         * (The guided sign-in screens themselves are SignInTest's.)
         */
        fun signIn(email: String = "member@example.com", password: String = "Passw0rd1"): HomeActivity {
            retrofitAnswersOnTheMainThread()
            val auth = AppFlow.app.authComponent
            auth.resetSession() // a fresh start: no member left signed in by an earlier test
            AppFlow.freshCompose()
            val home = AppFlow.startHome()
            signInOnServer(email, password)
            home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.myMelvivexPageFragment2
            home.waitFor(R.id.myMelvivexPageFragment2)
            run(1_000)
            return home
        }

        /** Compose lays out what changed (nothing draws under Robolectric): a lazy list composes the rows it shows. */
        fun HomeActivity.layOut() {
            Snapshot.sendApplyNotifications()
            fun walk(v: View) {
                if (v is ViewRootForTest) v.measureAndLayoutForTest()
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(window.decorView)
        }

        /** Scrolls the screen's scrollable lists down by [px] pixels, as a swipe up does. */
        fun HomeActivity.scrollDown(px: Float = 1_500f) {
            fun walk(v: View) {
                if (v is ViewRootForTest && v.isShown) {
                    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
                    all(v.semanticsOwner.rootSemanticsNode).mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy) }.forEach { it.action?.invoke(0f, px) }
                }
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(window.decorView)
            run(500)
            layOut()
        }

        /** The screen's switch (the only one shown): its state, and a tap flips it. */
        fun HomeActivity.switch(): SemanticsNode {
            fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
            val roots = mutableListOf<ViewRootForTest>()
            fun walk(v: View) {
                if (v is ViewRootForTest && v.isShown) roots.add(v)
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(window.decorView)
            return roots.flatMap { all(it.semanticsOwner.rootSemanticsNode) }.first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        }

        /** Taps the clickable element around the image described so (an icon with no text beside it). */
        fun HomeActivity.tapDescribed(description: String) {
            fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
            fun SemanticsNode.clickable(): SemanticsNode? = if (config.getOrNull(SemanticsActions.OnClick) != null) this else parent?.clickable()
            val roots = mutableListOf<ViewRootForTest>()
            fun walk(v: View) {
                if (v is ViewRootForTest && v.isShown) roots.add(v)
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(window.decorView)
            val node = roots.flatMap { all(it.semanticsOwner.rootSemanticsNode) }
                .first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
            node.clickable()!!.config[SemanticsActions.OnClick].action!!.invoke()
        }

        /**
         * The member signs in on the app's session the way the guided sign-in does it (POST /v1/account/signin; the app
         * saves the gateway headers and the profile it answers).
         */
        fun signInOnServer(email: String = "member@example.com", password: String = "Passw0rd1") {
            val auth = AppFlow.app.authComponent
            val session = auth.getSessionId() ?: java.util.UUID.randomUUID().toString()
            val c = URL(StandInServer.baseUrl() + "/v1/account/signin").openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("X-SESSIONID", session)
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write("""{"email":"$email","password":"${Base64.getEncoder().encodeToString(password.toByteArray())}"}""".toByteArray()) }
            assertEquals(200, c.responseCode)
            auth.saveGsiHeader(session, c.getHeaderField("x-sessionid_expires_in"), c.getHeaderField("x-profileid"), c.getHeaderField("privacy_jwt"))
            val a = AccountRoutes.account(email)
            auth.setUserInfo(a.get("firstName").asString, a.get("lastName").asString, email, a.get("loyaltyId").asString, a.get("profileId").asString, null)
        }

        fun member() = AccountRoutes.account("member@example.com")

        fun addresses() = member().getAsJsonArray("addresses").map { it.toString() }

        /** Fills the address form: name, street, zip, city, state, phone. */
        internal fun fillAddress(screen: Screen, street: String, zip: String, city: String, state: String) {
            mapOf("First name" to "Jo", "Last name" to "Park", "Street address" to street, "Zip code" to zip, "City" to city,
                "State" to state, "phone" to "6085550100").forEach { (label, v) -> screen.type(v, label) }
        }

        /** The signed-in member's account page → "My account" (My info). */
        fun myInfo(email: String = "member@example.com", password: String = "Passw0rd1"): HomeActivity {
            val home = signIn(email, password)
            Screen(home).tap("My account")
            home.waitFor(R.id.myInfoFragment)
            // the member's profile comes from the server after the screen shows
            run(60_000) { Screen(home).shows(email) }
            return home
        }
    }

    @Test
    fun theAccountHubShowsTheMemberAndTheRecentOrdersFromTheServer() {
        val home = signIn()
        run(60_000) { Screen(home).shows("64.98 Shipped") }
        assertTrue(Screen(home).shows("Hi, ${member().get("firstName").asString} ${member().get("lastName").asString}!"))
        // the latest online order, from the server's orders of this member; tapped, its details
        assertTrue(Screen(home).shows("2026-11-28 64.98 Shipped"))
        Screen(home).tap("2026-11-28 64.98 Shipped")
        home.waitFor(R.id.purchaseDetailsFragment)
        run(60_000) { home.layOut(); Screen(home).shows("Crew Sweater") }
        assertTrue(Screen(home).shows("Order number: 5001001"))
    }

    @Test
    fun myInfoShowsTheServersProfileAndANameEditChangesIt() {
        val home = myInfo()
        val screen = Screen(home)
        run(60_000) { screen.shows("12 Lake St") }
        assertTrue(screen.shows("member@example.com"))
        assertTrue(screen.shows("12 Lake St"))
        screen.tap("Edit")
        run(60_000) { screen.shows("First name") }
        screen.type("Ava", "First name")
        screen.type("Brook", "Last name")
        screen.tap("Save")
        run(60_000) { member().get("firstName").asString == "Ava" }
        run(60_000) { screen.shows("Ava Brook") }
        assertEquals("Brook", member().get("lastName").asString)
        assertTrue(screen.shows("Ava Brook"))
    }

    @Test
    fun anEmptyFirstNameIsRefusedBeforeItReachesTheServer() {
        val home = myInfo()
        val screen = Screen(home)
        val before = member().get("firstName").asString
        screen.tap("Edit")
        run(60_000) { screen.shows("First name") }
        screen.type(" ", "First name")
        assertTrue(screen.shows("Names must be at least"))
        assertFalse(screen.tap("Save"))
        assertEquals(before, member().get("firstName").asString)
    }

    @Test
    fun addAShippingAddressAndTheServerHoldsIt() {
        val home = myInfo()
        val screen = Screen(home)
        run(60_000) { screen.shows("12 Lake St") }
        screen.tap("12 Lake St")
        home.waitFor(R.id.addressFragment)
        run(60_000) { screen.shows("Add address") }
        screen.tap("Add address")
        run(60_000) { screen.shows("Street address") }
        fillAddress(screen, "200 Main St", "53202", "Milwaukee", "WI")
        screen.tap("Save")
        run(60_000) { addresses().any { it.contains("200 Main St") } }
        run(60_000) { screen.shows("200 Main St") }
        assertTrue(addresses().any { it.contains("200 Main St") && it.contains("53202") })
        assertTrue(screen.shows("200 Main St"))
    }

    @Test
    fun addressRulesABadZipKeepsSaveOffAndAnUnknownZipIsNotFound() {
        val home = myInfo()
        val screen = Screen(home)
        run(60_000) { screen.shows("12 Lake St") }
        screen.tap("12 Lake St")
        home.waitFor(R.id.addressFragment)
        run(60_000) { screen.shows("Add address") }
        screen.tap("Add address")
        run(60_000) { screen.shows("Street address") }
        val count = addresses().size
        fillAddress(screen, "5 Elm St", "5320", "Milwaukee", "WI")
        assertFalse(screen.tap("Save"))
        // a zip the server's address check doesn't know: "not found"
        screen.type("99999", "Zip code")
        screen.tap("Save")
        run(60_000) { screen.shows("Address not found") }
        assertTrue(screen.shows("Address not found"))
        assertEquals(count, addresses().size)
    }

    @Test
    fun savedCardsListAndAddACard() {
        val home = myInfo()
        val screen = Screen(home)
        run(60_000) { screen.shows("************1111") }
        assertTrue(screen.shows("************1111"))
        val before = member().getAsJsonArray("payments").size()
        screen.tap("1111")
        home.waitFor(R.id.paymentDetailFragment)
        screen.tap("Add")
        run(1_000)
        screen.type("Jo Park", "name on card")
        screen.type("4111111111111112", "Card number")
        screen.type("1230", "expiration")
        // a number that fails the card check: the server refuses it and the form says so
        screen.tap("add card button", 1)
        run(60_000) { screen.shows("Please enter a valid card number.") }
        assertTrue(screen.shows("Please enter a valid card number."))
        assertEquals(before, member().getAsJsonArray("payments").size())
        screen.type("5555555555554444", "Card number")
        screen.tap("add card button", 1)
        run(60_000) { member().getAsJsonArray("payments").size() > before }
        assertTrue(member().getAsJsonArray("payments").any { it.asJsonObject.get("cardNum").asString.endsWith("4444") })
    }

    @Test
    fun editASavedCardsExpiryThenRemoveTheCard() {
        val home = myInfo()
        val screen = Screen(home)
        run(60_000) { screen.shows("1111") }
        screen.tap("1111")
        home.waitFor(R.id.paymentDetailFragment)
        fun card() = member().getAsJsonArray("payments").map { it.asJsonObject }.firstOrNull { it.get("id").asString == "p1" }
        // the card's row opens its edit sheet: a new expiry and name, saved on the server
        screen.tap("1111")
        run(1_000)
        screen.type("0631", "expiration")
        screen.type("Avery B Stone", "name on card")
        screen.tap("Save")
        run(60_000) { card()?.get("expDate")?.asString == "06/2031" }
        assertEquals("06/2031", card()!!.get("expDate").asString)
        assertEquals("Avery B Stone", card()!!.get("nameOnCard").asString)
        run(1_000)
        assertTrue(screen.shows("************1111 Payment main expiration date: 06 2031"))
        // the sheet's Delete button removes the card
        screen.tap("1111")
        run(1_000)
        screen.tap("Delete", exact = true)
        run(60_000) { card() == null }
        assertNull(card())
        run(1_000)
        assertFalse(screen.shows("1111"))
    }

    @Test
    fun touchIdIsTurnedOffWithTheEnrolledFingerAndOnAgain() {
        // a device with a fingerprint sensor, an enrolled finger and a secure lock screen
        val fingerprints = Shadow.extract<ShadowFingerprintManager>(AppFlow.app.getSystemService(FingerprintManager::class.java))
        fingerprints.setIsHardwareDetected(true)
        fingerprints.setDefaultFingerprints(1)
        shadowOf(AppFlow.app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        val home = signIn()
        run(60_000) { home.layOut(); Screen(home).shows("Enable touch id") }
        home.scrollDown()
        fun tapSwitch() = home.switch().config[SemanticsActions.OnClick].action!!.invoke()
        fun switchOn() = home.switch().config[SemanticsProperties.ToggleableState] == ToggleableState.On
        assertTrue(switchOn())
        // off asks for the finger first: the dialog, then the sensor's match
        tapSwitch()
        run(1_000)
        val dialog = home.supportFragmentManager.findFragmentByTag("FINGER PRINT DIALOG") as DialogFragment
        assertEquals("Fingerprint disable title", dialog.dialog!!.findViewById<TextView>(R.id.fingerprint_title).text.toString())
        fingerprints.authenticationSucceeds()
        run(1_500)
        assertEquals(FingerPrintConstants.FINGERPRINT_STATUS_DISABLED, FingerPrintUtils.getFingerprintStatus())
        assertFalse(dialog.isAdded)
        assertFalse(switchOn())
        // on again: the member opts in
        tapSwitch()
        run(500)
        assertEquals(FingerPrintConstants.FINGERPRINT_STATUS_ENABLED, FingerPrintUtils.getFingerprintStatus())
        assertTrue(switchOn())
    }

    @Test
    fun changePasswordNeedsTheCurrentOneThenAsksToSignInAgain() {
        val home = myInfo("change@example.com", "Passw0rd4")
        val session = AppFlow.app.authComponent.getSessionId()
        run(60_000) { Screen(home).shows("Profile password change") }
        Screen(home).tap("Profile password change")
        home.waitFor(R.id.resetMyPasswordFragment)
        fun field(id: Int) = home.findViewById<EditText>(id)
        val save = home.findViewById<Button>(R.id.id_save)
        val error = home.findViewById<TextView>(R.id.update_password_error)
        field(R.id.id_current_Password_EditText).setText("Wrong0ne1")
        field(R.id.id_createProfile_PasswordEditText).setText("Newpass55")
        field(R.id.id_createProfile_RetypePasswordEditText).setText("Newpass55")
        assertTrue(save.isEnabled)
        save.performClick()
        // a wrong current password: the server's refusal is shown and the password kept
        run(60_000) { error.isShown && error.text.isNotEmpty() }
        assertEquals("The current password you entered is incorrect.", error.text.toString())
        assertEquals("Passw0rd4", AccountRoutes.account("change@example.com").get("password").asString)
        field(R.id.id_current_Password_EditText).setText("Passw0rd4")
        save.performClick()
        home.waitFor(R.id.main_sign_in_email_fragment)
        assertEquals("Newpass55", AccountRoutes.account("change@example.com").get("password").asString)
        // signed out on both sides: the member signs in again with the new password
        assertFalse(AppFlow.app.authComponent.isSignedIn())
        assertNull(AccountRoutes.signedInEmail(session))
    }

    @Test
    fun aGuestSignsUpForSalesAlertsThenAddsNameAndZip() {
        retrofitAnswersOnTheMainThread()
        AppFlow.app.authComponent.resetSession()
        AppFlow.freshCompose()
        val home = AppFlow.startHome()
        home.openSalesAlert() // what home's sales-alert links do
        val intent = shadowOf(home).nextStartedActivityForResult.intent
        val alerts = Robolectric.buildActivity(SalesAlertsActivity::class.java, intent).setup().get()
        run(500)
        fun field(id: Int) = alerts.findViewById<EditText>(id)
        field(R.id.id_sales_alert_EmailEditText).setText("new.fan@example.com")
        field(R.id.id_sales_alert_RetypeEmailEditText).setText("new.fan@example.org")
        // the two addresses differ: the form says so and nothing is sent
        alerts.findViewById<Button>(R.id.id_sales_alert_signup_btn).performClick()
        run(1_000)
        assertTrue(alerts.findViewById<TextView>(R.id.id_sales_alert_retypeEmail_error_field_tv).isShown)
        assertNull(ProfileRoutes.salesAlertSubscriber("new.fan@example.com"))
        field(R.id.id_sales_alert_RetypeEmailEditText).setText("new.fan@example.com")
        alerts.findViewById<Button>(R.id.id_sales_alert_signup_btn).performClick()
        run(60_000) { alerts.findViewById<View>(R.id.id_sales_alert_cnfm_submit_btn) != null }
        assertEquals("new.fan@example.com", ProfileRoutes.salesAlertSubscriber("new.fan@example.com")?.get("email")?.asString)
        // the confirmation's optional details reach the same subscriber, then the sign-up is done
        field(R.id.id_sales_alert_cnfm_FirstNameEditText).setText("Robin")
        field(R.id.id_sales_alert_cnfm_LastNameEditText).setText("Vale")
        field(R.id.id_sales_alert_cnfm_ZipCodeEditText).setText("53703")
        alerts.findViewById<Button>(R.id.id_sales_alert_cnfm_submit_btn).performClick()
        run(60_000) { alerts.isFinishing }
        val subscriber = ProfileRoutes.salesAlertSubscriber("new.fan@example.com")!!
        assertEquals("Robin", subscriber.get("firstName").asString)
        assertEquals("53703", subscriber.get("postalCode").asString)
        assertTrue(alerts.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(alerts).resultCode)
    }
}
