/*
 * Drives account deletion from My info: open the delete dialog, continue, enter the password on
 * the delete screen and confirm. It then polls StandInServer until the member's record is gone and
 * checks that the app has signed out. The companion hooks keep the server running for the whole
 * class.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest.Companion.myInfo
import com.melvivex.mcommerce.opal.mykohls.myinfo.MyAccountTest.Companion.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.LooperMode
import standin.AppFlow
import standin.AppFlow.run
import standin.AppRunner
import standin.server.AccountRoutes
import standin.server.StandInServer
import standin.Screen

/** Delete account (JOBS.md row 70), in a class of its own: the signed-out app it leaves would start the other tests signed out. */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DeleteAccountTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { StandInServer.start() }
        @AfterClass @JvmStatic fun stopServer() { StandInServer.stop() }
    }

    @Test
    fun deleteTheAccountWithItsPassword() {
        val home = myInfo()
        val screen = Screen(home)
        screen.tap("Delete account")
        run(1_000)
        // The continue button is found by its string resource, so the tap follows whatever text
        // that resource holds.
        screen.tap(home.getString(R.string.upgrade_btn_continue))
        home.waitFor(R.id.deleteAccountFragment)
        screen.type("Passw0rd1", "Password")
        screen.tap("Delete My Account")
        // Polls for up to three seconds for the server to drop the account; the extra second after
        // it lets the app finish signing out before the assertions.
        run(3_000) { AccountRoutes.account("member@example.com") == null }
        run(1_000)
        assertEquals(null, AccountRoutes.account("member@example.com"))
        assertFalse(AppFlow.app.authComponent.isSignedIn())
    }
}
