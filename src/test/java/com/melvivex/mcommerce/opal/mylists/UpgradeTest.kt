package com.melvivex.mcommerce.opal.mylists

import android.content.DialogInterface
import android.content.Intent
import android.app.AlertDialog
import androidx.test.platform.app.InstrumentationRegistry
import com.melvivex.mcommerce.opal.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.AppFlow
import standin.AppRunner

/**
 * The app upgrade: the client config names a newer app version than the installed one (version code 0
 * here); the stand-in server runs on a copy of its data with those versions.
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
class UpgradeTest {

    @Before fun frames() { ShadowChoreographer.setPaused(true); AppFlow.freshCompose() }
    @After fun stopServer() { AppFlow.stopServerWithConfig() }

    private fun serverWithVersions(latest: String, lastForced: String) = AppFlow.startServerWithConfig(mapOf(
        "appAndroidVersion" to latest, "lastForceUpgradeAndroidVersion" to lastForced, "alertUpgradeInterval" to "86400",
        "forceUpgradeTitle" to "A new version is here", "forceUpgradeDisplayMessage" to "Update the app to keep shopping.",
        "forceAndroidUpgradeReferenceUrl" to "https://play.google.com/store/apps/details?id="))

    private fun shownDialog(): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }

    @Test
    fun aForcedUpgradeSendsTheUserToTheStoreAndExitCloses() {
        serverWithVersions(latest = "1.0.5", lastForced = "1.0.3")
        val home = AppFlow.startHome()
        AppFlow.run(3_000) { shownDialog() != null }
        val dialog = checkNotNull(shownDialog()) { "no upgrade dialog" }
        assertEquals("Update the app to keep shopping.", shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppFlow.run(300)
        val store = generateSequence { shadowOf(AppFlow.app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
        assertEquals("https://play.google.com/store/apps/details?id=" + AppFlow.app.packageName, store?.dataString)
        // back from the store without upgrading, the user is asked again; a forced upgrade can't be put off: exit leaves
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(home); callActivityOnStop(home); callActivityOnRestart(home); callActivityOnStart(home); callActivityOnResume(home) }
        AppFlow.run(3_000) { shownDialog() != null }
        val again = checkNotNull(shownDialog()) { "no upgrade dialog on return" }
        assertEquals(AppFlow.app.getString(R.string.upgrade_btn_exit), again.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppFlow.run(300)
        assertTrue(home.isFinishing)
    }

    @Test
    fun anOptionalUpgradePutOffIsNotOfferedAgainSoon() {
        serverWithVersions(latest = "1.0.5", lastForced = "0")
        val home = AppFlow.startHome()
        AppFlow.run(3_000) { shownDialog() != null }
        val dialog = checkNotNull(shownDialog()) { "no upgrade dialog" }
        assertEquals(AppFlow.app.getString(R.string.upgrade_btn_remind_me_later), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppFlow.run(300)
        assertFalse(home.isFinishing)
        assertFalse(dialog.isShowing)
        assertNotNull(AppFlow.app.preferenceHelper.currentTimeForUpgradeAlertInterval.takeIf { it > 0 })
        // the next check (home shown again) within the interval offers nothing
        home.upgrade("optional-upgrade")
        AppFlow.run(300)
        assertNull(shownDialog())
    }
}
