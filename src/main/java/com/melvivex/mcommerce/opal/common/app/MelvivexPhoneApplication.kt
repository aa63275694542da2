/*
 * Serves as the process-wide Application. onCreate builds the component, lifecycle and deep-link
 * managers, starts preference and configuration loading on two prioritized daemon pools, and
 * queues the slower SDK set-up for the main looper's first idle moment. A companion object keeps
 * the single instance, package name, label and user agent in static fields so code without a
 * Context can reach them. The instance-based accessors assume onCreate has already stored the
 * instance. Configuration is read through appUtils, which may wait on the component manager's
 * latch, and each read through getConfig republishes the value on the replayed events flow.
 */
package com.melvivex.mcommerce.opal.common.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.multidex.MultiDex
import session.SessionManager
import app.errors.AppExceptionHandler
import app.geofence.GimbalMonitor
import app.kmn.ads.MParticleHelper
import app.toast.InstoreFreeShippingToast
import com.talmetec.AnalyticsMain
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.melvivex.deeplinkanalytics.constants.AttributionEvent
import com.melvivex.mcommerce.opal.ai_chat.network.ChatManager
import com.melvivex.mcommerce.opal.common.app.di.components.AppComponentEntryPoint
import com.melvivex.mcommerce.opal.common.util.ConfigurationUtils
import com.melvivex.mcommerce.opal.common.util.AppLogger as LogUtils
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper
import dagger.hilt.android.HiltAndroidApp
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 *
 * This Application class
 * which maintains an application-wide state
 */
@HiltAndroidApp
class MelvivexPhoneApplication : Hilt_MelvivexPhoneApplication(), CoroutineScope {

