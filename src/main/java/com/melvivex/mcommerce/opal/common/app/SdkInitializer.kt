package com.melvivex.mcommerce.opal.common.app

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.apptentive.android.sdk.Apptentive
import com.apptentive.android.sdk.ApptentiveConfiguration
import auth.CommonUtil
import com.adobe.marketing.mobile.Identity
import com.talmetec.AnalyticsMain
import com.dynatrace.android.agent.conf.DataCollectionLevel
import com.dynatrace.android.agent.conf.h
import com.dynatrace.android.agent.t
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.ConfigurationUtils
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO
import com.melvivex.mcommerce.opal.fraud.GoogleRecaptchaHelper
import com.melvivex.mcommerce.opal.fraud.NuDataManager
import com.melvivex.mcommerce.opal.fraud.TmxManager
import com.solvolia.nudetect.NuDetectSDK
import app.consent.OneTrustConsentManager
import app.util.Constants2
import solraren.SolraRenManager
import app.geofence.GimbalMonitor
import app.ui.dimens.DeviceIdentity
import java.io.File
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.ralrelix.android.Gimbal
import session.SessionManager

/**
 * Manages SDK initialization and component startup.
 *
 * Handles critical components (Crashlytics, cache dir, NuData, reCAPTCHA, LexisNexis TMX, auth token)
 * and deferred components (Dynatrace, analytics, OneTrust, Gimbal, Apptentive, version check)
 * on the given executors.
 */
