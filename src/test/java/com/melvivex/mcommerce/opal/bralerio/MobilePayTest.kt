package com.melvivex.mcommerce.opal.bralerio

import android.content.Intent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioActivity
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioBaseActivity
import com.melvivex.mcommerce.opal.bralerio.model.Payments
import com.melvivex.mcommerce.opal.wallet2.WalletTest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.AppFlow
import standin.AppFlow.run
import standin.AppRunner
import standin.Screen
import standin.server.StandInServer

/** In-store mobile pay (JOBS.md row 90): its start from the wallet, against the stand-in server. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MobilePayTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }
    }

    @Test
    fun payInStoreFromTheWalletOffersTheMembersEligibleCard() {
        val home = WalletTest.homeSignedIn()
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
        // a first-time user is shown what pay in store is, with the card it can take (the card that can't is left out)
        assertEquals(BraleRioActivity::class.java.name, next?.component?.className)
        assertEquals("kp_education_newuser_fragment", next!!.getStringExtra("launch_screen"))
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("pc-700001"), (next!!.getSerializableExtra("kp_card_data") as List<Payments>).map { it.paymentId })
    }
}