    /**
     * Static fields, written from onCreate, loadAppLabel and getUserAgent, that hold one value per
     * process and are null until those run.
     */
    companion object {
        // Business application state
        private var userAgent: String? = null
        private var appLabel: String? = null
        private var appPackageName: String? = null
        private var appInstance: MelvivexPhoneApplication? = null

        /**
         * Every read goes through getConfig, so merely reading this property also pushes the
         * current value into the events flow.
         */
        val config: ConfigurationVO.PayLoad.Config? @JvmName("configValue") get() = getConfig()
        @JvmStatic
        fun getConfig(): ConfigurationVO.PayLoad.Config? {
                // Reading appUtils may block for up to 5 seconds on the configuration latch. Null
                // is returned when there is no ConfigurationUtils or it holds no config, and
                // nothing is emitted in that case.
                if (instance.appUtils != null && instance.appUtils!!.config != null) {
                    val current = instance.appUtils!!.config
                    // With a replay of 1, a collector that subscribes later still receives the
                    // most recent config. tryEmit does not suspend, so this getter can be called
                    // from any thread.
                    instance.sharedEvents.tryEmit(current)
                    return current
                }
                return null
            }

        @JvmStatic
        fun getInstance(): MelvivexPhoneApplication = appInstance!!
        val instance: MelvivexPhoneApplication
            @JvmName("instanceValue") get() = appInstance!!

        @JvmStatic
        fun getContext(): Context = appInstance!!.applicationContext
        val context: Context
            @JvmName("contextValue") get() = appInstance!!.applicationContext

        @JvmStatic
        fun getUserAgent(): String? {
            // The user agent is built once and cached. A null or empty result is rebuilt on the
            // next call. Building it needs componentManager, so this only works after onCreate.
            if (TextUtils.isEmpty(userAgent)) {
                TextUtils.isEmpty(appName)
                val pkg = getAppPackageName()
                userAgent = instance.componentManager.getUserAgent(pkg)
            }
            return userAgent
        }

        /**
         * appLabel is filled asynchronously by loadAppLabel on the deferred pool, so this can
         * return null early in start-up.
         */
        @JvmStatic val appName: String?
            get() {
                return appLabel
            }

        @JvmStatic
        fun getAppPackageName(): String? {
            return appPackageName
        }

        /**
         * Passed to SdkInitializer as its URL-variables callback. A null parameter string has
         * already been turned into an empty one by the lambda in initializeSdk.
         */
        private fun saveAdobeParameters(app: MelvivexPhoneApplication, urlVariables: String) {
            app.preferenceHelper.saveAdobeParametersWithSessionId(urlVariables)
        }

        private fun validateAppVersion(app: MelvivexPhoneApplication, validatedVersion: String) {
            // The returned value is compared case-insensitively against the validated version. For
            // example, a stored "5.2.0" against "5.2.1" differs, so the version flag is set and
            // Apptentive data is cleared, while "5.2.0" against "5.2.0" changes nothing.
            val storedVersion = app.preferenceHelper.isAppVersionChanged()
            if (!storedVersion.equals(validatedVersion, ignoreCase = true)) {
                app.preferenceHelper.setAppVersionFlag(app.applicationContext)
                app.preferenceHelper.clearApptentive()
            }
        }

        private fun initRoktHelper(app: MelvivexPhoneApplication) {
            // Runs on the deferred pool from initializeDeferred and hands the stored first name,
            // last name and e-mail from the preferences to the mParticle helper.
            app.roktHelper.startMParticle(
                app.preferenceHelper.getFirstNameDecrypted(),
                app.preferenceHelper.getLastNameDecrypted(),
                app.preferenceHelper.getSignedInUserEmail(),
                app
            )
        }

        private fun loadAppLabel() {
            // Runs on a deferred pool thread and reads context, so appInstance must already be
            // set; onCreate sets it before queuing this task.
            val pm: PackageManager? = context.packageManager
            appLabel = pm?.let { context.applicationInfo?.loadLabel(it) as String }
        }

        private fun runDeferredInit(app: MelvivexPhoneApplication): Boolean {
            // Used as a MessageQueue.IdleHandler. Returning false removes the handler, so deferred
            // initialization runs once, the first time the main queue goes idle after being
            // registered in onCreate.
            app.initializeDeferred()
            return false
        }

        private fun setFreeShippingToastDefaults(app: MelvivexPhoneApplication) {
            // Resets both free-shipping toast counters to 3 on every process start, on the plain
            // thread started by startBackgroundSetup.
            app.preferenceHelper.setShowFreeShippingToastPDP(3)
            app.preferenceHelper.setShowFreeShippingToastPMP(3)
        }
    }

    // Coroutine scope for managing coroutine lifecycle
    private val coroutineScope = MainScope()
    /**
     * Backed by MainScope, so coroutines launched on the application itself run on the main
     * dispatcher under a SupervisorJob.
     */
    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    // Executors for background operations - CRITICAL and DEFERRED priorities
    private val criticalExecutor = Executors.newFixedThreadPool(
        2, createThreadFactory("Critical", Thread.MAX_PRIORITY - 5)
    )
    /**
     * Field initializers run before onCreate, so both pools exist before any phase uses them. The
     * critical pool gets priority 10 - 5 = 5, which maps to THREAD_PRIORITY_DEFAULT. The deferred
     * pool gets 1 + 1 = 2, which maps to THREAD_PRIORITY_BACKGROUND.
     */
    private val deferredExecutor = Executors.newFixedThreadPool(
        3, createThreadFactory("Deferred", Thread.MIN_PRIORITY + 1)
    )

    // State tracking
    private val sdkInitialized = AtomicBoolean(false)

    // Manager instances
    private lateinit var componentManager: ComponentManager
    /**
     * All four managers are assigned in onCreate or initializeSdk, and touching one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sdkInitializer: SdkInitializer
    private lateinit var deepLinkManager: DeepLinkManager
    private lateinit var appLifecycleManager: AppLifecycleManager

    // Configuration and preferences
    val preferenceHelper: PreferenceHelper @JvmName("preferenceHelperValue") get() = melvivexPref
    fun getPreferenceHelper() = melvivexPref
    /**
     * Assigned in phase 4 of onCreate. preferenceHelper and the preference alias getters read it,
     * so they throw if called before that point.
     */
    @get:JvmName("melvivexPrefValue") lateinit var melvivexPref: PreferenceHelper
        private set

