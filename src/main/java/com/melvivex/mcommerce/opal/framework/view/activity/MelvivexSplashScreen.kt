/*
 * Shows the splash layout, then decides whether the user sees a Compose onboarding screen or goes
 * to HomeActivity after a two-second timer. onCreate runs a one-time upgrade migration and starts
 * the startup controller. It then launches a coroutine that fetches configuration, then onboarding
 * data, before proceedWithInitialization picks a branch. The startup coroutine and the splash
 * timer are kept as jobs. Back press cancels the timer, and onDestroy cancels both jobs so nothing
 * navigates after the activity is gone.
 */
package com.melvivex.mcommerce.opal.framework.view.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexAutopilot
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.configuration.AppConfigurationManager
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.onboarding.OnboardingManager
import com.melvivex.mcommerce.opal.permissions.PermissionListener
import com.melvivex.mcommerce.opal.permissions.PermissionRequester
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import adapter.AppStartupController

@AndroidEntryPoint
class MelvivexSplashScreen : Hilt_MelvivexSplashScreen() {
    /**
     * The pending navigation to home, kept so back press and onDestroy can stop it from opening
     * HomeActivity after the user has left.
     */
    private var splashTimerJob: Job? = null
    private var startupJob: Job? = null

    @Inject
    lateinit var appConfigurationManager: AppConfigurationManager

    @Inject
    lateinit var onboardingManager: OnboardingManager

    @Override
    override fun onBackPressed() {
        splashTimerJob?.cancel()
        super.onBackPressed()
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen)
        // Runs synchronously before the startup fetches, so any migration happens before
        // configuration or onboarding is read.
        performSpecificUpgradeIfNeeded()

        MelvivexPhoneApplication.instance.preferenceHelper
            .flagConfirmationDialog = false

        AppStartupController().apply {
            fetchVisitorId()
            startAppStartUpProcess()
        }


