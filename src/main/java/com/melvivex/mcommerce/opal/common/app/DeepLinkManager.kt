/*
 * Connects the app to the AppsFlyer SDK. It registers a unified deep link listener and a
 * conversion listener, initialises the SDK, and starts or stops session tracking from a consent
 * string. Both listeners can open HomeActivity with a deep link URI, so they share
 * deferredDeepLinkProcessedFlag to keep one deferred link from being opened twice, whichever
 * callback arrives first. Callers run initializeAppsFlyer once, then updateAppsFlyerTracking when
 * consent changes, performOnDeepLinking for incoming intents, and sendInAppEvent or setCustomerId
 * for attribution data.
 */
package com.melvivex.mcommerce.opal.common.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvivex.deeplinkanalytics.constants.AttributionEvent
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity

/**
 * Manages AppsFlyer integration and deep link handling
 */
class DeepLinkManager(private val context: Context) {

    private val TAG = "DeepLinkManager"

    /**
     * Holds the last non-null conversion payload, stored on every callback with data, organic or
     * not; it is the same map that handleLegacyDeepLink may already have edited.
     */
    var conversionData: Map<String, Any>? = null
    /**
     * Set by whichever listener opens a deferred link first; the other listener then finds it set,
     * clears it and skips, so each deferred link is handled once.
     */
    var deferredDeepLinkProcessedFlag: Boolean = false

    /**
     * Initialize AppsFlyer SDK
     */
    fun initializeAppsFlyer(consentValue: String) {
        // Disable debug logging for AppsFlyer
        AppsFlyerLib.getInstance().setDebugLog(false)
        // A zero gap lets every start call count as a new session.
        AppsFlyerLib.getInstance().setMinTimeBetweenSessions(0)

        // Listeners are registered first, and setupConversionListener also calls init, so the SDK
        // is initialised before either start call below.
        setupDeepLinkListener()
        setupConversionListener()
        // Only start AppsFlyer tracking if the user gave consent
        if (consentValue.equals("1", ignoreCase = true)) {
            startTracking()
        }
        // Any value other than "1", ignoring case, such as "0" or "", leaves the SDK initialised
        // with its listeners but not started.
        if (!consentValue.equals("1", ignoreCase = true)) return
        AppsFlyerLib.getInstance()
            .start(context, context.getString(R.string.apps_flyer_key), object : AppsFlyerRequestListener {
                override fun onSuccess() {
                    AppLogger.logDebug(TAG, "AppsFlyer SDK started successfully")
                }

                override fun onError(errorCode: Int, errorDesc: String) {
                    AppLogger.logError(TAG, "Launch failed to be sent:\nError code: $errorCode\nError description: $errorDesc")
                }
            })
    }