    // Other state variables
    private var requestQueue: RequestQueue? = null
    /**
     * Created lazily by getDataHelper on first request.
     */
    private var dataHelper: InstoreFreeShippingToast? = null
    private lateinit var roktHelper: MParticleHelper
    lateinit var chatManager: ChatManager
    var analytics: AnalyticsMain? = null
        private set
    /**
     * Cleared in onCreate and otherwise changed only through setSessionReady. analyticsEnabled and
     * trustedClientHit likewise change only through their setters.
     */
    private var sessionReady = false
    private var analyticsEnabled = true
    private var trustedClientHit = false
    private var activityLifecycleTracker: ActivityLifecycleTracker? = null
    /**
     * Settable from outside; nothing in this class assigns it.
     */
    @get:JvmName("currentActivityValue") var currentActivity: FragmentActivity? = null
    fun getCurrentActivity() = currentActivity
    // The configuration is readable once the component manager's start releases its latch: a reader that comes
    // before (the splash's network module, while the start runs on its executor) waits for it.
    val appUtils: ConfigurationUtils?
        @JvmName("appUtilsValue") get() = componentManager.configurationUtils
            ?: componentManager.configLatch.await(5, TimeUnit.SECONDS).let { componentManager.configurationUtils }
    /**
     * getAppUtils and the configuration aliases below all go through appUtils, so each may wait on
     * the latch as well. The await's result is ignored: after a 5-second timeout,
     * configurationUtils is simply re-read and may still be null.
     */
    fun getAppUtils() = appUtils

    /**
     * Reads componentManager on every access rather than caching, so it always reflects whatever
     * that manager currently holds.
     */
    val authComponent: SessionManager
        @JvmName("authComponentValue") get() = componentManager.authenticationUtils
    fun getAuthComponent() = authComponent
    val componentId: String?
        get() = componentManager.getAppVersion()
    /**
     * Every alias from here to getUserSettings returns one of three objects (appUtils,
     * authComponent or melvivexPref), so callers using different names share the same state.
     */
    fun getConfigurationUtils() = appUtils
    fun getConfigManager() = appUtils
    fun getConfigurationHelper() = appUtils
    fun getConfigurationManager() = appUtils
    fun getRemoteConfigManager() = appUtils
    fun getAuthenticationUtils() = authComponent
    fun getSessionHelper() = authComponent
    fun getAuthHelper() = authComponent
    fun getMelvivexPref() = melvivexPref
    fun getPreferences() = melvivexPref
    fun getStoreSession() = melvivexPref
    fun getAccountHelper() = authComponent
    fun getAuthenticationHelper() = authComponent
    fun getUserProfile() = authComponent
    fun getUserSession() = authComponent
    fun getProfileManager() = authComponent
    fun getUserSettings() = melvivexPref

    // SharedFlow for config updates
    private val sharedEvents = MutableSharedFlow<ConfigurationVO.PayLoad.Config?>(replay = 1, extraBufferCapacity = 0)
    /**
     * Read-only view of sharedEvents. Values arrive only when getConfig or config is read, not on
     * their own when the configuration changes.
     */
    val events = sharedEvents.asSharedFlow()
    private val TAG: String = MelvivexPhoneApplication::class.java.simpleName
    var currentVisibleFragmentClassName: String? = null
    var requestInProgress: Boolean = false
    var isPushRegistrationComplete: Boolean = false
    /** The Worklight client of the MFP push set-up (BaseNotificationController) and whether it is connected. */
    private var wlClient: com.worklight.wlclient.api.WLClient? = null
    var isClientConnect: Boolean = false
    fun setWLClient(client: com.worklight.wlclient.api.WLClient?) { wlClient = client }
    fun getWLClient() = wlClient
    private var shouldShowPermissionDialog: Boolean = true
    /**
     * Built from the application context on first call and then reused for the life of the
     * process.
     */
    fun getDataHelper(): InstoreFreeShippingToast {
        if (dataHelper == null) {
            dataHelper = InstoreFreeShippingToast(context)
        }
        return dataHelper!!
    }

