package com.melvivex.mcommerce.opal.wallet2

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.mykohls.views.MyMelvivexPageFragment
import com.melvivex.mcommerce.opal.remedy.activity.VerifyCardActivity
import com.melvivex.mcommerce.opal.remedy.util.RemedyFlowController
import com.melvivex.mcommerce.opal.rewards.viewmodels.RewardsViewModel
import com.melvivex.mcommerce.opal.scanner.bottomsheet.ManualEnterScannerBottomSheet
import com.melvivex.mcommerce.opal.wallet.fragment.LoyaltyEnrollmentPage
import com.melvivex.mcommerce.opal.scanner.viewmodels.MelvivexScannerViewModel
import com.melvivex.mcommerce.opal.wallet2.viewmodels.WalletViewModel
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.AppFlow
import standin.AppFlow.run
import standin.AppRunner
import standin.Screen
import standin.server.AccountRoutes
import standin.server.StandInServer
import standin.server.WalletRoutes

/** The wallet: store cash, coupons and gift cards, loaded and added by code, the rewards card and the store card, against the stand-in server. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WalletTest {

    companion object {
        const val MEMBER = "member@example.com"

        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }

        /** The device is online (Robolectric's default network has no internet capability). */
        fun online() {
            val cm = AppFlow.app.getSystemService(ConnectivityManager::class.java)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        }

        /**
         * The member is signed in on this device: the server signs the app's gateway session in, and the app's
         * session store holds what a sign-in saves (tokens, ids, the member's wallet id).
         */
        fun signIn(email: String = MEMBER, password: String = "Passw0rd1") {
            val session = AppFlow.app.authComponent.getSessionId() ?: ("wallet-" + System.nanoTime())
            val c = URL(StandInServer.baseUrl() + "/v1/account/signin").openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("X-SESSIONID", session)
            c.outputStream.use { it.write("""{"email":"$email","password":"${Base64.getEncoder().encodeToString(password.toByteArray())}"}""".toByteArray()) }
            check(c.responseCode == 200) { "sign-in refused: " + c.responseCode }
            // saved through the app's session store (a process-wide singleton, as the app's own sign-in does)
            val account = AccountRoutes.account(email)!!
            val auth = AppFlow.app.authComponent
            auth.saveGsiHeader(session, "1800", account.get("profileId").asString, null)
            auth.saveUserDetails(account.get("firstName").asString, account.get("lastName").asString, email,
                account.get("loyaltyId").asString, account.get("profileId").asString, null)
            auth.updateUserCredentialsTokens("at-$session", "rt-$session", null, null, "w-1001")
        }

        /** Home, then the member signed in on it. */
        fun homeSignedIn(email: String = MEMBER, password: String = "Passw0rd1"): HomeActivity {
            AppFlow.app.authComponent.resetSession()
            AppFlow.freshCompose()
            online()
            val home = AppFlow.startHome()
            run(3_000)
            signIn(email, password)
            return home
        }
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /**
     * Home's "enter a code" sheet on its coupons & gift cards tab, the code (and PIN) typed and submitted, until the
     * app [answered] (by default: the sheet shows its code error, or the wallet's confirmation shows).
     */
    private fun HomeActivity.submitCode(code: String, pin: String? = null,
            answered: (MelvivexScannerViewModel) -> Boolean = { it.isCouponError() || supportFragmentManager.findFragmentByTag("WalletAddedConfirmationBottomSheet") != null }): MelvivexScannerViewModel {
        val shown = { supportFragmentManager.findFragmentByTag("ManualScanBottomSheet") as? DialogFragment }
        // an earlier sheet closed first, as its user does (its fields and Submit would be typed in and tapped)
        shown()?.let { earlier -> earlier.dismissAllowingStateLoss(); run(2_000) { shown() == null && earlier.dialog?.window?.decorView?.isAttachedToWindow != true } }
        showManualScanSheet(1)
        // the new sheet's window attached (under load its first frame comes late) and its form showing
        run(2_000) { shown().let { it?.dialog?.window?.decorView?.isAttachedToWindow == true } && Ui.texts().any { it.contains("Submit") } }
        // the new sheet's own (each sheet has its model)
        val scanner = ViewModelProvider(shown()!!.childFragmentManager.all().first { it is ManualEnterScannerBottomSheet })[MelvivexScannerViewModel::class.java]
        if (code.isNotEmpty()) Ui.type(code)
        // a card number (15 digits or more) brings up the PIN field
        val pinTitle = getString(R.string.manual_scan_pin_title)
        run(2_000) { scanner.getBarcodeInput() == code && Ui.texts().any { it.contains(code) } && (pin == null || Ui.texts().any { it.contains(pinTitle) }) }
        if (pin != null) Ui.type(pin, 1)
        run(2_000) { pin == null || (scanner.getPinInput() == pin && Ui.texts().any { it.contains(pin) }) }
        Ui.tap("Submit")
        run(60_000) { answered(scanner) }
        return scanner
    }

    @Test
    fun theAccountTabShowsTheMembersWalletAndRewards() {
        val home = homeSignedIn()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.myMelvivexPageFragment2
        val page = { (home.supportFragmentManager.findFragmentById(R.id.content_detail) as NavHostFragment).childFragmentManager.primaryNavigationFragment as? MyMelvivexPageFragment }
        run(10_000) { page()?.let { ViewModelProvider(it)[WalletViewModel::class.java].balanceState.value != "$0" } == true }
        // the wallet card reads the member's wallet with the numbers in full: its store cash and gift card totals
        val wallet = ViewModelProvider(page()!!)[WalletViewModel::class.java]
        assertEquals("$15.00", wallet.balanceState.value)
        assertEquals("$25.00", wallet.secondaryBalanceState.value)
        // the rewards card: the tracker's earn balance, and what of it can be redeemed ($5 steps)
        val rewards = ViewModelProvider(page()!!)[RewardsViewModel::class.java]
        run(5_000) { rewards.getEarnBalanceText() != "$0.00" }
        assertEquals("$37.50", rewards.getEarnBalanceText())
        assertEquals("$35", rewards.getRedeemableAmountText())
    }

    @Test
    fun theAccountHubShowsTheMembersStoreCard() {
        val home = homeSignedIn()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.myMelvivexPageFragment2
        val screen = Screen(home)
        run(10_000) { screen.texts().contains("$879.50") }
        // the store card of the server's summary: the linked account's balance and available credit
        val texts = screen.texts()
        val card = texts.indexOf(home.getString(R.string.mykohls_kccm_melvivex_card))
        assertEquals(listOf(home.getString(R.string.mykohls_kccm_current_balance), "$120.50", home.getString(R.string.kccm_available_credit), "$879.50"),
            texts.subList(card + 2, card + 6))
    }

    @Test
    fun aGiftCardDeletedFromTheWalletIsGoneFromTheServer() {
        val home = homeSignedIn()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.myMelvivexPageFragment2
        val page = { (home.supportFragmentManager.findFragmentById(R.id.content_detail) as NavHostFragment).childFragmentManager.primaryNavigationFragment as? MyMelvivexPageFragment }
        run(10_000) { page()?.let { ViewModelProvider(it)[WalletViewModel::class.java].giftCardItems.isNotEmpty() } == true }
        // the gift cards section opened, the card turned over by its info icon, its delete icon and then "delete" tapped
        val screen = Screen(home)
        screen.tap(home.getString(R.string.giftcard_header))
        // the section's card shown (its number): its info icon is the one tapped
        run(10_000) { screen.shows("6006490000001234") }
        Ui.tapIcon(home.getString(R.string.kohlscashicon))
        Ui.tapIcon(home.getString(R.string.title_delete))
        screen.tap(home.getString(R.string.title_delete))
        run(8_000) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.contains("deleted") == true }
        assertFalse(WalletRoutes.walletItemIds(MEMBER).contains("6006490000001234"))
        assertEquals("This item has been deleted from the wallet", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun aStoreCashCardDeletedFromTheWalletIsGoneFromTheServer() {
        val home = homeSignedIn()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.myMelvivexPageFragment2
        val page = { (home.supportFragmentManager.findFragmentById(R.id.content_detail) as NavHostFragment).childFragmentManager.primaryNavigationFragment as? MyMelvivexPageFragment }
        run(10_000) { page()?.let { ViewModelProvider(it)[WalletViewModel::class.java].melvivexCashItems.isNotEmpty() } == true }
        // the store cash section opened, its first card turned over by its info icon, and "delete" tapped on its back
        val screen = Screen(home)
        try {
            screen.tap(home.getString(R.string.melvivex_cash_header))
            run(10_000) { screen.shows("4001") }
            Ui.tapIcon(home.getString(R.string.kohlscashicon))
            run(10_000) { screen.shows(home.getString(R.string.title_delete)) }
            screen.tap(home.getString(R.string.title_delete))
            run(8_000) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.contains("deleted") == true }
            assertFalse(WalletRoutes.walletItemIds(MEMBER).contains("4001"))
        } finally {
            // the server's wallets as its data holds them again, for the class's other tests
            StandInServer.stop()
            StandInServer.start()
        }
    }

    @Test
    fun payMyBillOpensTheStoreCardsPaymentPage() {
        val home = homeSignedIn()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.myMelvivexPageFragment2
        val screen = Screen(home)
        run(10_000) { screen.texts().contains("$879.50") }
        // the summary's payment link of the linked card account opens in the browser
        assertTrue(screen.tap(home.getString(R.string.mykohls_kccm_pay_my_bill)))
        run(500) { shadowOf(AppFlow.app).peekNextStartedActivity() != null }
        val opened = shadowOf(AppFlow.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://card.melvivex.example/payments?account=4321", opened.dataString)
    }

    @Test
    fun aMemberWhoseStoreCardIsNotLinkedIsSentToConnectIt() {
        val home = homeSignedIn("tries@example.com", "Passw0rd3")
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.myMelvivexPageFragment2
        val screen = Screen(home)
        // the server's summary holds only an unlinked card account: no balances, the card's connect link instead
        run(10_000) { screen.shows(home.getString(R.string.connect_my_card)) }
        assertFalse(screen.shows(home.getString(R.string.mykohls_kccm_pay_my_bill)))
        assertTrue(screen.tap(home.getString(R.string.connect_my_card)))
        run(500) { shadowOf(AppFlow.app).peekNextStartedActivity() != null }
        val opened = shadowOf(AppFlow.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(StandInServer.baseUrl() + "/myaccount/mycard/connect", opened.dataString)
    }

    @Test
    fun aCouponCodeTypedInIsAddedToTheWallet() {
        val home = homeSignedIn()
        val scanner = home.submitCode("save20")
        assertTrue(WalletRoutes.walletItemIds(MEMBER).contains("SAVE20"))
        assertFalse(scanner.isCouponError())
        assertNotNull(home.supportFragmentManager.findFragmentByTag("WalletAddedConfirmationBottomSheet"))
    }

    @Test
    fun aGiftCardNumberWithItsPinIsAddedToTheWallet() {
        val home = homeSignedIn()
        assertFalse(home.submitCode("6006490000009999", "4321").isCouponError())
        assertTrue(WalletRoutes.walletItemIds(MEMBER).contains("6006490000009999"))
        assertNotNull(home.supportFragmentManager.findFragmentByTag("WalletAddedConfirmationBottomSheet"))
    }

    @Test
    fun anEmptyOrUnknownCodeOrAWrongPinIsRefused() {
        val home = homeSignedIn()
        val before = WalletRoutes.walletItemIds(MEMBER)
        // nothing typed: the sheet says so and asks the server nothing
        assertTrue(home.submitCode("").isCouponError())
        // a code the server never issued; store cash (15 digits) with a wrong PIN
        assertTrue(home.submitCode("NOSUCHCODE").isCouponError())
        assertTrue(home.submitCode("700100000000001", "9999").isCouponError())
        assertEquals(before, WalletRoutes.walletItemIds(MEMBER))
    }

    @Test
    fun aMemberAskedToVerifyACardVerifiesItAndTheWalletGoesOn() {
        val member = "verify@example.com"
        val home = homeSignedIn(member, "Passw0rd7")
        val started = shadowOf(AppFlow.app)
        while (started.nextStartedActivity != null) Unit
        home.submitCode("SAVE20") { started.peekNextStartedActivity() != null }
        // the wallet answers that the member must verify a card: the verify screen opens with the member's card
        var asked: Intent? = null
        run(60_000) { started.nextStartedActivity?.let { if (it.component?.className == VerifyCardActivity::class.java.name) asked = it }; asked != null }
        // the member's answer goes on through the wallet manager that met the remedy (the typed code's own, which
        // nothing else keeps), and the remedy's controller holds it only weakly: a collection before Continue drops
        // the answer, so the test keeps it for the screen's run
        val remedy = RemedyFlowController::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null)
        val manager = (RemedyFlowController::class.java.getDeclaredField("listenerRef").apply { isAccessible = true }.get(remedy) as WeakReference<*>).get()
        assertNotNull(manager)
        val verify = Robolectric.buildActivity(VerifyCardActivity::class.java, asked).setup().get()
        val cards = verify.findViewById<RecyclerView>(R.id.recyclerview_card_item)
        // nothing draws under the tests: the screen is laid out as a frame would
        val root = verify.window.decorView
        run(60_000) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 480, 800)
            cards.childCount > 0
        }
        assertEquals("X4242", cards.getChildAt(0).findViewById<TextView>(R.id.txt_card_num).text.toString())
        // the member types the card's number and goes on: the wallet asks again and the screen closes
        verify.findViewById<EditText>(R.id.edt_txt_card_number).setText("4242424242424242")
        verify.findViewById<Button>(R.id.btn_continue).performClick()
        run(60_000) { verify.isFinishing }
        assertTrue(verify.isFinishing)
        assertTrue(WalletRoutes.walletItemIds(member).contains("SAVE20"))
        Reference.reachabilityFence(manager)
    }

    /** The Compose node with this test tag on the activity's windows, null when none shows. */
    private fun android.app.Activity.tagged(tag: String): SemanticsNode? {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        fun walk(v: View): List<SemanticsNode> = when (v) {
            is ViewRootForTest -> all(v.semanticsOwner.rootSemanticsNode)
            is ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
            else -> emptyList()
        }
        return walk(window.decorView).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
    }

    @Test
    fun aMemberWithoutARewardsIdEnrollsFromTheRewardsCard() {
        val joiner = "joiner@example.com"
        val home = homeSignedIn(joiner, "Passw0rd7")
        // the member's token is the gateway session, as the app's own sign-in keeps it
        val auth = AppFlow.app.authComponent
        auth.updateUserCredentialsTokens(auth.getSessionId(), auth.getSessionId(), null, null, "w-1010")
        val nav = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        nav.selectedItemId = R.id.myMelvivexPageFragment2
        // the rewards card of a member without a rewards id offers enrolment; its Enroll button opens the enrolment page
        run(10_000) { home.tagged("enrollRewardsTag") != null }
        home.tagged("enrollRewardsTag")!!.config[SemanticsActions.OnClick].action!!.invoke()
        run(500) { shadowOf(AppFlow.app).peekNextStartedActivity() != null }
        val intent = shadowOf(AppFlow.app).nextStartedActivity
        assertEquals(LoyaltyEnrollmentPage::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(LoyaltyEnrollmentPage::class.java, intent).setup().get()
        fun field(id: Int) = page.findViewById<EditText>(id)
        val zipError = { page.findViewById<TextView>(R.id.loyalty_enroll_zip_error) }
        // the form starts from the member's profile: the phone and postal code of the member's address
        run(8_000) { field(R.id.loyalty_enroll_zip)?.text?.toString() == "53202" }
        assertEquals("6085550110", field(R.id.loyalty_enroll_phone).text.toString())
        // no postal code, or one too short: refused by the form's zip rule, nothing reaches the server
        field(R.id.loyalty_enroll_zip).setText("")
        page.findViewById<Button>(R.id.loyalty_enroll_btn).performClick()
        run(300) { zipError().isShown }
        assertTrue(zipError().isShown)
        assertEquals(page.getString(R.string.zip_blank), zipError().text.toString())
        field(R.id.loyalty_enroll_zip).setText("5320")
        page.findViewById<Button>(R.id.loyalty_enroll_btn).performClick()
        run(300) { zipError().text.toString() == page.getString(R.string.invalid_zip) }
        assertEquals(page.getString(R.string.invalid_zip), zipError().text.toString())
        assertEquals("", AccountRoutes.account(joiner)!!.get("loyaltyId").asString)
        // the address looked up as it is typed: the one picked from the suggestions fills the postal code
        val address = page.findViewById<AutoCompleteTextView>(R.id.loyalty_enroll_address)
        address.setText("12 Lake")
        run(8_000) { address.isPopupShowing }
        // a tap on the first suggestion of the drop-down
        val dropDown = AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(address) as ListPopupWindow
        val list = dropDown.listView!!
        list.performItemClick(list.getChildAt(0) ?: list.adapter.getView(0, null, list), 0, 0)
        run(8_000) { field(R.id.loyalty_enroll_zip).text.toString() == "53703" }
        assertEquals("12 Lake St", address.text.toString())
        // then the server opens the rewards account under its next rewards id, and the confirmation shows it
        page.findViewById<Button>(R.id.loyalty_enroll_btn).performClick()
        run(8_000) { page.findViewById<TextView>(R.id.wallet_usage_textview)?.isShown == true }
        val rewardsId = AccountRoutes.account(joiner)!!.get("loyaltyId").asString
        assertEquals("81000051", rewardsId)
        assertTrue(page.findViewById<TextView>(R.id.wallet_usage_textview).text.contains(rewardsId))
        // back on the account tab: the header shows the new rewards id, and the rewards card is the member's
        page.finish()
        nav.selectedItemId = R.id.homeFragment
        run(2_000) { (home.supportFragmentManager.findFragmentById(R.id.content_detail) as NavHostFragment).navController.currentDestination?.id == R.id.homeFragment }
        nav.selectedItemId = R.id.myMelvivexPageFragment2
        val screen = Screen(home)
        run(10_000) { screen.shows(rewardsId) }
        assertTrue(screen.shows(rewardsId))
        run(5_000) { home.tagged("enrollRewardsTag") == null }
        assertNull(home.tagged("enrollRewardsTag"))
    }
}