internal class SdkInitializer(
    private val context: Context,
    private val authenticationUtils: SessionManager,
    private val configReadyLatch: CountDownLatch,
    private val urlVariablesCallback: ((String?) -> Unit)?,
    private val versionCallback: ((String) -> Unit)?
) {

    private val TAG: String = "SdkInitializer"
    
    /**
     * Initialize critical components right away on the given executor.
     * These components are essential for app functionality and must be started right away.
     */
    fun initCriticalComponents(criticalExecutor: ExecutorService) {
        // Enable Crashlytics data collection to bypass remote config flag
        // Process-aware Crashlytics access (only in main process)
        val processName = currentProcessName()
        // A null process name falls back to a value that cannot equal the package name, so an
        // unknown process is treated as non-main and Crashlytics is not touched.
        val isMainProcess = processName == context.packageName

        if (isMainProcess) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            // Enabling collection here overrides any remote config setting, and only in the main
            // process.
            crashlytics.setCrashlyticsCollectionEnabled(true)
            AppLogger.logDebug(
                "FirebaseCrashlytics",
                "Crashlytics data collection force-enabled to bypass remote config flag"
            )

            // Log initialization for debugging
            AppLogger.logDebug(
                "FirebaseCrashlytics",
                "Crashlytics instance initialized: ${crashlytics.javaClass.simpleName}"
            )
        } else {
            AppLogger.logDebug(TAG, "Skipping Firebase access in non-main process: $processName")
        }

        // These tasks may run in any order or in parallel, depending on the executor, so none of
        // them may depend on another having finished.
        criticalExecutor.execute { createCacheDir(this) }
        // This task blocks an executor thread for up to 5 seconds waiting for config, so the later
        // critical tasks may have to wait for a free thread.
        criticalExecutor.execute { initNuDataWhenReady(this) }
        criticalExecutor.execute { initRecaptcha(this) }
        
        // Start LexisNexis TMX once the configuration enables it
        MainScope().launch {
            // Collection runs on the main dispatcher; initLexisNexis itself is handed to the
            // executor, so the main thread is not blocked by TMX setup.
            try {
                // This guard makes TMX start at most once, even if the configuration is emitted
                // again later.
                var startLexisNexisTmx = false
                MelvivexPhoneApplication.getInstance().events.collect { configPayload ->
                    if (!startLexisNexisTmx && configPayload != null) {
                        if (configPayload.isFeatureLexisNexisTmxEnabled) {
                            AppLogger.logDebug(
                                TAG,
                                "LexisNexis TMX feature enabled - initializing critical components"
                            )
                            // Inside launch, plain `this` is the CoroutineScope, so the
                            // initializer must be qualified explicitly.
                            criticalExecutor.execute { initLexisNexis(this@SdkInitializer) }
                            startLexisNexisTmx = true
                        }
                    }
                }
            } catch (e: Exception) {
                AppLogger.logThrowable(TAG, "Error waiting for LexisNexis TMX feature", e)
            }
        }
        // This is queued right after the coroutine is launched and does not wait for the TMX
        // decision.
        criticalExecutor.execute { initAuthToken(this) }
    }

    /**
     * Initialize deferred components with lower priority for optimal resource allocation.
     * These components can be started with a slight delay without impacting user experience.
     */
    fun initDeferredComponents(deferredExecutor: ExecutorService, featureConfig: ConfigurationVO.PayLoad.Config?) {
        deferredExecutor.execute { initDynatrace(this) }
        deferredExecutor.execute { initAnalytics(this) }
        deferredExecutor.execute { initOneTrust(this) }
        // Initialize Gimbal only in the main process
        val processName = currentProcessName()
        val isMainProcess = processName == context.packageName
        
        if (isMainProcess) {
            // Initialize Gimbal with 1 second delay
            AppLogger.logDebug("FreeShip_GimbalInit", "Scheduling Gimbal setApiKey (1s delay)")
            // Gimbal setup runs on the main thread about 1000 ms after this point, and its
            // integration about 2000 ms after.
            Handler(Looper.getMainLooper()).postDelayed({
                initGimbal(this)
            }, 1000) // 1 second delay
        } else {
            AppLogger.logDebug(
                "FreeShip_GimbalInit",
                "Skipping Gimbal init in non-main process: $processName"
            )
        }
        // A null feature config counts as disabled, so Apptentive is only registered when the flag
        // is explicitly true.
        val isApptentiveEnabled = featureConfig?.isFeatureApptentiveEnabled ?: false
        if (isApptentiveEnabled) {
            deferredExecutor.execute { initApptentive(this) }
        }

        deferredExecutor.execute { checkAppVersion(this) }
    }

    /**
     * Initialize and create analytics instance.
     * Requests URL variables for customer tracking.
     *
     * @return The initialized AnalyticsMain instance
     */
    fun createAnalytics(): AnalyticsMain {
        // Synchronizing stops concurrent callers from interleaving prepareTracking and
        // startTracking. Every call still builds a new AnalyticsMain and requests URL variables
        // again.
        return synchronized(this) {
            val myAnalytics = AnalyticsMain(
                context as Application,
                java.io.File("").path,
                AnalyticsTracker.getContextData(),
                Constants2.FALSE_VALUE
            )
            AnalyticsTracker.prepareTracking()
            AnalyticsTracker.startTracking()

            // Fetch identity URL variables for customer tracking
            fetchUrlVariables()

            AppLogger.logDebug(TAG, "Analytics initialized and ready")
            myAnalytics
        }
    }
    /**
     * Initialize analytics in background to prevent blocking main thread.
     */
    private fun initAnalytics(initializer: SdkInitializer) {
        try {
            // The returned instance is not kept here; only its side effects on tracking matter.
            initializer.createAnalytics()
            // Initialize SolraRen
            SolraRenManager.scheduleInitialization(initializer.context)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            AppLogger.logThrowable(initializer.TAG, "Analytics init error", e)
        }
    }


    /**
     * Initialize OneTrust SDK for consent management.
     */
    private fun initOneTrust(initializer: SdkInitializer) {
        try {
            val oneTrustManager = OneTrustConsentManager()

            // Check login status first
            if (!initializer.authenticationUtils.isLoggedIn()) {
                // Logged-out: Start SDK with location only
                oneTrustManager.startSdk(initializer.context as Application)
            } else {
                // Logged-in: Start SDK with user profile tracking
                val customerId = initializer.authenticationUtils.getCustomerId()
                val user = initializer.authenticationUtils.getUserName()

                // Start SDK with profile for logged-in users
                oneTrustManager.startSdkWithProfile(customerId, user, initializer.context as Application)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            AppLogger.logThrowable(initializer.TAG, "OneTrust init error", e)
        }
    }
    
    /**
     * Initialize Gimbal SDK for geofencing services.
     * Handles initialization failures gracefully without blocking app startup.
     */
    private fun initGimbal(initializer: SdkInitializer) {
        try {
            AppLogger.logDebug("FreeShip_GimbalInit", "Calling Gimbal.setApiKey()")
            Gimbal.setApiKey(
                initializer.context as Application,
                initializer.context.getString(R.string.key_gimbal_api)
            )
            AppLogger.logDebug("FreeShip_GimbalInit", "Gimbal.setApiKey() complete - scheduling GimbalIntegration init (1s delay)")
            
            // Initialize GimbalIntegration after another 1 second delay
            Handler(Looper.getMainLooper()).postDelayed({
                // This is reached only if the preceding call did not throw, so integration
                // monitoring never starts without that step.
                initGimbalIntegration(initializer)
            }, 1000) // 1 second delay after setApiKey
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            AppLogger.logThrowable(initializer.TAG, "Gimbal init error", e)
            // Don't rethrow - allow app to continue without Gimbal
        }
    }
    
    /**
     * Initialize GimbalIntegration service after Gimbal.setApiKey() is called.
     */
    private fun initGimbalIntegration(initializer: SdkInitializer) {
        try {
            AppLogger.logDebug("FreeShip_GimbalInit", "Calling GimbalIntegration.init().onCreate()")
            GimbalMonitor.getInstance(initializer.context as Application).startMonitoring()
            AppLogger.logDebug("FreeShip_GimbalInit", "GimbalIntegration.init().onCreate() COMPLETE")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            AppLogger.logThrowable(initializer.TAG, "GimbalIntegration init error", e)
        }
    }
    
    /**
     * Initialize Apptentive SDK for in-app feedback and ratings.
     * Configures developer and distribution keys from resources.
     */
    private fun initApptentive(initializer: SdkInitializer) {
        try {
            val developerKey =
                initializer.context.resources.getString(R.string.key_apptentive_api)
            val distributionKey =
                initializer.context.resources
                    .getString(R.string.signature_apptentive_api)

            val config = ApptentiveConfiguration(developerKey, distributionKey)
            Apptentive.register(initializer.context as Application, config)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            AppLogger.logThrowable(initializer.TAG, "Apptentive init error", e)
        }
    }

    /**
     * Check app version.
     * Retrieves version info from package manager and passes to callback if provided.
     */
    private fun checkAppVersion(initializer: SdkInitializer) {
        try {
            initializer.readAppVersion()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            AppLogger.logThrowable(initializer.TAG, "Version check error", e)
        }
    }

    /**
     * Retrieve app version information from package manager and pass it to the callback.
     */
    private fun readAppVersion() {
        try {
            val info = context.packageManager
                .getPackageInfo(context.packageName, 0)

            // The two parts are joined as strings with no separator, for example "2.3.1" and 105
            // give "2.3.1105".
            val version = info.versionName + info.versionCode
            versionCallback?.invoke(version)

            AppLogger.logDebug(TAG, "App version check completed: $version")
        } catch (e: PackageManager.NameNotFoundException) {
            // Only NameNotFoundException is handled here; any other exception propagates to
            // checkAppVersion.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Requests URL variables from the Identity SDK and passes them to the callback, if one was provided.
     */
    private fun fetchUrlVariables() {
        Identity.getUrlVariables { urlVariables ->
            urlVariablesCallback?.invoke(urlVariables!!)
        }
    }


    /**
     * Get current process name safely.
     */
    private fun currentProcessName(): String =
        Application.getProcessName() ?: ""

    /**
     * Initialize NuDetect SDK for fraud detection and prevention.
     * Configures session/client IDs, enables location processing, and sets the API base URL.
     */
    private fun initNuDetect() {
        try {
            // Try to initialize NuDetectSDK with timeout handling
            NuDetectSDK.getInstance().let { nuDetect ->
                // Basic SDK initialization and configuration
                nuDetect.installSDK(context)
                nuDetect.enableLocationProcessing(30)
                nuDetect.setTimeout(1500)

                // This reuses the existing session ID if there is one, so NuDetect and
                // NuDataManager share the same identifier.
                val mySessionID = NuDataManager.getOrCreateSessionId()
                // Set NuData identifiers for tracking
                nuDetect.setSessionID(mySessionID)
                nuDetect.setClientID(context.getString(R.string.nudata_client_id)) // Partner key as client ID

                // Configure base URL
                val config: com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO.PayLoad.Config? = ConfigurationUtils.safeGetConfig()
                // When config is still unavailable, for example because the latch timed out, the
                // API base URL is never set.
                if (config != null) {
                    nuDetect.setAPIBaseUrl(config.nuDataAPIBaseURL)
                }

                AppLogger.logDebug(TAG, "NuDetect SDK initialized")
            }
        } catch (e: Exception) {
            // Check for timeout-related exceptions and handle gracefully
            if (e.cause is SocketTimeoutException || e.cause is UnknownHostException) {
                AppLogger.logDebug(TAG, "NuDetect initialization timeout (expected with aggressive timeout) - not reporting to Crashlytics")
            } else {
                // Only report non-timeout errors to Crashlytics
                FirebaseCrashlytics.getInstance().recordException(e)
                AppLogger.logThrowable(TAG, "NuDetect SDK initialization error", e)
            }
        }
    }
    private fun initNuDataWhenReady(initializer: SdkInitializer) {
        try {
            // Wait for config with timeout (prevents deadlock)
            initializer.configReadyLatch.await(5, TimeUnit.SECONDS)
            initializer.initNuDetect()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            AppLogger.logThrowable(initializer.TAG, "NuData init error", e)
        }
    }

    /**
     * Initialize Google reCAPTCHA.
     */
    private fun initRecaptcha(initializer: SdkInitializer) {
        try {
            GoogleRecaptchaHelper.initRecaptcha()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            AppLogger.logThrowable(initializer.TAG, "Recaptcha init error", e)
        }
    }
    /**
     * Initialize LexisNexis TMX for fraud detection.
     */
    private fun initLexisNexis(initializer: SdkInitializer) {
        try {
            TmxManager.initialize(initializer.context)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            AppLogger.logThrowable(initializer.TAG, "LexisNexis init error", e)
        }
    }
    /**
     * Init Authentication Token.
     * Initializes the logged-in authenticated token
     */
    private fun initAuthToken(initializer: SdkInitializer) {
        try {
            CommonUtil.initAuthToken()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            AppLogger.logThrowable(initializer.TAG, "Auth token init error", e)
        }
    }

    /**
     * Create cache directory for OkHttp HTTP client caching.
     */
    private fun createCacheDir(initializer: SdkInitializer) {
        try {
            val cacheDir =
                initializer.context.cacheDir
            val okHttpDir = File(cacheDir, "okhttp_cache")

            // If mkdirs fails, nothing is reported; callers must tolerate a missing directory.
            if (!okHttpDir.exists()) {
                okHttpDir.mkdirs()
            }
        } catch (e: Exception) {
            // Unlike the other initializers, failures here are only logged and never sent to
            // Crashlytics.
            AppLogger.logThrowable(initializer.TAG, "Cache dir creation error", e)
        }
    }
    
    /**
     * Initialize Dynatrace with user-behavior data collection and identify the device.
     */
    private fun initDynatrace(initializer: SdkInitializer) {
        try {
            val dtConfig = h.f()
                .h(DataCollectionLevel.USER_BEHAVIOR)  // Collect user behavior for insights
                .g(true)
                .e()

            t.a(dtConfig)

            t.f(DeviceIdentity.getDeviceUuid(null))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            AppLogger.logThrowable(initializer.TAG, "Dynatrace init error", e)
        }
    }
}
