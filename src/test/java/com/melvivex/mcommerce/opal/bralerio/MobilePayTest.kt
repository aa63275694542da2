package com.melvivex.mcommerce.opal.bralerio

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioActivity
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioBaseActivity
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioPurchaseHistoryActivity
import com.melvivex.mcommerce.opal.bralerio.model.KPQRCodeVO
import com.melvivex.mcommerce.opal.bralerio.model.Payments
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.wallet2.WalletTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import standin.AppFlow
import standin.AppFlow.run
import standin.AppRunner
import standin.Screen
import standin.server.InStoreRoutes
import standin.server.StandInServer

/** In-store mobile pay: its start from the wallet, sign-up, the code for the register and the history, against the stand-in server. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
class MobilePayTest {

    // each test meets the server's own data: a card one test provisions is not provisioned in the next
    @Before fun startServer() { StandInServer.start() }
    @After fun stopServer() { StandInServer.stop() }

    /** The account tab's "use pay" tapped: the pay screen the app then opens (its intent). */
    private fun openMobilePay(): Intent {
        val home = WalletTest.homeSignedIn()
        // the device's own id, as every device has (the pay server tags the device by it)
        Settings.Secure.putString(AppFlow.app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.myMelvivexPageFragment2
        val screen = Screen(home)
        val pay = home.getString(R.string.use_melvivex_pay)
        run(10_000) { screen.shows(pay) }
        val started = shadowOf(AppFlow.app)
        while (started.nextStartedActivity != null) Unit
        assertTrue(screen.tap(pay))
        run(1_000)
        val base = started.nextStartedActivity
        assertEquals(BraleRioBaseActivity::class.java.name, base?.component?.className)
        Robolectric.buildActivity(BraleRioBaseActivity::class.java, base).setup()
        var next: Intent? = null
        run(15_000) { started.nextStartedActivity?.let { next = it }; next != null }
        return next!!
    }

    @Test
    fun payInStoreFromTheWalletOffersTheMembersEligibleCard() {
        val next = openMobilePay()
        // a first-time user is shown what pay in store is, with the card it can take (the card that can't is left out)
        assertEquals(BraleRioActivity::class.java.name, next.component?.className)
        assertEquals("kp_education_newuser_fragment", next.getStringExtra("launch_screen"))
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("pc-700001"), (next.getSerializableExtra("kp_card_data") as List<Payments>).map { it.paymentId })
    }

    /** The pay screen opened, the card it can take picked and confirmed: the screen once it has moved on. */
    private fun signUp(): BraleRioActivity {
        val pay = Robolectric.buildActivity(BraleRioActivity::class.java, openMobilePay()).setup().get()
        val cards = pay.findViewById<RecyclerView>(R.id.kp_card_recycler_view)
        run(5_000) { cards.childCount > 0 }
        // the sign-up screen lists the card it can take; the member picks it and confirms
        assertEquals(1, cards.childCount)
        assertEquals("X4321", cards.getChildAt(0).findViewById<TextView>(R.id.txt_card_num).text.toString())
        cards.getChildAt(0).performClick()
        pay.findViewById<Button>(R.id.kp_confirn_btn).performClick()
        run(15_000) { pay.supportFragmentManager.findFragmentByTag("kp_offer_view_fragment") != null }
        return pay
    }

    /** The pay screen opened, then its screen of [tag] shown, as the app's own navigation shows it. */
    private fun payShowing(tag: String, args: (Intent) -> Bundle? = { null }): BraleRioActivity {
        val opened = openMobilePay()
        val pay = Robolectric.buildActivity(BraleRioActivity::class.java, opened).setup().get()
        run(5_000) { (pay.findViewById<RecyclerView>(R.id.kp_card_recycler_view)?.childCount ?: 0) > 0 }
        pay.attachFragment(args(opened), tag, true)
        run(10_000) { pay.supportFragmentManager.findFragmentByTag(tag)?.view?.isShown == true }
        return pay
    }

    @Test
    fun theSecurityCodeTypedIsCheckedBeforeTheCardIsProvisioned() {
        @Suppress("UNCHECKED_CAST")
        val pay = payShowing("kp_enter_cvv_fragment") { Bundle(it.extras).apply { putSerializable("kp_selected_card", (it.getSerializableExtra("kp_card_data") as List<Payments>)[0]) } }
        val cvv = pay.findViewById<EditText>(R.id.id_cvv)
        // a code that is not the card's is refused: the screen says so and the card is not provisioned
        cvv.setText("111")
        pay.findViewById<Button>(R.id.id_verify_cvv).performClick()
        val refused = { pay.findViewById<View>(R.id.id_cvv_error)?.isShown == true }
        run(15_000) { refused() }
        assertTrue(refused())
        assertEquals("ELIGIBLE", InStoreRoutes.cardStatus("31000001", "pc-700001"))
        // the card's own code provisions it, and the app goes on to paying
        cvv.setText("382")
        pay.findViewById<Button>(R.id.id_verify_cvv).performClick()
        run(15_000) { pay.supportFragmentManager.findFragmentByTag("kp_offer_view_fragment") != null }
        assertEquals("PROVISIONED", InStoreRoutes.cardStatus("31000001", "pc-700001"))
    }

    @Test
    fun theEducationScreenShowsThePagesContent() {
        val pay = payShowing("kp_education_newuser_fragment")
        // the server's education page for the app's channel, shown under the intro
        val page = pay.supportFragmentManager.findFragmentByTag("kp_education_newuser_fragment")!!.requireView().findViewById<WebView>(R.id.webView)
        val shown = { page != null && page.isShown && shadowOf(page).lastLoadDataWithBaseURL?.data?.contains("Pay in store with your phone") == true }
        run(10_000) { shown() }
        assertTrue(shown())
    }

    @Test
    fun theEducationScreensButtonSaysGetStartedAndGoesOnToSignUp() {
        val pay = payShowing("kp_education_newuser_fragment")
        val screen = Screen(pay)
        val label = pay.getString(R.string.get_started_btn_txt)
        run(5_000) { screen.shows(label) }
        while (shadowOf(pay).nextStartedActivity != null) Unit
        assertTrue(screen.tap(label, exact = true))
        var next: Intent? = null
        run(5_000) { shadowOf(pay).nextStartedActivity?.let { next = it }; next != null }
        assertEquals(BraleRioActivity::class.java.name, next?.component?.className)
        assertEquals("kp_provision_fragment", next!!.getStringExtra("launch_screen"))
    }

    @Test
    fun confirmingTheCardProvisionsItForPayOnThisDevice() {
        val pay = signUp()
        // the server holds the card as provisioned, and the app goes on to paying: its offers screen says the card is set up
        assertEquals("PROVISIONED", InStoreRoutes.cardStatus("31000001", "pc-700001"))
        assertNotNull(pay.supportFragmentManager.findFragmentByTag("kp_offer_view_fragment"))
        assertTrue(pay.findViewById<View>(R.id.successful_provision_message).isShown)
    }

    @Test
    fun removingTheCardTakesItOffPayAndGoesHome() {
        val pay = signUp()
        // the offers screen's options: remove the card, and confirm
        pay.actionBarHelper.extraItemView.performClick()
        run(5_000) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.id_remove_card) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.id_remove_card).performClick()
        val confirm = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .lastOrNull { shadowOf(it).title?.toString() == pay.getString(R.string.kp_scan_remove_card_dialog_title) } }
        run(5_000) { confirm() != null }
        confirm()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // the server holds the card off pay again, and the app goes home
        var home = false
        run(15_000) { generateSequence { shadowOf(pay).nextStartedActivity }.forEach { home = home || it.component?.className == HomeActivity::class.java.name }; home }
        assertTrue(home)
        assertEquals("ELIGIBLE", InStoreRoutes.cardStatus("31000001", "pc-700001"))
    }

    /** Signed up, "ready to checkout" tapped: the screen and the code of the session it shows for the register. */
    private fun showCode(): Pair<BraleRioActivity, KPQRCodeVO> {
        val pay = signUp()
        run(5_000) { pay.findViewById<View>(R.id.id_main_container).isShown }
        pay.findViewById<TextView>(R.id.id_ready_to_checkout).performClick()
        val qr = { pay.supportFragmentManager.findFragmentByTag("kp_qr_view_fragment") }
        run(15_000) { qr()?.view?.findViewById<ImageView>(R.id.id_qr_code)?.drawable != null }
        return pay to qr()!!.requireArguments().getSerializable("qr_code_detail") as KPQRCodeVO
    }

    @Test
    fun readyToCheckoutShowsTheCodeOfASessionTheRegisterCanScan() {
        val (pay, code) = showCode()
        // the screen shows the code to scan at the register, of the session the server opened for the member
        val session = InStoreRoutes.session(code.sessionId)!!
        assertEquals("31000001", session.get("profileId").asString)
        assertEquals("CREATED", session.get("currentStatus").asString)
        val image = pay.findViewById<ImageView>(R.id.id_qr_code)
        assertTrue(image.isShown && (image.drawable as BitmapDrawable).bitmap.width > 0)
    }

    @Test
    fun theRegisterChargesTheCodeAndTheMemberApprovesThePayment() {
        val (pay, code) = showCode()
        // the register scans the code and rings up $36.40: the app shows the amount to approve
        InStoreRoutes.registerCharges(code.qrCode, "Riverside Commons", "36.4")
        val shown = { id: Int -> pay.findViewById<TextView>(id)?.text?.toString() }
        run(15_000) { shown(R.id.kp_amount_text) == "Amt: 36.40" }
        assertEquals("Amt: 36.40", shown(R.id.kp_amount_text))
        // the member approves: the receipt of the card's charge
        pay.findViewById<View>(R.id.kp_btn_layout).performClick()
        run(15_000) { shown(R.id.kp_receipt_no_text)?.isNotEmpty() == true && shown(R.id.kp_card_amount)?.isNotEmpty() == true }
        assertNotNull(pay.supportFragmentManager.findFragmentByTag("kp_qr_receipt_v2_fragment"))
        assertEquals("Amt: 36.40", shown(R.id.kp_card_amount))
        assertEquals("Receipt: 81203450003", shown(R.id.kp_receipt_no_text))
        assertEquals("Riverside Commons", shown(R.id.kp_store_text))
        // the server holds the session paid on the provisioned card, its receipt in the member's receipts, the session closed
        run(5_000) { InStoreRoutes.session(code.sessionId)!!.get("currentStatus").asString == "SESSION_CLOSED" }
        val session = InStoreRoutes.session(code.sessionId)!!
        assertEquals("SESSION_CLOSED", session.get("currentStatus").asString)
        val auth = session.getAsJsonArray("authorizations")[0].asJsonObject
        assertEquals(listOf("authorized", "36.40", "4321"), listOf("status", "authorizedAmount", "last4").map { auth.get(it).asString })
        assertEquals(session.get("receipt"), InStoreRoutes.receipts("w-1001")!!.last())
    }

    @Test
    fun anApprovalOfAChargeTheRegisterHasSinceChangedIsRefused() {
        val (pay, code) = showCode()
        InStoreRoutes.registerCharges(code.qrCode, "Riverside Commons", "36.4")
        val amount = { pay.findViewById<TextView>(R.id.kp_amount_text)?.text?.toString() }
        run(15_000) { amount() == "Amt: 36.40" }
        // the register rings up one more item before the member approves the $36.40 shown: nothing is charged
        InStoreRoutes.registerCharges(code.qrCode, "Riverside Commons", "41.15")
        pay.findViewById<View>(R.id.kp_btn_layout).performClick()
        val changed = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .firstOrNull { shadowOf(it).title?.toString() == pay.getString(R.string.charge_changed_error_title) } }
        run(10_000) { changed() != null }
        assertNotNull(changed())
        assertNull(InStoreRoutes.session(code.sessionId)!!.get("authorizations"))
        // the dialog's OK shows the amount the register now asks
        changed()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        run(10_000) { amount() == "Amt: 41.15" }
        assertEquals("Amt: 41.15", amount())
    }

    @Test
    fun aChargeChangedBeforeApprovalShowsOnlyItsOwnMessage() {
        val (pay, code) = showCode()
        InStoreRoutes.registerCharges(code.qrCode, "Riverside Commons", "36.4")
        run(15_000) { pay.findViewById<TextView>(R.id.kp_amount_text)?.text?.toString() == "Amt: 36.40" }
        InStoreRoutes.registerCharges(code.qrCode, "Riverside Commons", "41.15")
        pay.findViewById<View>(R.id.kp_btn_layout).performClick()
        val changed = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .firstOrNull { shadowOf(it).title?.toString() == pay.getString(R.string.charge_changed_error_title) } }
        run(10_000) { changed() != null }
        run(1_000)
        // the changed charge's dialog is the one in front: no generic error stacked over it
        assertEquals(changed(), ShadowDialog.getLatestDialog())
    }

    @Test
    fun theSignUpScreensHistoryListsThePastInStorePayments() {
        val pay = Robolectric.buildActivity(BraleRioActivity::class.java, openMobilePay()).setup().get()
        run(2_000)
        pay.findViewById<TextView>(R.id.kp_transaction_history_btn).performClick()
        val opened = shadowOf(pay).nextStartedActivity
        assertEquals(BraleRioPurchaseHistoryActivity::class.java.name, opened?.component?.className)
        val history = Robolectric.buildActivity(BraleRioPurchaseHistoryActivity::class.java, opened).setup().get()
        val rows = history.findViewById<RecyclerView>(R.id.kp_history_recycler_view)
        run(10_000) { rows.childCount > 0 }
        // the member's wallet's receipts on the server, newest first: store, amount, receipt number
        val shown = (0 until rows.childCount).map { i ->
            rows.getChildAt(i).let { row -> listOf(R.id.kp_store_name, R.id.kp_receipt_amount, R.id.kp_receipt_id).map { row.findViewById<TextView>(it).text.toString() } }
        }
        assertEquals(listOf(listOf("Lakeview Plaza", "$19.99", "81203450002"), listOf("Riverside Commons", "$42.18", "81203450001")), shown)
    }
}
