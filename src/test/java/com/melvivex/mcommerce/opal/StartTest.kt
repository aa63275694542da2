package com.melvivex.mcommerce.opal

import adapter.SecretApiKeyFetcher
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.SecretApiKeyCompletionObserver
import com.melvivex.mcommerce.opal.configuration.AppConfigurationManager
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.view.activity.MelvivexSplashScreen
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.wallet2.WalletTest
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import session.SessionManager
import standin.AppFlow.run
import standin.AppFlow.startFromSplash
import standin.AppRunner
import standin.Screen
import standin.server.StandInServer

/** The start, against the stand-in server. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StartTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }
    }

    private val app get() = RuntimeEnvironment.getApplication() as MelvivexPhoneApplication

    @Test
    fun splashLoadsTheConfigThenOpensHome() {
        val (splash, started) = startFromSplash()
        assertEquals(HomeActivity::class.java.name, started?.component?.className)
        assertTrue(splash.isFinishing)
        // The server's config is in use and saved for the next start.
        assertEquals(true, MelvivexPhoneApplication.getConfig()?.isFeatureDeeplinkingEnabled)
        assertNotNull(app.preferenceHelper.appConfiguration)
    }

    @Test
    fun theStartedAppIsUnderNoMemoryPressure() {
        // the splash resumed, which turns analytics on
        startFromSplash()
        assertFalse(app.isMemoryPressure)
    }

    @Test
    fun splashShowsOnboardingInsteadOfHomeWhenItIsSwitchedOn() {
        // the debug settings' switch that forces the onboarding branch
        app.getSharedPreferences("MelvivexPreference", 0).edit().putBoolean("DEBUG_FEATURE_ONBOARDING", true).commit()
        val (splash, started) = startFromSplash(8_000)
        assertEquals(null, started)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun aFailedConfigFetchFallsBackToTheSavedCopy() {
        val splash = Robolectric.buildActivity(MelvivexSplashScreen::class.java).setup().get()
        run(5_000) { app.preferenceHelper.appConfiguration != null }
        val manager: AppConfigurationManager = splash.appConfigurationManager
        StandInServer.stop()
        try {
            assertFalse(runBlocking { manager.fetchConfigurationAndWait() })
            assertTrue(manager.usingCachedConfig.value)
            assertTrue(manager.state.value is AppConfigurationManager.FetchState.Success)
        } finally {
            StandInServer.start()
        }
    }

    @Test
    fun theApiKeyIsFetchedAndSaved() {
        startFromSplash()
        var done: Boolean? = null
        SecretApiKeyFetcher().requestSecretApiKey(object : SecretApiKeyCompletionObserver {
            override fun onSecretApiKeyComplete() { done = true }
            override fun onSecretApiKeyFailure() { done = false }
        })
        run(10_000) { done != null }
        assertEquals(true, done)
        assertFalse(SessionManager.getInstance(app).apiKey.isNullOrEmpty())
    }

    @Test
    fun homeLoadsTheServerMessagesItsTabsNavigateAndTheCartBadgeCounts() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, startFromSplash().second).setup().get()
        run(10_000) { ServerMessagesVO.isCMSCallForMessagesSent() }
        assertTrue(ServerMessagesVO.isCMSCallForMessagesSent())
        val host = home.supportFragmentManager.findFragmentById(R.id.content_detail) as NavHostFragment
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(5, tabs.menu.size())
        tabs.selectedItemId = R.id.cartFragment2
        run(1_000)
        assertEquals(R.id.cartFragment2, host.navController.currentDestination?.id)
        tabs.selectedItemId = R.id.categoryFragment
        run(1_000)
        assertEquals(R.id.categoryFragment, host.navController.currentDestination?.id)
        // the cart's count broadcast shows on the cart tab's badge; none when the cart is empty
        Utils.broadcastCartCount(3)
        run(500)
        assertEquals(3, tabs.getBadge(R.id.cartFragment2)?.number)
        Utils.broadcastCartCount(0)
        run(500)
        assertEquals(false, tabs.getBadge(R.id.cartFragment2)?.isVisible)
    }

    @Test
    fun theServersMessagesShowOnTheRewardsCardAndTheAppsOwnTextWhereItGivesNone() {
        val home = WalletTest.homeSignedIn()
        run(10_000) { ServerMessagesVO.isCMSCallForMessagesSent() }
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.myMelvivexPageFragment2
        val screen = Screen(home)
        run(10_000) { screen.shows("Redeemable in \$5 Store Cash steps") }
        // the server's text (store-data.json's appMessages); the app's own text for the key the server omits
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Redeemable in \$5 Store Cash steps",
            home.getString(R.string.mykohls_rewards_cashnextmonth))))
    }
}