    /**
     * A single Volley queue per process, created on first use with the application context so it
     * holds no reference to an activity.
     */
    fun getRequestQueue(): RequestQueue {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(applicationContext)
        }
        return requestQueue!!
    }

    fun getShouldShowPermissionDialog(): Boolean {
        return shouldShowPermissionDialog
    }

    val isForeground: Boolean
        get() = appLifecycleManager.isBackground()
    val isAppResumed: Boolean
        get() = appLifecycleManager.isForeground()
    val isMemoryPressure: Boolean
        get() = appLifecycleManager.isMemoryPressure()
    val entryPoint: AppComponentEntryPoint?
        get() = componentManager.getAppComponentEntryPoint()

    override fun onCreate() {

        // Dynatrace instrumentation hook
        com.dynatrace.android.callback.a_2.u(this)

        // Hilt's generated base class performs field injection inside super.onCreate, so injected
        // members are ready only after this call.
        super.onCreate()

        // Must come before the later phases, because instance, context and the instance-based
        // static accessors dereference appInstance and those phases use them.
        appInstance = this
        appPackageName = applicationContext.packageName

        // PHASE 1: Initialize core managers
        componentManager = ComponentManager(this)
        appLifecycleManager = AppLifecycleManager()
        deepLinkManager = DeepLinkManager(this)
        // MParticleHelper is assigned as an object, so roktHelper refers to one shared instance
        // rather than a new one.
        roktHelper = MParticleHelper

        // PHASE 2: Load app label on background thread
        deferredExecutor.execute { loadAppLabel() }

        // PHASE 3: Initialize exception handling
        AppExceptionHandler.install()

        // PHASE 4: Initialize preferences
        melvivexPref = PreferenceHelper(instance)
        // Ordered after melvivexPref is assigned, so anything it reads through preferenceHelper is
        // already available.
        componentManager.initAuthenticationUtils()

        // PHASE 5: Start parallel initialization
        componentManager.startInitialization(criticalExecutor)

        // PHASE 6: Reset session flag and run background setup
        sessionReady = false
        startBackgroundSetup()

        // PHASE 7: Register activity lifecycle
        activityLifecycleTracker = ActivityLifecycleTracker()
        // Registered inside onCreate, before any activity can start, so the tracker receives the
        // first activity's callbacks.
        registerActivityLifecycleCallbacks(activityLifecycleTracker)

        // PHASE 8: Initialize critical components
        initializeSdk()

        // PHASE 9: Schedule deferred initialization
        Looper.myQueue().addIdleHandler {
            // The handler runs initializeDeferred on the main thread once the queue drains, so the
            // messages queued during start-up are handled before the slower SDK work.
            runDeferredInit(this@MelvivexPhoneApplication)
        }

        // Initialize AppsFlyer with the stored consent value
        deepLinkManager.initializeAppsFlyer(preferenceHelper.getConsentValue())
    }

    override fun onLowMemory() {
        appLifecycleManager.handleLowMemory()
        super.onLowMemory()
    }

    override fun onTerminate() {
        super.onTerminate()
        // The platform calls onTerminate only in emulated processes, so on devices performShutdown
        // normally does not run and the pools end with the process.
        performShutdown()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        appLifecycleManager.handleTrimMemory(level, preferenceHelper)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex.install has to run in attachBaseContext, before classes from secondary dex
        // files are loaded. On runtimes that load all dex files natively, it does nothing.
        MultiDex.install(this)
    }

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?): Intent? {
        // On Android 14, an app targeting that level must state whether a runtime receiver is
        // exported. Otherwise registration for non-system broadcasts throws, so this overload
        // passes RECEIVER_NOT_EXPORTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return super.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED)
        }
        // Older devices or lower targets keep the two-argument call.
        return super.registerReceiver(receiver, filter)
    }

    fun setSessionReady(sessionReady: Boolean) {
        this.sessionReady = sessionReady
    }

    fun setCustomerId(customerId: String) {
        deepLinkManager.setCustomerId(customerId)
    }

    fun setAnalyticsEnabled(enabled: Boolean) {
        this.analyticsEnabled = enabled
    }

    fun setShouldShowPermissionDialog(shouldShowPermissionDialog: Boolean) {
        this.shouldShowPermissionDialog = shouldShowPermissionDialog
    }

    fun setTrustedClientHit(mIsTrustedClientHit: Boolean) {
        this.trustedClientHit = mIsTrustedClientHit
    }

    /**
     * Initialize SDK components based on configuration
     */
    private fun initializeSdk() {
        // Create SdkInitializer with component references
        sdkInitializer = SdkInitializer(
            context = this,
            authenticationUtils = authComponent,
            configReadyLatch = componentManager.configLatch,
            urlVariablesCallback = { params -> saveAdobeParameters(this, params ?: "") },
            versionCallback = { version -> validateAppVersion(this, version) }
        )

        // Initialize critical components
        sdkInitializer.initCriticalComponents(criticalExecutor)
    }


    /**
     * Background setup tasks that don't require blocking
     */
    private fun startBackgroundSetup() {
        // A plain, unpooled thread rather than either executor, so performShutdown does not wait
        // for it.
        Thread { setFreeShippingToastDefaults(this@MelvivexPhoneApplication) }.start()
    }

    /**
     * Initialize deferred configurations
     */
    private fun initializeDeferred() {

        // Runs on the main thread via the idle handler. Reading config here may block for up to 5
        // seconds on the latch and also emits into events. The deferred components receive null if
        // no configuration is present yet.
        sdkInitializer.initDeferredComponents(deferredExecutor, config)
        // analytics stays null until this point, so callers reading it during start-up see null.
        analytics = sdkInitializer.createAnalytics()

        deferredExecutor.execute {
            initRoktHelper(this)
        }

        // Set once the deferred work has been queued, not when the deferred pool has finished
        // running it.
        sdkInitialized.set(true)
    }

    /**
     * Perform complete shutdown cleanup
     */
    private fun performShutdown() {
        LogUtils.logDebug(TAG, "performShutdown() - Starting app cleanup")
        // The steps run in order inside one try, so an exception in one step skips those after it,
        // including the executor shutdowns.
        try {
            // 1. Clean up third-party SDKs
            shutdownThirdPartySdks()

            // 2. Release component resources
            componentManager.cleanup()

            // 3. Clean up lifecycle
            appLifecycleManager.cleanup()

            // 4. Shutdown executors
            shutdownExecutor(criticalExecutor, "Critical")
            shutdownExecutor(deferredExecutor, "Deferred")
            LogUtils.logDebug(TAG, "performShutdown() - Cleanup completed")
        } catch (e: Exception) {
            LogUtils.logThrowable(TAG, "Error during app shutdown", e)
        }
    }

    /**
     * Shutdown single executor with timeout handling
     */
    private fun shutdownExecutor(executor: java.util.concurrent.ExecutorService, name: String) {
        try {
            // Two-phase stop. shutdown lets queued tasks finish for up to 2 seconds; then
            // shutdownNow interrupts running ones and waits 1 more second. The call can therefore
            // block about 3 seconds per executor.
            executor.shutdown()
            if (!executor.awaitTermination(2L, TimeUnit.SECONDS)) {
                LogUtils.logError(
                    TAG, "$name executor did not terminate in time, forcing shutdown"
                )
                executor.shutdownNow()

                if (!executor.awaitTermination(1L, TimeUnit.SECONDS)) {
                    LogUtils.logError(
                        TAG, "$name executor did not terminate after forced shutdown"
                    )
                }
            }
        } catch (e: InterruptedException) {
            LogUtils.logThrowable(TAG, "$name executor shutdown interrupted", e)
            executor.shutdownNow()
            // Restores the interrupt status that was consumed when awaitTermination threw, so the
            // caller can still see the interruption.
            Thread.currentThread().interrupt()
        }
    }

    /**
     * Safely shutdown third-party SDKs that require proper cleanup
     */
    private fun shutdownThirdPartySdks() {
        // Gimbal Monitor cleanup
        try {
            // Wrapped on its own so that a failure here is logged and the remaining shutdown steps
            // still run.
            GimbalMonitor.getInstance(this).stopMonitoring()
        } catch (e: Exception) {
            LogUtils.logThrowable(TAG, "Error shutting down Gimbal", e)
        }
        LogUtils.logDebug(TAG, "Third-party SDKs notified of shutdown")
    }


    /**
     * Creates prioritized thread factory for executors
     */
    private fun createThreadFactory(namePrefix: String, priority: Int): ThreadFactory {
        // Map the Java thread priority to an Android process priority:
        // priority >= 5 → THREAD_PRIORITY_DEFAULT, lower → THREAD_PRIORITY_BACKGROUND.
        val processPriority = if (priority >= 5) {
            Process.THREAD_PRIORITY_DEFAULT
        } else {
            Process.THREAD_PRIORITY_BACKGROUND
        }

        // The two priorities are applied at different points: the Java priority on the Thread
        // object, and the process priority from inside the thread when it starts.
        return PriorityThreadFactory(namePrefix, priority, processPriority)
    }

    private class PriorityThreadFactory(
        private val namePrefix: String, private val javaThreadPriority: Int, private val processPriority: Int
    ) : ThreadFactory {
        /**
         * Used only to number thread names, giving for example Melvivex-Critical-1 and then
         * Melvivex-Critical-2.
         */
        private var threadCount = 0

        override fun newThread(r: Runnable): Thread {
            // Process.setThreadPriority with one argument changes the calling thread, so the
            // wrapper applies it inside the new thread before the task runs.
            val wrapped = Runnable { runWithPriority(processPriority, r) }

            return Thread(wrapped, "Melvivex-$namePrefix-${++threadCount}").apply {
                // Daemon threads do not keep the JVM alive, so pool threads never hold the process
                // open on their own.
                isDaemon = true
                priority = javaThreadPriority
            }
        }

        private fun runWithPriority(processPriority: Int, r: Runnable) {
            Process.setThreadPriority(processPriority)
            r.run()
        }
    }

    fun trackInAppEvent(attributionEvent: AttributionEvent, eventValueMap: Map<String?, Any?>) {
        // The map is cast to non-null keys and values and passed on as the same instance, without
        // copying.
        deepLinkManager.sendInAppEvent(attributionEvent, eventValueMap as Map<String, Any>)
    }

    fun handleDeepLinkIntent(launchIntent: Intent) {
        deepLinkManager.performOnDeepLinking(launchIntent)
    }

    fun setDebugEnabled(enable: Boolean) {
    }

    /**
     * Update AppsFlyer tracking consent
     */
    fun updateAppsFlyerConsent(consentAdoption: String) {
        deepLinkManager.updateAppsFlyerTracking(consentAdoption)
    }
    fun resumeLifecycle() { appLifecycleManager.startBackgroundTimer()
    }
    fun startLifecycle() { appLifecycleManager.markForeground(authComponent) }
    fun logAuthInit() { LogUtils.logDebug(TAG, "Authentication utils initialization handled by ComponentManager") }
    fun isLifecycleActive(): Boolean { return appLifecycleManager.isUiHidden() }

}
