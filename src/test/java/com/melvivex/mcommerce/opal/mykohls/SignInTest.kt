package com.melvivex.mcommerce.opal.mykohls

import android.os.Bundle
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.platform.app.InstrumentationRegistry
import com.melvivex.mcommerce.opal.framework.view.fragment.WelcomeOverlayFragment
import com.melvivex.mcommerce.opal.recommendationscomponent.ReminderOverlayActivity
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.view.fragment.ForgotPasswordLinkSentFragment
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest.Companion.layOut
import standin.AppFlow
import standin.AppFlow.run
import standin.AppRunner
import standin.server.AccountRoutes
import standin.server.StandInServer
import standin.Screen

/** Sign-in, create account, passwords, sign-out, from the Account tab against the stand-in server. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SignInTest {

    companion object {
        // the rewards pilot's screens on: the welcome overlay, the store-cash reminder and its tracker
        @BeforeClass @JvmStatic fun startServer() {
            AppFlow.startServerWithConfig(mapOf("featurePilotOverlayEnabled" to true, "featureReminderOverlayEnabled" to true,
                "featureReminderOverlayTrackerEnabled" to true))
        }
        @AfterClass @JvmStatic fun stopServer() { AppFlow.stopServerWithConfig() }

        fun HomeActivity.destination() =
            (supportFragmentManager.findFragmentById(R.id.content_detail) as NavHostFragment).navController.currentDestination?.id

        /** Runs until the screen is shown and drawn. */
        fun HomeActivity.waitFor(destination: Int, ms: Long = 8_000) {
            run(ms) { destination() == destination }
            run(500)
        }

        /** Home → Account tab (a guest gets the sign-in screen) → the email screen. */
        fun signInScreen(): HomeActivity {
            AppFlow.app.authComponent.resetSession() // a guest: no member left signed in by an earlier test
            AppFlow.freshCompose()
            val home = AppFlow.startHome()
            home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.myMelvivexPageFragment2
            home.waitFor(R.id.main_sign_in_email_fragment)
            return home
        }

        /** Home → Account tab (a guest gets the sign-in screen) → email → password → signed in. */
        fun signIn(email: String, password: String): HomeActivity {
            val home = signInScreen()
            val screen = Screen(home)
            screen.type(email)
            screen.tap("Sign in")
            home.waitFor(R.id.main_sign_in_password_fragment)
            screen.type(password, "Password")
            screen.tap("Sign in")
            // the sign-in's answer: the app moves on, or (a wrong password) the password screen shows the server's message
            val model = ViewModelProvider(home)[MainSignInViewModel::class.java]
            run(5_000) { home.destination() != R.id.main_sign_in_password_fragment || model.uiStateFlow.value.errorMessage.let { it.isNotEmpty() && screen.shows(it) } }
            return home
        }
    }

    @Test
    fun guidedSignInSavesTheSessionAndTheAccountTabShowsTheMember() {
        val home = signIn("member@example.com", "Passw0rd1")
        val auth = AppFlow.app.authComponent
        run(3_000) { auth.getFirstName() != null }
        assertEquals(R.id.myMelvivexPageFragment2, home.destination())
        assertTrue(auth.isSignedIn())
        assertEquals("Avery", auth.getFirstName())
        // the gateway session the app now sends is the one the server signed the member in on
        assertEquals("member@example.com", AccountRoutes.signedInEmail(auth.getSessionId()))
        assertTrue(Screen(home).shows("Hi, Avery Stone!"))
    }

    @Test
    fun afterTheGuidedSignInAnOrderStatusLinkShowsTheMembersOrdersFromTheServer() {
        val home = signIn("member@example.com", "Passw0rd1")
        run(3_000) { AppFlow.app.authComponent.getSessionId() == AppFlow.app.authComponent.getAccessToken() }
        // the session the member signed in on is the token the member's own calls carry
        assertEquals(AppFlow.app.authComponent.getSessionId(), AppFlow.app.authComponent.getAccessToken())
        tabBar(home).selectedItemId = R.id.homeFragment
        home.waitFor(R.id.homeFragment)
        home.openOrderStatus(Bundle()) // what a page's order-status link does (WebModuleClient, action 18)
        home.waitFor(R.id.purchaseHistoryFragment)
        val screen = Screen(home)
        run(8_000) { home.layOut(); screen.shows("2026-11-20 21.50") }
        assertTrue(screen.shows("2026-11-28 64.98"))
        assertTrue(screen.shows("2026-11-20 21.50"))
    }

    @Test
    fun theEmailStepChecksTheAddressAndAnUnknownOneLeadsToCreateAccount() {
        val home = signInScreen()
        val screen = Screen(home)
        screen.tap("Sign in")
        run(3_000) { screen.shows("Invalid email error") }
        assertTrue(screen.shows("Invalid email error"))
        assertEquals(R.id.main_sign_in_email_fragment, home.destination())
        screen.type("new.member@example.com")
        screen.tap("Sign in")
        home.waitFor(R.id.create_account_password_fragment)
        assertTrue(screen.shows("new.member@example.com"))
    }

    @Test
    fun createAccountWithAPasswordThatKeepsTheRulesThenYourDetails() {
        val home = signInScreen()
        val screen = Screen(home)
        screen.type("avery.new@example.com")
        screen.tap("Sign in")
        home.waitFor(R.id.create_account_password_fragment)
        screen.tap("card create account")
        run(500)
        // a password without a number or an upper case letter keeps the button off
        screen.type("newpass", "Password")
        assertFalse(screen.tap("Create account password button"))
        screen.type("Newpass12", "Password")
        screen.tap("Create account password button") // the button under the rules
        home.waitFor(R.id.create_account_info_fragment)
        screen.type("6085550123", "Phone Number")
        screen.type("Riley", "First Name")
        screen.type("Park", "Last Name")
        screen.tap("Create Account")
        home.waitFor(R.id.create_account_welcome_fragment)
        assertTrue(AppFlow.app.authComponent.isSignedIn())
        val account = AccountRoutes.account("avery.new@example.com")
        assertEquals("Riley", account.get("firstName").asString)
        assertEquals("Newpass12", account.get("password").asString)
    }

    @Test
    fun wrongPasswordsShowTheServersMessageThenLockTheAccountWhichOffersAReset() {
        val home = signIn("tries@example.com", "wrong-one")
        assertEquals(R.id.main_sign_in_password_fragment, home.destination())
        val screen = Screen(home)
        assertTrue(screen.shows("The email or password you entered is incorrect."))
        for (i in 2..3) {
            screen.type("wrong-$i", "Password")
            screen.tap("Sign in")
            // the server counts the try; the third locks the account and the screen moves on
            run(3_000) { AccountRoutes.account("tries@example.com").get("failedSignIns").asInt == i }
            if (i < 3) run(1_000) else run(3_000) { home.destination() != R.id.main_sign_in_password_fragment }
        }
        assertEquals(R.id.main_sign_in_lock_account_fragment, home.destination())
        assertTrue(AccountRoutes.account("tries@example.com").get("locked").asBoolean)
        assertFalse(AppFlow.app.authComponent.isSignedIn())
        // the way out: a reset link to the account's email
        run(500)
        screen.tap("Lock account reset password button")
        run(3_000) { AccountRoutes.account("tries@example.com").has("resetRequested") }
        assertTrue(AccountRoutes.account("tries@example.com").get("resetRequested").asBoolean)
    }

    @Test
    fun signOutFromTheAccountPage() {
        val home = signIn("member@example.com", "Passw0rd1")
        // the member holds the store card (the account session's segments): the home page, once loaded, is told so
        val prefs = AppFlow.app.preferenceHelper
        run(5_000) { prefs.hasKCC() }
        val tabs = tabBar(home)
        tabs.selectedItemId = R.id.homeFragment
        home.waitFor(R.id.homeFragment)
        // the home page's web view, once home has given it its client and its page
        run(5_000) { home.findViewById<WebView>(R.id.home_cms_webview)?.let { shadowOf(it).webViewClient != null && shadowOf(it).lastLoadedUrl != null } == true }
        val web = home.findViewById<WebView>(R.id.home_cms_webview)
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.contains("\"customerHasMelvivexCharge\":\"true\""))
        tabs.selectedItemId = R.id.myMelvivexPageFragment2
        home.waitFor(R.id.myMelvivexPageFragment2)
        run(2_000)
        val screen = Screen(home)
        screen.tap("Sign out")
        run(500)
        screen.tap("Ok") // in the confirmation dialog
        home.waitFor(R.id.main_sign_in_email_fragment)
        assertFalse(AppFlow.app.authComponent.isSignedIn())
        assertFalse(prefs.hasKCC()) // the card flags go with the member
    }

    @Test
    fun forgotPasswordSendsTheResetLink() {
        val home = signInScreen()
        val screen = Screen(home)
        screen.type("member@example.com")
        screen.tap("Sign in")
        home.waitFor(R.id.main_sign_in_password_fragment)
        screen.tap("Forgot password")
        run(3_000) { screen.shows("new password") }
        assertTrue(screen.shows("Check your email for the link, then sign in with your new password."))
        assertTrue(AccountRoutes.account("member@example.com").get("resetRequested").asBoolean)
    }

    @Test
    fun anAccountThatResetsByTextGetsTheInstantLinkOnItsPhone() {
        val home = signInScreen()
        val screen = Screen(home)
        screen.type("text.reset@example.com")
        screen.tap("Sign in")
        home.waitFor(R.id.main_sign_in_password_fragment)
        screen.tap("Forgot password")
        // the server wants the link texted to the account's phone: the instant-link screen shows that number
        home.waitFor(R.id.forgot_password_otp_fragment)
        assertEquals("(608) 555-0199", home.findViewById<TextView>(R.id.id_verify_phone).text.toString())
        home.findViewById<Button>(R.id.id_send_link).performClick()
        fun shown() = home.supportFragmentManager.findFragmentById(R.id.content_detail)
        run(5_000) { shown() is ForgotPasswordLinkSentFragment }
        assertTrue(shown() is ForgotPasswordLinkSentFragment)
        val account = AccountRoutes.account("text.reset@example.com")
        assertEquals("6085550199", account.get("instantLinkSentTo").asString)
        assertFalse(account.has("resetRequested")) // no email link
        // the screen says the link went out, and to which number
        val texts = (shown()!!.view as android.view.ViewGroup).let { v -> (0 until v.childCount).map { (v.getChildAt(it) as TextView).text.toString() } }
        assertEquals(listOf("Link sent", "6085550199"), texts.take(2))
    }

    @Test
    fun anAccountThatAsksForACodeSignsInWithTheCodeFromTheEmail() {
        val home = signInScreen()
        val screen = Screen(home)
        // each step shows its words with no format code left in them (email, one-time code, password)
        fun plain() = assertTrue(screen.texts().toString(), screen.texts().none { "%" in it })
        plain()
        screen.type("otp@example.com")
        screen.tap("Sign in")
        home.waitFor(R.id.main_sign_in_otp_fragment)
        assertTrue(screen.shows("Enter the one-time code we sent to"))
        plain()
        screen.type("246810")
        home.waitFor(R.id.main_sign_in_password_fragment)
        plain()
        screen.type("Passw0rd2", "Password")
        screen.tap("Sign in")
        run(5_000) { AppFlow.app.authComponent.getFirstName() != null }
        assertEquals("otp@example.com", AccountRoutes.signedInEmail(AppFlow.app.authComponent.getSessionId()))
        assertEquals("Jordan", AppFlow.app.authComponent.getFirstName())
    }

    @Test
    fun theInlineSignInSheetSignsInAndReportsBack() {
        AppFlow.app.authComponent.resetSession()
        AppFlow.freshCompose()
        val home = AppFlow.startHome()
        var result: Any? = "none"
        home.showSignInBottomSheet("SIGN_IN_BOTTOM_SHEET_SCANNER_FLOW") { result = it }
        run(1_500)
        val screen = Screen(home)
        screen.type("member@example.com")
        screen.tap("Continue")
        run(3_000) { screen.shows("Welcome back title") }
        screen.type("Passw0rd1", "Password")
        screen.tap("Continue", 1) // the sheet's email page stays composed before the password page
        run(6_000) { screen.shows("welcome back: Avery") }
        assertTrue(screen.shows("Cart sign in success"))
        screen.tap("Cart sign in close")
        run(2_000) { result != "none" }
        assertTrue(result != "none")
        assertTrue(AppFlow.app.authComponent.isSignedIn())
        assertEquals("member@example.com", AccountRoutes.signedInEmail(AppFlow.app.authComponent.getSessionId()))
    }

    /** The home shell's own tab bar (the account page's layout holds a bar of the same id, with no tabs). */
    private fun tabBar(home: HomeActivity): BottomNavigationView {
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(home.window.decorView).filterIsInstance<BottomNavigationView>().first { it.menu.size() > 0 }
    }

    /** Home after the sign-in: what opens over it (the reminder's activity), then home back in front (resumed). */
    private fun homeAfterSignIn(home: HomeActivity, waitMs: Long): Intent? {
        tabBar(home).selectedItemId = R.id.homeFragment
        home.waitFor(R.id.homeFragment)
        assertEquals(R.id.homeFragment, home.destination())
        var started: Intent? = null
        run(waitMs) { started = shadowOf(AppFlow.app).nextStartedActivity; started?.component?.className == ReminderOverlayActivity::class.java.name }
        return started?.takeIf { it.component?.className == ReminderOverlayActivity::class.java.name }
    }

    private fun backToHome(home: HomeActivity) =
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(home); callActivityOnStop(home); callActivityOnRestart(home); callActivityOnStart(home); callActivityOnResume(home) }

    @Test
    fun aRewardsPilotGetsTheStoreCashReminderWithItsTrackerAtHomeThenTheWelcomeOverlay() {
        val home = signIn("pilot@example.com", "Passw0rd7")
        val prefs = AppFlow.app.preferenceHelper
        run(5_000) { prefs.isPilotMember } // the account session's segments, saved
        assertTrue(prefs.isPilotMember)
        assertEquals("true", prefs.profileCustomerSegmentRewardsPilot)
        // at home the reminder opens: the member's active store cash and the mini tracker (the server's wallet and tracker)
        val reminder = Robolectric.buildActivity(ReminderOverlayActivity::class.java, checkNotNull(homeAfterSignIn(home, 20_000)) { "no reminder" }).setup().get()
        run(3_000) { reminder.supportFragmentManager.findFragmentByTag("ReminderOverlayFragment")?.view != null }
        val overlay = reminder.supportFragmentManager.findFragmentByTag("ReminderOverlayFragment")!!.requireView()
        val cash = overlay.findViewById<TextView>(R.id.kc_amount_tv).text.toString()
        assertTrue(cash, cash.startsWith("\$17.50 ")) // the total of the member's active store cash
        assertEquals(View.VISIBLE, overlay.findViewById<View>(R.id.layout_pilot_mini_tracker).visibility)
        assertEquals(3, overlay.findViewById<SeekBar>(R.id.pointsindicator).progress) // the tracker's balance toward its next reward
        // closed, home is back in front with the pilot's welcome overlay, its page from the server
        overlay.findViewById<View>(R.id.cross_img).performClick()
        assertTrue(reminder.isFinishing)
        backToHome(home)
        fun page() = (home.supportFragmentManager.findFragmentByTag("WelcomeOverlayFragment") as? WelcomeOverlayFragment)?.view
            ?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
        run(10_000) { page() != null }
        assertTrue(page().orEmpty().contains("Welcome to rewards!"))
        assertTrue(prefs.pilotAlreadyCalled)
    }

    @Test
    fun aMemberWhoIsNoPilotGetsNeitherTheReminderNorTheWelcomeOverlay() {
        val home = signIn("member@example.com", "Passw0rd1")
        val prefs = AppFlow.app.preferenceHelper
        run(5_000) { prefs.profileCustomerSegmentRewardsPilot != null }
        assertEquals("false", prefs.profileCustomerSegmentRewardsPilot)
        assertFalse(prefs.isPilotMember)
        // at home the reminder check stops at the member, before its timer: no wallet or tracker call, no reminder
        tabBar(home).selectedItemId = R.id.homeFragment
        home.waitFor(R.id.homeFragment)
        assertEquals(0L, prefs.reminderOverShowTime)
        assertTrue(generateSequence { shadowOf(AppFlow.app).nextStartedActivity }.none { it.component?.className == ReminderOverlayActivity::class.java.name })
        backToHome(home)
        run(1_000)
        assertNull(home.supportFragmentManager.findFragmentByTag("WelcomeOverlayFragment"))
    }
}
