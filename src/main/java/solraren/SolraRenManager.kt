/*
 * Guards every call into the SolraRen SDK object m with try/catch, so failures are logged through
 * AppLogger and Crashlytics instead of reaching callers. Stored consent decides between m.q and
 * m.s, and scheduleInitialization posts initializeSdk onto the main thread. The mask and unmask
 * helpers and sendScreenName each make one guarded SDK call. Handlers lowercase the exception
 * message and search it for graphics-related substrings to pick a Crashlytics crash-type key; a
 * null message becomes empty and always takes the general branch.
 */
package solraren

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.solraren.android.api.model.CustomVar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import z0.m

object SolraRenManager {

    /**
     * Only the exact consent string "1" selects m.q. Any other value selects m.s, including null
     * when the preference helper or its value is missing.
     */
    fun applyOptInSettings(context: Context) {
        try {
            val prefHelper = MelvivexPhoneApplication.getInstance().preferenceHelper
            val consentValue = prefHelper?.consentValue

            if (consentValue == "1") {
                // Opt-in
                m.q(context)
            } else {
                // No consent given
                m.s(context)
            }
        } catch (e: Exception) {
            AppLogger.logThrowable("SolraRen", "Failed to set opt-in settings", e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Returns right after posting, and initializeSdk runs later on the main looper. This catch
     * covers only creating the Handler and posting to it, because initializeSdk handles its own
     * failures.
     */
    fun scheduleInitialization(context: Context) {
        try {
            val mHandler = Handler(Looper.getMainLooper())
            mHandler.post { initializeSdk(context) }
        } catch (e: Exception) {
            AppLogger.logThrowable("SolraRen", "Failed to post SDK initialization", e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Starts the SDK with m.y and then m.x(false). It then tries m.A on ComposeView in a nested
     * try, so a failure there is only logged and does not stop the timing log.
     */
    private fun initializeSdk(context: Context) {
        var activeStartTime: Long = 0
        try {
            activeStartTime = System.currentTimeMillis()
            m.y(context)
            m.x(false)
            
            // Unmask ComposeView
            try {
                m.A(ComposeView::class.java)
                AppLogger.logDebug("SolraRen", "ComposeView unmasked successfully")
            } catch (e: Exception) {
                AppLogger.logThrowable("SolraRen", "Failed to unmask ComposeView", e)
            }
            
            // Elapsed time covers m.y, m.x and the ComposeView attempt. For example, 3500 ms
            // exceeds 3000, so an error is logged and the success debug line still follows;
            // exactly 3000 ms logs only the debug line.
            val totalTimeTaken = System.currentTimeMillis() - activeStartTime
            if (totalTimeTaken > 3000) {
                AppLogger.logError("SolraRen", "SDK initialization took unusually long: ${totalTimeTaken}ms")
            }
            AppLogger.logDebug("SolraRen", "SDK started successfully in ${totalTimeTaken}ms")
        } catch (e: Throwable) {
            // Catches Throwable, so Errors from the SDK land here as well.
            val errorMessage = e.message?.lowercase() ?: ""
            // A match on any of these substrings only sets the crash-type key to native_graphics
            // and does not call recordException. Every other failure sets the key to general and
            // is recorded.
            if (errorMessage.contains("native") || errorMessage.contains("libhwui") || 
                errorMessage.contains("skmatrix") || errorMessage.contains("canvas") ||
                errorMessage.contains("sigsegv") || errorMessage.contains("drawrect") ||
                errorMessage.contains("skcanvas")) {
                AppLogger.logThrowable("SolraRen", "SDK initialization failed - NATIVE CRASH: ${e.message}", e)
                FirebaseCrashlytics.getInstance().setCustomKey("solraren_init_crash_type", "native_graphics")
            } else {
                AppLogger.logThrowable("SolraRen", "SDK initialization failed", e)
                FirebaseCrashlytics.getInstance().setCustomKey("solraren_init_crash_type", "general")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Catches Throwable but checks only four substrings. A message that mentions only native or
     * sigsegv therefore falls into the general branch, which is recorded.
     */
    fun unmaskTextView() {
        try {
            m.A(TextView::class.java)
        } catch (e: Throwable) {
            val errorMessage = e.message?.lowercase() ?: ""
            if (errorMessage.contains("libhwui") || errorMessage.contains("skmatrix") || 
                errorMessage.contains("canvas") || errorMessage.contains("drawrect")) {
                AppLogger.logThrowable("SolraRen", "Failed to unmask TextView - NATIVE GRAPHICS CRASH", e)
                FirebaseCrashlytics.getInstance().setCustomKey("solraren_unmask_crash", "native_graphics")
            } else {
                AppLogger.logThrowable("SolraRen", "Failed to unmask TextView", e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Handles failures the same way as unmaskTextView, but for WebView.
     */
    fun unmaskWebView() {
        try {
            m.A(WebView::class.java)
        } catch (e: Throwable) {
            val errorMessage = e.message?.lowercase() ?: ""
            if (errorMessage.contains("libhwui") || errorMessage.contains("skmatrix") || 
                errorMessage.contains("canvas") || errorMessage.contains("drawrect")) {
                AppLogger.logThrowable("SolraRen", "Failed to unmask WebView - NATIVE GRAPHICS CRASH", e)
                FirebaseCrashlytics.getInstance().setCustomKey("solraren_unmask_crash", "native_graphics")
            } else {
                AppLogger.logThrowable("SolraRen", "Failed to unmask WebView", e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Calls m.o instead of m.A for ComposeView. Native graphics failures set solraren_mask_crash
     * and are not recorded as exceptions.
     */
    fun maskComposeView() {
        try {
            m.o(ComposeView::class.java)
        } catch (e: Throwable) {
            val errorMessage = e.message?.lowercase() ?: ""
            if (errorMessage.contains("libhwui") || errorMessage.contains("skmatrix") || 
                errorMessage.contains("canvas") || errorMessage.contains("drawrect")) {
                AppLogger.logThrowable("SolraRen", "Failed to mask ComposeView - NATIVE GRAPHICS CRASH", e)
                FirebaseCrashlytics.getInstance().setCustomKey("solraren_mask_crash", "native_graphics")
            } else {
                AppLogger.logThrowable("SolraRen", "Failed to mask ComposeView", e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Passes the screen name to m.w, with the page name attached as one CustomVar, only when the
     * switch reports enabled and both names are non-null. Otherwise it calls m.z, so a single null
     * name is enough to take that path.
     */
    fun sendScreenName(screenName: String?, pageName: String?) {
        try {
            AppLogger.logDebug("SolraRen","Kill switch:: ${UtilityMethods.isSolraRenEnabled()}")
            AppLogger.logDebug("SolraRen","screen name:: $screenName")
            AppLogger.logDebug("SolraRen","page name:: $pageName")
            // Check if Kill Switch is enabled and values are not null
            if (UtilityMethods.isSolraRenEnabled() && screenName != null && pageName != null) {
                try {
                    m.w(screenName, arrayOf(CustomVar(1, "PageName", pageName)))
                } catch (e: Exception) {
                    // Catches only Exception from m.w. Both branches set solraren_crash_type, and
                    // unlike the other helpers, both branches then record the exception.
                    val errorMessage = e.message?.lowercase() ?: ""
                    
                    if (errorMessage.contains("native") || errorMessage.contains("libhwui") || 
                        errorMessage.contains("skmatrix") || errorMessage.contains("canvas")) {
                        AppLogger.logThrowable("SolraRen", "Screen tracking failed - NATIVE SDK CRASH: ${e.message}", e)
                        FirebaseCrashlytics.getInstance().setCustomKey("solraren_crash_type", "native_rendering")
                    } else {
                        AppLogger.logThrowable("SolraRen", "Screen tracking failed - SDK internal error", e)
                        FirebaseCrashlytics.getInstance().setCustomKey("solraren_crash_type", "general_exception")
                    }
                    
                    // Report to Firebase Crashlytics
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                try {
                    m.z()
                } catch (e: Exception) {
                    AppLogger.logThrowable("SolraRen", "Failed to stop tracking", e)
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        } catch (e: Exception) {
            // Catches Exceptions raised outside the inner tries, such as those from
            // isSolraRenEnabled or the logging calls.
            AppLogger.logThrowable("SolraRen", "sendScreenName failed", e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
