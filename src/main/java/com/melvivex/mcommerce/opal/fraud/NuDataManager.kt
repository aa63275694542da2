/*
 * Keeps a fraud-detection session id in preferences and wraps the NuDetect SDK's init and payload
 * calls. getOrCreateSessionId reuses the saved id while its age stays within the configured
 * session duration. Otherwise createNewSession stores a fresh UUID together with its creation
 * time. initializeNuDetect sets placement and page on the SDK singleton before calling initialize,
 * and createPayload asks the SDK for a payload only when device fingerprinting is enabled in
 * config. The nested callbacks log network timeouts at debug level and report other failures to
 * Crashlytics.
 */
package com.melvivex.mcommerce.opal.fraud

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.solvolia.nudetect.CompletionHandler
import com.solvolia.nudetect.NuDetectException
import com.solvolia.nudetect.NuDetectSDK
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID

object NuDataManager {

    private fun isSessionValid(): Boolean {
        // Fetch Platform time out or set default value if it is null (4 hours)
        val timeOut = try {
            // The default is in milliseconds, 4 × 60 × 60 × 1000 = 14,400,000, the same unit as
            // System.currentTimeMillis.
            val default = 4f * 60 * 60 * 1000
            val value = MelvivexPhoneApplication.config?.deviceFingerPrintingSessionDuration ?: default
            value
        } catch (n: NullPointerException) {
            AppLogger.logError("NuDetect", "Session Time out value is null, setting default value to 4 Hours")
            4f * 60 * 60 * 1000
        }

        val lastSessionCreationTime = MelvivexPhoneApplication.instance.preferenceHelper.getLong("key_nudate_init_time")
        // The comparison is strict, so an age exactly equal to the timeout still counts as valid.
        // For example, created at 1,000 ms and checked at 14,401,000 ms gives 14,400,000, which is
        // not greater, so the session is valid.
        return if (System.currentTimeMillis() - lastSessionCreationTime > timeOut) {
            AppLogger.logDebug("NuDetect", "Session In-Valid")
            false
        } else {
            AppLogger.logDebug("NuDetect", "Session Valid")
            true
        }
    }

    private fun createNewSession(): String {
        val newSessionId = UUID.randomUUID().toString()
        MelvivexPhoneApplication.instance.apply {
            // The timestamp and the id are written together, so isSessionValid always measures the
            // age of the id stored beside it.
            preferenceHelper.putLong("key_nudate_init_time", System.currentTimeMillis())
            preferenceHelper.saveString("key_nudate_session_id", newSessionId)
        }
        AppLogger.logDebug("NuDetect", "New Session Saved to pref : $newSessionId")
        return newSessionId
    }

    fun getOrCreateSessionId(): String {
        val pref = MelvivexPhoneApplication.instance.preferenceHelper
        // The string "null" is the default for a missing key, so a stored id equal to "null" is
        // treated as absent. Because of short-circuiting, isSessionValid runs only when an id
        // exists.
        val oldId = pref.getString("key_nudate_session_id", "null")
        val sessionId = if (oldId != "null" && isSessionValid()) {
            AppLogger.logDebug("NuDetect", "Initialize with old session : $oldId")
            oldId
        } else {
            // No stored session or the stored session has expired
            AppLogger.logDebug("NuDetect", "Initialize with new session as it is not present in preference: $oldId")
            createNewSession()
        }
        AppLogger.logDebug("NuDetect", "SessionId : $sessionId")
        return sessionId!!
    }

    fun isDeviceFingerPrintingEnabled(): Boolean {
        // Missing config or a missing flag yields false, which makes createPayload do nothing.
        return MelvivexPhoneApplication.config?.isFeatureDeviceFingerPrintingEnabled ?: false
    }

    fun initializeNuDetect(placement: String?, logTag: String, page: Int = 1) {
        val nuDetectSDK = NuDetectSDK.getInstance()
        nuDetectSDK.setPlacementString(placement)
        nuDetectSDK.setPlacementPage(page)
        // Placement and page are also handed to the callback so its failure logs can name them.
        nuDetectSDK.initialize(NuDataInitCallback(logTag, placement, page))
    }

    fun createPayload(nuDataPayloadSetter : (String) -> Unit, logTag: String) {
        if (isDeviceFingerPrintingEnabled()) {
            val callback = NuDataPayloadCallback(nuDataPayloadSetter, logTag)
            // When fingerprinting is disabled, no callback is created and the setter is never
            // invoked.
            NuDetectSDK.getInstance().createPayload(callback)
        }
    }

    class NuDataInitCallback(private val logTag: String, private val placement: String?, private val page: Int) : CompletionHandler<Void> {
        override fun onComplete(t: Void?) {
            AppLogger.logDebug(logTag, "NuData initialized successfully")
        }

        override fun onError(e: Exception) {
            // A network failure is recognised when thrown directly or when it is the immediate
            // cause of a NuDetectException. Deeper nesting, or any other error, goes to
            // Crashlytics.
            if (e is SocketTimeoutException || e is UnknownHostException ||
                (e is NuDetectException && e.cause is SocketTimeoutException) ||
                (e is NuDetectException && e.cause is UnknownHostException)
                    ) {
                AppLogger.logDebug(logTag, "NuData init timeout (expected in poor network) | Placement=$placement $page")
            } else {
                FirebaseCrashlytics.getInstance().recordException(e)
                FirebaseCrashlytics.getInstance().log("NuData init failed | Placement=$placement $page")
                AppLogger.logThrowable(logTag, "NuData init failed | Placement=$placement $page", e)
            }

        }

    }

    class NuDataPayloadCallback(private val nuDataPayloadSetter: (String) -> Unit, private val logTag: String) : CompletionHandler<String> {

        override fun onError(e: Exception) {
            // Uses the same timeout classification as the init callback, but records no
            // Crashlytics breadcrumb message.
            when (e) {
                is SocketTimeoutException -> AppLogger.logDebug(logTag, "NuData payload timeout (expected in poor network)")
                is UnknownHostException -> AppLogger.logDebug(logTag, "NuData payload timeout (expected in poor network)")
                is NuDetectException -> {
                    val root = e.cause
                    if (root is SocketTimeoutException || root is UnknownHostException) {
                        AppLogger.logDebug(logTag, "NuData payload timeout (expected in poor network)")
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        AppLogger.logThrowable(logTag, "Error: NuData payload creation failed", e)
                    }
                }
                else -> {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    AppLogger.logThrowable(logTag, "Error: NuData payload creation failed", e)
                }
            }
        }

        override fun onComplete(data: String?) {
            // A null payload is dropped silently, so the setter only ever receives non-null
            // strings.
            data?.let { nuDataPayloadSetter(it) }
        }
    }
}