        // The two fetches run one after the other because each suspends until done, and
        // proceedWithInitialization runs only once both have returned.
        startupJob = lifecycleScope.launch {
            appConfigurationManager.fetchConfigurationAndWait()

            onboardingManager.fetchOnboardingAndWait()

            proceedWithInitialization()
        }
    }

    override fun onDestroy() {
        startupJob?.cancel()
        splashTimerJob?.cancel()
        super.onDestroy()
    }

    @Override
    override fun onResume() {
        MelvivexPhoneApplication.instance.startLifecycle()
        super.onResume()
    }

    private fun performSpecificUpgradeIfNeeded() {
        val instance = MelvivexPhoneApplication.instance
        val preferenceHelper = instance.preferenceHelper

        val hasPerformedSpecificUpgrade = preferenceHelper.hasPerformedSpecificUpgrade()
        // The migration runs only when this flag is not yet set and the user is signed in.
        if (!hasPerformedSpecificUpgrade && preferenceHelper.userSignInStatus) {
            instance.authComponent?.performUpgradeMigration()
            // The flag is set even when authComponent is null, since the migration call uses a
            // safe call; either way this block does not run again.
            instance.preferenceHelper.setHasPerformedSpecificUpgrade()
        }
    }

    private fun navigateToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        // Finishing the splash keeps it out of the back stack, so Back from home does not return
        // here.
        finish()
    }

    private suspend fun proceedWithInitialization() {
        // The debug override is read on the IO dispatcher, and a missing key counts as false.
        val isOnBoardingForced = withContext(Dispatchers.IO) {
            getSharedPreferences("MelvivexPreference", MODE_PRIVATE)
                ?.getBoolean("DEBUG_FEATURE_ONBOARDING", false) ?: false
        }

        // A forced onboarding skips shouldShowOnboarding, so no experiment group is drawn or
        // reported in that case.
        if (isOnBoardingForced || shouldShowOnboarding()) {
            MelvivexAutopilot.addAirshipTag("onboardingTest")
            setContent {
                val experiment =
                    MelvivexPhoneApplication.instance.preferenceHelper.onboardingExperiment
                MyMelvivexOnboardingScreen(experiment)
            }
        } else {
            // Enable in-app automation
            UAirship.shared().privacyManager.enable(PrivacyManager.Feature.IN_APP_AUTOMATION)

            // A launcher start that is not the task root means the app already has a task
            // underneath, so the splash closes itself and returns before the home timer is
            // started.
            if (!isTaskRoot() && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action != null) {
                val action = intent.action
                if (action == Intent.ACTION_MAIN) {
                    finish()
                    return
                }
            }
            // A null or empty saved user id clears the stored fingerprint-terms acceptance.
            if (TextUtils.isEmpty(MelvivexPhoneApplication.instance.authComponent?.getSavedUserId())) {
                MelvivexPhoneApplication.instance.preferenceHelper
                    .removeFingerPrintTermsAccepted()
            }
            val appConfig = MelvivexPhoneApplication.config
            // Both branches start the timer. Native onboarding also asks for fine location, but
            // the listener ignores the result, so navigation does not wait for the answer.
            if (appConfig != null && appConfig.featureEnableNativeOnboarding) {
                startSplashTimer()
                PermissionRequester.requestFineLocation(
                    this,
                    null,
                    PermissionStateListener()
                )
            } else {
                startSplashTimer()
            }
        }
    }
    private fun shouldShowOnboarding(): Boolean {
        val appInstance = MelvivexPhoneApplication.instance
        // A null authComponent counts as signed out.
        val isSignedIn = appInstance.authComponent?.isUserSignedIn() == true
        val hasCompletedOnboarding =
            appInstance.preferenceHelper.hasCompletedOnboarding
        // Onboarding is considered only for signed-out users who have not completed it, and
        // everyone else gets false.
        if (!isSignedIn && !hasCompletedOnboarding) {
            val appUtils = appInstance.appUtils
            val appConfig = appUtils?.config
            val isFeatureOnboardingEnabled = appConfig?.featureOnboarding == true

            val appUtilsExp = appInstance.appUtils
            val appConfigExp = appUtilsExp?.config
            val isOnboardingExperimentEnabled =
                appConfigExp?.onboardingExperiment == true

            val isFirstTimeLaunch =
                appInstance.preferenceHelper.isFirstTimeLaunch
            val isFreshInstall = isFreshInstall(this@MelvivexSplashScreen)

            // For example, with the experiment off and the feature on, a first launch of a fresh
            // install returns true. With the experiment on, the variant logic decides the result
            // whatever the other three flags are.
            if (isOnboardingExperimentEnabled || (
                        isFeatureOnboardingEnabled
                                && isFirstTimeLaunch
                                && isFreshInstall
                        )
            ) {

                // A 50/50 variant is drawn and stored once, then reused on later calls. Only
                // the test group sees onboarding, and the control group falls through to home.
                if (isOnboardingExperimentEnabled ) {
                    val storedGroup = appInstance.preferenceHelper.onboardingExperiment
                    if (!storedGroup.isNullOrEmpty()) {
                        // Any stored value other than the test group, including the control group,
                        // returns false.
                        return storedGroup == "onboarding~test"
                    }

                    // Assign a random 50/50 variant
                    val isTestVariant = kotlin.random.Random.nextBoolean()
                    val experimentGroup =
                        if (isTestVariant) "onboarding~test" else "onboarding~control"

                    // Store assignment
                    appInstance.preferenceHelper.setOnboardingExperiment(experimentGroup)

                    // Report the assigned variant
                    AnalyticsHelper.sendAnalyticsOnOnboardingTest(experimentGroup)

                    // Returns the same coin flip that picked the stored group, so this call and
                    // later calls agree.
                    return isTestVariant
                }
                return true
            }
        }
        return false
    }

    private fun startSplashTimer() {
        splashTimerJob = lifecycleScope.launch {
            // Navigation fires 2000 ms after the timer starts, unless the job is cancelled first.
            delay(2000) // 2 seconds delay

            // After delay, navigate to home
            navigateToHome()
        }
    }

    /**
     * Receives the result of the location request but takes no action on it.
     */
    class PermissionStateListener : PermissionListener {
        @Override
        override fun onPermissionStateChange(arePermissionGranted: Boolean) {
        }
    }

    /**
     * An app counts as freshly installed when its first install time equals its last update time,
     * meaning no update has been applied since install. If the package cannot be found, the error
     * is logged and the method returns true.
     */
    fun isFreshInstall(context: Context): Boolean {
        return try {
            val firstInstallTime =
                context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            val lastUpdateTime =
                context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
            firstInstallTime == lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            AppLogger.logError(TAG, "Package name not found: " + e.message)
            true
        }
    }

    /**
     * TAG labels this activity's log messages.
     */
    companion object {
        private const val TAG = "MelvivexSplashScreen"
    }
}