    /**
     * Setup deep link listener for AppsFlyer
     */
    private fun setupDeepLinkListener() {
        AppsFlyerLib.getInstance().subscribeForDeepLink(object : DeepLinkListener {
            override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
                deepLinkResult.deepLink?.let { deepLinkValue ->
                    AppLogger.logDebug(TAG, "Deep link found: ${deepLinkValue.deepLinkValue}")
                }
                when (deepLinkResult.status) {
                    DeepLinkResult.Status.FOUND -> {
                        AppLogger.logDebug(TAG, "Deep link found successfully")
                        val deepLinkResultData = deepLinkResult.deepLink

                        // Early return if data is null
                        if (deepLinkResultData == null) {
                            AppLogger.logError(TAG, "DeepLink data came back null")
                            return
                        }

                        // A deferred link that the conversion listener already opened through
                        // handleLegacyDeepLink is dropped here, and the flag is reset for the next
                        // pair of callbacks.
                        if (deepLinkResultData.isDeferred == true && deferredDeepLinkProcessedFlag) {
                            deferredDeepLinkProcessedFlag = false
                            return
                        }

                        try {
                            // Try to get the deep link value from different sources
                            var deepLinkValue = deepLinkResultData.deepLinkValue?.takeIf { it.isNotBlank() }
                                ?: deepLinkResultData.getStringValue("af_dp")

                            // Only process if we found a valid deep link value
                            if (!deepLinkValue.isNullOrBlank()) {
                                // Set for deferred and direct links alike, so a later first-launch
                                // conversion callback skips its own launch.
                                deferredDeepLinkProcessedFlag = true

                                // Check for aichat deep link - show chat bottom sheet directly
                                val rawDLV = deepLinkResultData.deepLinkValue
                                // Only the raw deep_link_value is checked, so an af_dp fallback
                                // containing "aichat" still launches HomeActivity. The chat opens
                                // only when HomeActivity is the current activity; otherwise
                                // nothing is shown, and the method returns in both cases.
                                if (!rawDLV.isNullOrBlank() && rawDLV.contains("aichat")) {
                                    AppLogger.logDebug(TAG, "UDL: aichat detected, showing chat directly")
                                    val activity = MelvivexPhoneApplication.getInstance().currentActivity
                                    if (activity is HomeActivity) {
                                        // runOnUiThread keeps the view change on the main thread,
                                        // whatever thread delivers this callback.
                                        activity.runOnUiThread {
                                            activity.showChatBottomSheet()
                                        }
                                    }
                                    return
                                }

                                AppLogger.logError(
                                    TAG,
                                    "UDL: launching HomeActivity — deepLinkValue=$deepLinkValue, rawDLV=$rawDLV"
                                )

                                val intent = Intent(context, HomeActivity::class.java)
                                // NEW_TASK is required to start an activity from a non-Activity
                                // context; CLEAR_TOP finishes any activities above an existing
                                // HomeActivity.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                // For the bare scheme value, the intent carries no data, so
                                // HomeActivity receives it with a null URI.
                                if (deepLinkValue != "kohlsapp://") {
                                    intent.data = Uri.parse(deepLinkValue)
                                } else {
                                    AppLogger.logError(TAG, "UDL: deepLinkValue==KOHLSAPP, intent.data will be NULL — this triggers onNewIntent with null data")
                                }
                                context.startActivity(intent)
                            } else {
                                AppLogger.logDebug(TAG, "Could not find deep link")
                            }
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                            AppLogger.logThrowable(TAG, "DeepLinking error", e)
                        }
                    }
                    DeepLinkResult.Status.NOT_FOUND -> {
                        AppLogger.logError(TAG, "DeepLinkResult.Status.NOT_FOUND - Deep link not found or invalid")
                    }
                    else -> {
                        // Any status other than FOUND or NOT_FOUND logs the SDK's error value.
                        val deepLinkError = deepLinkResult.error
                        AppLogger.logError(TAG, "There was an error getting Deep Link data: $deepLinkError")
                    }
                }
            }
        })
    }

    /**
     * Setup conversion listener for AppsFlyer
     */
    private fun setupConversionListener() {
        val conversionDataListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(map: MutableMap<String, Any>?) {
                // Only a non-organic first launch opens a link. af_status is compared through
                // toString, so a missing key reads as "null", and is_first_launch must be Boolean
                // true, not the string "true".
                map?.let { conversionDataMap ->
                    if ((conversionDataMap["af_status"].toString() == "Non-organic") && (conversionDataMap["is_first_launch"] == true)) {
                        // If the deep link listener already opened this link, clear the flag and
                        // skip; otherwise claim the flag and open the link here.
                        if (deferredDeepLinkProcessedFlag) {
                            deferredDeepLinkProcessedFlag = false
                        } else {
                            deferredDeepLinkProcessedFlag = true
                            handleLegacyDeepLink(conversionDataMap)
                        }
                    }
                    conversionData = conversionDataMap
                } ?: AppLogger.logDebug(TAG, "Conversion Failed: ")
            }

            override fun onConversionDataFail(errorMessage: String?) {
                errorMessage?.let { AppLogger.logDebug(TAG, it) }
            }

            override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
                AppLogger.logDebug(TAG, "App open attribution received")
            }

            override fun onAttributionFailure(errorMessage: String?) {
                AppLogger.logError(TAG, "Attribution failure: ${errorMessage}")
            }
        }
        // init hands the conversion listener to the SDK with the same key used by start in
        // initializeAppsFlyer.
        AppsFlyerLib.getInstance().init(context.getString(R.string.apps_flyer_key), conversionDataListener, context)

    }

    /**
     * Handle legacy deep link from AppsFlyer
     */
    private fun handleLegacyDeepLink(map: MutableMap<String, Any>) {
        AppLogger.logDebug(TAG, "handleLegacyDeepLink() - map: $map")
        if (map.containsKey("af_dp")) {
            map["deep_link_value"] = map["af_dp"] as String
        }
        val intent = Intent(context, HomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // With neither key present, intent.data stays null.
        map["deep_link_value"]?.let { intent.data = Uri.parse(it.toString()) }
        AppLogger.logDebug(TAG, "handleLegacyDeepLink() - intent data: ${intent.data}")
        context.startActivity(intent)
    }

    /**
     * Start AppsFlyer tracking sessions
     * Call this when user gives consent
     */
    fun startTracking() {
        // Start is called without a key, so it depends on init having already run in
        // setupConversionListener.
        AppsFlyerLib.getInstance().start(context)
    }

    /**
     * Stop AppsFlyer tracking sessions
     * Call this when user revokes consent
     */
    fun stopTracking() {
        // Passing true sets the SDK's stopped state for this context.
        AppsFlyerLib.getInstance().stop(true, context)
    }

    /**
     * Handle AppsFlyer tracking based on consent value
     * This method starts tracking if consent is given (1), stops if revoked (0)
     */
    fun updateAppsFlyerTracking(consentValue: String) {
        // Only "1" and "0" have an effect, ignoring case; any other value, such as "" or "2",
        // leaves tracking as it is.
        if (consentValue.equals("1", ignoreCase = true)) {
            // Start AppsFlyer tracking since consent is given
            startTracking()
        } else if (consentValue.equals("0", ignoreCase = true)) {
            // Stop AppsFlyer tracking since consent is not given
            stopTracking()
        }
    }

    /**
     * Perform on deep linking
     */
    fun performOnDeepLinking(intent: Intent) {
        // Passes a newly received intent to the SDK, which can then report it through
        // onDeepLinking in the listener above.
        AppsFlyerLib.getInstance().performOnDeepLinking(intent, context)
    }

    /**
     * Track in-app event to AppsFlyer
     */
    fun sendInAppEvent(eventType: AttributionEvent, map: Map<String, Any>) {
        // The event name is eventType's toString, and the result is only logged, never returned to
        // the caller.
        AppsFlyerLib.getInstance()?.let { lib ->
            lib.logEvent(
                context,
                eventType.toString(),
                map,
                object : AppsFlyerRequestListener {
                    override fun onSuccess() {
                        AppLogger.logDebug(TAG, "Event sent successfully: $eventType")
                    }

                    override fun onError(errorCode: Int, errorDesc: String) {
                        AppLogger.logError(TAG, "Event failed to be sent:\nError code: $errorCode\nError description: $errorDesc")
                    }
                }
            )
        }
    }


    /**
     * Set customer ID for AppsFlyer tracking
     */
    fun setCustomerId(customerId: String) {
        // The customer ID is attached to later AppsFlyer data for this install.
        AppsFlyerLib.getInstance().setCustomerUserId(customerId)
    }
}
