package com.melvivex.mcommerce.opal.mylists

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.view.activity.MelvivexSplashScreen
import com.melvivex.mcommerce.opal.mystore.Ui
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import standin.AppFlow
import standin.AppRunner

/**
 * The native onboarding a new user meets at the first start, when the client config
 * turns onboarding on: the stand-in server runs on a copy of its data with featureOnboarding true (or, for the
 * experiment, onboardingExperiment true).
 */
@RunWith(AppRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
class OnboardingTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() { AppFlow.startServerWithConfig("featureOnboarding", true) }
        @AfterClass @JvmStatic fun stopServer() { AppFlow.stopServerWithConfig() }
    }

    @Before fun frames() { ShadowChoreographer.setPaused(true); AppFlow.freshCompose() }

    private fun text(id: Int) = AppFlow.app.getString(id)

    /** The first start of a fresh install: the splash shows the onboarding (and opens nothing) instead of home. */
    private fun startOnboarding(): MelvivexSplashScreen {
        val (splash, started) = AppFlow.startFromSplash(6_000)
        assertNull(started)
        assertTrue(Ui.texts().toString(), Ui.waitFor(text(R.string.onboarding_get_started_button), 30_000))
        return splash
    }

    /** Welcome → get started → sign-in, left as a guest: the notification step. */
    private fun toNotificationStep() {
        assertTrue(Ui.tap(text(R.string.onboarding_get_started_button)))
        assertTrue(Ui.texts().toString(), Ui.waitFor(text(R.string.gsi_custom_button_label_continue_guest)))
        assertTrue(Ui.tap(text(R.string.gsi_custom_button_label_continue_guest)))
        assertTrue(Ui.texts().toString(), Ui.waitFor(text(R.string.onboarding_notification_permission_button)))
    }

    @Test
    fun aNewUserStepsThroughOnboardingAsAGuestToHome() {
        val splash = startOnboarding()
        // the welcome carousel shows the onboarding content the splash fetched from the server
        assertTrue(Ui.texts().toString(), Ui.shows("Deals made for you") && Ui.shows("Earn rewards"))
        toNotificationStep()
        assertTrue(Ui.tap(text(R.string.onboarding_store_selection_skip_for_now)))
        // the store step (the notification step gone): it asks for the location; the user skips it too
        AppFlow.run(10_000) { Ui.shows(text(R.string.onboarding_store_selection_button_continue)) && !Ui.shows(text(R.string.onboarding_notification_permission_button)) }
        assertTrue(Ui.texts().toString(), Ui.shows(text(R.string.onboarding_store_selection_title)))
        assertTrue(Ui.tap(text(R.string.onboarding_store_selection_skip_for_now)))
        assertTrue(Ui.texts().toString(), Ui.waitFor(text(R.string.onboarding_start_shopping)))
        assertTrue(AppFlow.app.preferenceHelper.hasCompletedOnboarding)
        assertTrue(Ui.tap(text(R.string.onboarding_start_shopping)))
        var next: Intent? = null
        AppFlow.run(5_000) { next = shadowOf(AppFlow.app).nextStartedActivity; next != null }
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun allowingNotificationsAsksTheSystemAndGoesOnToTheStore() {
        val splash = startOnboarding()
        toNotificationStep()
        assertTrue(Ui.tap(text(R.string.onboarding_notification_permission_button)))
        AppFlow.run(3_000) { shadowOf(splash).lastRequestedPermission != null }
        val asked = shadowOf(splash).lastRequestedPermission
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions.single())
        // the user allows it in the system's dialog
        shadowOf(AppFlow.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(Ui.texts().toString(), Ui.waitFor(text(R.string.onboarding_store_selection_title)))
    }

    @Test
    fun typingAZipOnTheStoreStepLooksThePlaceUpAndTheStepStays() {
        // location is allowed: the store step shows the city or ZIP field
        shadowOf(AppFlow.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val splash = startOnboarding()
        toNotificationStep()
        assertTrue(Ui.tap(text(R.string.onboarding_store_selection_skip_for_now)))
        assertTrue(Ui.texts().toString(), Ui.waitFor(text(R.string.onboarding_choose_store_title)))
        // the user types a ZIP into it
        val compose = (splash.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        compose.semanticsOwner.getAllSemanticsNodes(false).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("53202"))
        assertTrue(Ui.texts().toString(), Ui.waitFor("53202") && Ui.shows(text(R.string.onboarding_choose_store_title)))
    }

    @Test
    fun theOnboardingExperimentDrawsTheUsersGroupAndOnlyTheTestGroupSeesTheOnboarding() {
        // the client config runs the onboarding as an experiment: the splash draws a new user's group, half and half
        AppFlow.stopServerWithConfig()
        AppFlow.startServerWithConfig("onboardingExperiment", true)
        try {
            val (splash, started) = AppFlow.startFromSplash(6_000)
            val group = AppFlow.app.preferenceHelper.onboardingExperiment
            if (group == "onboarding~test") {
                assertNull(started)
                assertTrue(Ui.texts().toString(), Ui.waitFor(text(R.string.onboarding_get_started_button), 30_000))
            } else {
                assertEquals("onboarding~control", group)
                assertEquals(HomeActivity::class.java.name, started?.component?.className)
                assertTrue(splash.isFinishing)
            }
        } finally {
            AppFlow.stopServerWithConfig()
            AppFlow.startServerWithConfig("featureOnboarding", true)
        }
    }
}
