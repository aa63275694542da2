package com.melvivex.mcommerce.opal.mykohls.myinfo

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.sephora.view.BIMainActivity
import com.melvivex.mcommerce.opal.wallet2.WalletTest
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest.Companion.myInfo
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest.Companion.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import standin.AppFlow
import standin.AppFlow.run
import standin.AppRunner
import standin.server.AccountRoutes
import standin.server.StandInServer
import standin.Screen

/**
 * Delete account, in a class of its own: the signed-out app it leaves would start the other tests signed out.
 * First, while the account is still there: the member's session kept up, and the privacy link's page.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class DeleteAccountTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }
    }

    /** My account, "Delete account", continue: the screen that asks for the password. */
    private fun deleteAccountScreen(): HomeActivity {
        val home = myInfo()
        val screen = Screen(home)
        screen.tap("Delete account")
        run(1_000)
        screen.tap(home.getString(R.string.upgrade_btn_continue))
        home.waitFor(R.id.deleteAccountFragment)
        return home
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Touches the Compose text holding [text] on its [word] where it lies on the screen, as a finger does: a link text has no click action to invoke. */
    private fun HomeActivity.touch(text: String, word: String) {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        val (view, node) = views(window.decorView).filter { it is ViewRootForTest && it.isShown }
            .flatMap { v -> all((v as ViewRootForTest).semanticsOwner.rootSemanticsNode).map { v to it } }
            .first { (_, n) -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text) } }
        val layout = mutableListOf<TextLayoutResult>().also { node.config.getOrNull(SemanticsActions.GetTextLayoutResult)?.action?.invoke(it) }
        val at = node.positionInRoot + layout.single().getBoundingBox(text.indexOf(word) + word.length / 2).center
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        run(100)
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0))
    }

    /** The delete confirmation on a phone takes more than half the screen's width, room for its title and buttons. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi")
    fun aDeleteConfirmationTakesMoreThanHalfThePhonesWidth() {
        val home = myInfo()
        Screen(home).tap("Delete account")
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        fun tagged() = ShadowDialog.getLatestDialog()?.window?.decorView?.let { views(it) }.orEmpty().filterIsInstance<ViewRootForTest>()
            .flatMap { all(it.semanticsOwner.rootSemanticsNode) }
            .filter { it.config.getOrNull(SemanticsProperties.TestTag) == "deleteAccountAlertDialogTag" }
        run(1_000) { tagged().any { it.size.width > 0 } }
        val dialog = tagged().single()
        assertTrue("${dialog.size.width} px", dialog.size.width > home.resources.displayMetrics.widthPixels / 2)
    }

    /** Session upkeep: the beauty-partner calls go through the session check, which has the server extend the session. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi")
    fun aMembersSessionIsExtendedOnTheServerBeforeTheBeautyAccountIsLookedUp() {
        MyAccountTest.retrofitAnswersOnTheMainThread()
        val home = WalletTest.homeSignedIn()
        val session = checkNotNull(AppFlow.app.authComponent.getSessionIdFromPref())
        // the account tab's rewards card: the beauty rewards link, where the member gives the email to link
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.myMelvivexPageFragment2
        val join = ServerMessagesVO.getProperties().myMelvivexSephoraJoinOrFindAccount
        run(10_000) { Screen(home).shows(join) }
        Screen(home).tap(join)
        val bi = Robolectric.buildActivity(BIMainActivity::class.java, shadowOf(AppFlow.app).nextStartedActivity).setup().get()
        run(1_000)
        bi.findViewById<EditText>(R.id.edit_text_bi_link_email).setText("avery.beauty@example.com")
        val endsAt = checkNotNull(AccountRoutes.sessionEnd(session))
        bi.findViewById<View>(R.id.btn_continue).performClick()
        run(8_000) { bi.findViewById<View>(R.id.edit_text_bi_otp)?.isShown == true }
        // the code step shows; before asking for it the app had the server extend the member's session, which now ends later
        assertEquals("avery.beauty@example.com", bi.findViewById<TextView>(R.id.txtViewEmail).text.toString())
        assertTrue(AccountRoutes.sessionEnd(session)!! > endsAt)
        assertEquals("member@example.com", AccountRoutes.signedInEmail(session))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPrivacyLinkOpensThePrivacyPolicyPageFromTheServer() {
        val home = deleteAccountScreen()
        home.touch(home.getString(R.string.acc_delete_delete_account_third_Paragraph), home.getString(R.string.acc_delete_here_clickable))
        home.waitFor(R.id.deleteAccountPrivacyFragment)
        // the page shown is the server's privacy policy at its privacy-rights section, and the account is untouched
        val page = views(home.window.decorView).filterIsInstance<WebView>().single()
        assertEquals("http://127.0.0.1:8089/api/browse/v1/browse/content/feature/privacy-policy.jsp" +
            "?channel=nativeapp&environment=production&x_channel=android#calirights", shadowOf(page).lastLoadedUrl)
        assertNotNull(AccountRoutes.account("member@example.com"))
    }

    @Test
    fun deleteTheAccountWithItsPassword() {
        val home = deleteAccountScreen()
        val screen = Screen(home)
        screen.type("Passw0rd1", "Password")
        screen.tap("Delete My Account")
        run(3_000) { AccountRoutes.account("member@example.com") == null }
        run(1_000)
        assertEquals(null, AccountRoutes.account("member@example.com"))
        assertFalse(AppFlow.app.authComponent.isSignedIn())
    }
}
