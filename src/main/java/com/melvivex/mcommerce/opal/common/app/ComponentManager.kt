package com.melvivex.mcommerce.opal.common.app

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import session.SessionManager
import botmanager.SensorDataProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvivex.mcommerce.opal.common.app.di.components.AppComponentEntryPoint
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.ConfigurationUtils
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * Owns the configuration, the Hilt entry point, the cached user agent and the session manager.
 * startInitialization must run before configurationUtils or appComponentEntryPoint are non-null.
 */
class ComponentManager(private val context: Context) {
    private val logTag = "ComponentManager"

    /**
     * Pinning flag as it stood when the entry point was last resolved. It stays false if
     * safeGetConfig returned null at init.
     */
    private var certificatePinningEnabled = false

    /**
     * Null until initConfiguration runs on the executor, or if resolution threw there.
     */
    private var appComponentEntryPoint: AppComponentEntryPoint? = null

    /**
     * The result is cast, so any other type throws ClassCastException, which initConfiguration
     * catches.
     */
    private fun resolveAppComponentEntryPoint(): AppComponentEntryPoint =
        EntryPointAccessors.fromApplication(context, AppComponentEntryPoint::class.java) as AppComponentEntryPoint

    /**
     * Set before configLatch is released, so a caller that sees the latch open also sees this
     * value.
     */
    var configurationUtils: ConfigurationUtils? = null
        private set
    /**
     * Cached after the first build, so it is built at most once while non-empty.
     */
    private var userAgent: String? = null

    /**
     * Reading this before initAuthenticationUtils throws UninitializedPropertyAccessException.
     */
    lateinit var authenticationUtils: SessionManager
        private set

    /**
     * Signals that [ConfigurationUtils] has been fully initialized and its
     * configuration is readable.
     */
    val configLatch = CountDownLatch(1)

    /**
     * Checks the Akamai Bot Manager once ConfigurationUtils is ready.
     */
    private fun initAkamaiBotManager() {
        // Only called after countDown in initConfiguration, so the wait returns at once there. Any
        // other caller blocks for up to 5 seconds.
        try {
            // Wait for ConfigurationUtils to be fully initialized before checking feature flags
            val signaled = configLatch.await(5L, TimeUnit.SECONDS)
            if (!signaled) {
                // Timeout fallback: Log warning and skip Akamai initialization rather than blocking indefinitely
                AppLogger.logError(logTag, "Timeout waiting for ConfigurationUtils - Akamai init skipped")
                return
            }
            
            // Ensure ConfigurationUtils instance and its config are not null before going on
            if (configurationUtils == null || configurationUtils?.getConfig() == null) {
                // The latch is released even when safeGetConfig returned null, so the config can
                // still be missing here.
                AppLogger.logError(logTag, "ConfigurationUtils not ready despite latch - Akamai init skipped")
                return
            }
            
            // The Bot Manager is checked on the Main Thread
            Handler(Looper.getMainLooper()).post {

                // Runs later on the main thread, outside the surrounding try.
                // checkBotManagerInitialized catches its own failures. `this` is the
                // ComponentManager, used only for its log tag.
                checkBotManagerInitialized(this)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            AppLogger.logThrowable(logTag, "Akamai BotManager init error", e)
        }
    }

    /**
     * Only logs the state. A null manager is treated as disabled, and any exception is recorded
     * and swallowed so the main thread does not crash.
     */
    private fun checkBotManagerInitialized(manager: ComponentManager) {
        try {
            val botManager = SensorDataProvider.getBotManager()
            if (botManager != null) {
                AppLogger.logDebug(manager.logTag, "Akamai BotManager v4.1.6 initialized successfully")
            } else {
                AppLogger.logDebug(manager.logTag, "Akamai BotManager init skipped - feature disabled")
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            AppLogger.logThrowable(manager.logTag, "Akamai BotManager init error", e)
        }
    }

    /**
     * Order matters: resolve the entry point, then create the config and snapshot the pinning
     * flag, then release the latch. An exception before countDown leaves the latch closed, so
     * waiters only return on their timeout.
     */
    private fun initConfiguration() {
        try {
            // Resolve the App Component first.
            appComponentEntryPoint = resolveAppComponentEntryPoint()

            // Initialize configuration.
            configurationUtils = ConfigurationUtils()
            ConfigurationUtils.safeGetConfig()?.let {
                // This snapshot lets getAppComponentEntryPoint detect a later flag change and
                // re-resolve.
                certificatePinningEnabled = it.isFeatureMSPCertificatePinningEnabled
            }

            // Signal ConfigurationUtils is fully initialized and its config is readable
            configLatch.countDown()
            AppLogger.logDebug(logTag, "ConfigurationUtils initialized and ready")

            // Called synchronously on this background thread; posts to the Main Thread internally
            initAkamaiBotManager()
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            AppLogger.logThrowable(logTag, "Component init error", exception)
        }
    }

    /**
     * Performs cleanup operations for the ComponentManager.
     */
    fun cleanup() {
        // No cleanup needed at the moment
        AppLogger.logDebug(logTag, "ComponentManager cleanup completed")
    }
    
    /**
     * For example, versionName "5.2" with longVersionCode 1234 gives "5.2.1234". Null only when
     * the package lookup fails.
     */
    fun getAppVersion(): String? {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName + "." + packageInfo.longVersionCode
        } catch (e: PackageManager.NameNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)

            null
        }
    }
    
    fun getPackageName(): String {
        return context.packageName
    }
    
    fun getAppComponentEntryPoint(): AppComponentEntryPoint? {
        // Re-resolve the component when the certificate pinning flag has changed
        val config = configurationUtils?.getConfig()
        // Re-resolves only when a config exists and its flag differs from the snapshot. Otherwise
        // it returns the cached entry point, which is null before initialization.
        if (config != null && config.isFeatureMSPCertificatePinningEnabled != certificatePinningEnabled) {
            appComponentEntryPoint = resolveAppComponentEntryPoint()
            certificatePinningEnabled = config.isFeatureMSPCertificatePinningEnabled
        }
        return appComponentEntryPoint
    }
    
    /**
     * After the first call, the same cached string comes back whatever argument is passed.
     */
    fun getUserAgent(originalUA: String?): String? {
        if (TextUtils.isEmpty(userAgent)) {
            // The passed user agent is not used; the value is always built from the package name
            TextUtils.isEmpty(originalUA)
            userAgent = UtilityMethods.buildUserAgent(getPackageName(), "Android")
        }
        return userAgent
    }

    /**
     * Must run before anything reads authenticationUtils.
     */
    fun initAuthenticationUtils() {
        authenticationUtils = SessionManager.getInstance(context)
    }

    /**
     * Runs the configuration initialization on the given executor.
     */
    fun startInitialization(criticalExecutor: ExecutorService) {
        // Returns at once. Completion is seen through configLatch, and failures are recorded
        // inside the task rather than surfacing through the executor.
        criticalExecutor.execute { initConfiguration() }
    }
}
