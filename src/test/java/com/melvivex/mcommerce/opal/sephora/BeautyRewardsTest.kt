package com.melvivex.mcommerce.opal.sephora

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest
import com.melvivex.mcommerce.opal.sephora.view.BIMainActivity
import com.melvivex.mcommerce.opal.wallet2.WalletTest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standin.AppFlow
import standin.AppFlow.run
import standin.AppRunner
import standin.Screen
import standin.server.StandInServer
import standin.server.WalletRoutes

/** The beauty-partner rewards account: linked by email and code, or opened, from the rewards card. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
class BeautyRewardsTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }
    }

    /** Home with the member signed in, the account tab, and the rewards card's beauty-rewards "join or find account" tapped. */
    private fun openBeautyRewards(): BIMainActivity {
        MyAccountTest.retrofitAnswersOnTheMainThread()
        val home = WalletTest.homeSignedIn()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.myMelvivexPageFragment2
        val screen = Screen(home)
        val join = ServerMessagesVO.getProperties().myMelvivexSephoraJoinOrFindAccount
        run(10_000) { screen.shows(join) }
        screen.tap(join)
        val intent = shadowOf(AppFlow.app).nextStartedActivity
        assertEquals(BIMainActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(BIMainActivity::class.java, intent).setup().get().also { run(1_000) }
    }

    private fun BIMainActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun BIMainActivity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun BIMainActivity.shown(id: Int) = findViewById<View>(id)?.isShown == true

    @Test
    fun aBeautyRewardsAccountIsLinkedWithTheCodeSentToItsEmail() {
        val bi = openBeautyRewards()
        bi.type(R.id.edit_text_bi_link_email, "avery.beauty@example.com")
        bi.tap(R.id.btn_continue)
        run(8_000) { bi.shown(R.id.edit_text_bi_otp) }
        assertEquals("avery.beauty@example.com", bi.findViewById<TextView>(R.id.txtViewEmail).text.toString())
        bi.type(R.id.edit_text_bi_otp, "246810")
        bi.tap(R.id.btn_link)
        run(8_000) { bi.shown(R.id.txtViewWelcome) }
        assertTrue(bi.findViewById<TextView>(R.id.txtViewWelcome).text.endsWith("Avery Stone!"))
        assertEquals("avery.beauty@example.com", WalletRoutes.beautyAccountOf(WalletTest.MEMBER))
    }

    @Test
    fun aWrongCodeOrAMalformedEmailLinksNothing() {
        val bi = openBeautyRewards()
        val before = WalletRoutes.beautyAccountOf(WalletTest.MEMBER)
        // an email the field refuses: the inline error, no request
        bi.type(R.id.edit_text_bi_link_email, "avery.beauty")
        bi.tap(R.id.btn_continue)
        run(1_000)
        assertTrue(bi.shown(R.id.bi_inline_error_email))
        bi.type(R.id.edit_text_bi_link_email, "avery.beauty@example.com")
        bi.tap(R.id.btn_continue)
        run(8_000) { bi.shown(R.id.edit_text_bi_otp) }
        // a code other than the one sent: the server's message, the account stays unlinked
        bi.type(R.id.edit_text_bi_otp, "111111")
        bi.tap(R.id.btn_link)
        run(8_000) { bi.shown(R.id.bi_error) }
        assertEquals("That code is not right. Check it and try again.", bi.findViewById<View>(R.id.bi_error).findViewById<TextView>(R.id.textViewErrorMsg).text.toString())
        assertEquals(before, WalletRoutes.beautyAccountOf(WalletTest.MEMBER))
    }

    @Test
    fun anEmailWithNoAccountOpensOneWithTheBirthdayPicked() {
        val bi = openBeautyRewards()
        bi.type(R.id.edit_text_bi_link_email, "new.beauty@example.com")
        bi.tap(R.id.btn_continue)
        // no account has that email: the form to open one, for the member named in the answer
        run(8_000) { bi.shown(R.id.btn_join_now) }
        val list = bi.findViewById<ListView>(R.id.listView)
        bi.tap(R.id.btnMonth)
        run(300)
        list.performItemClick(null, 4, 4L)
        bi.tap(R.id.btnDay)
        run(300)
        list.performItemClick(null, 14, 14L)
        assertEquals("15", bi.findViewById<Button>(R.id.btnDay).text.toString())
        bi.tap(R.id.btn_join_now)
        run(8_000) { bi.shown(R.id.txtViewWelcome) }
        assertEquals("new.beauty@example.com", WalletRoutes.beautyAccountOf(WalletTest.MEMBER))
    }
}
