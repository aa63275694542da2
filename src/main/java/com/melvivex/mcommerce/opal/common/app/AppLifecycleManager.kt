package com.melvivex.mcommerce.opal.common.app

import android.content.ComponentCallbacks2
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper
import java.util.Timer
import java.util.TimerTask
import session.SessionManager

/**
 * Manages application lifecycle events and state
 * Tracks background/foreground state changes, memory pressure, and UI visibility state.
 * Uses timer-based background detection for reliable app state management.
 */
internal class AppLifecycleManager {

    // Application state flags
    private var inBackground = false          // true when app has been in background too long
    private var inForeground = false           // set when the background timer starts, cleared in markForeground
    private var memoryPressure = false         // true when system is under memory pressure
    private var uiHidden = false               // true when the UI has been hidden

    // Background detection timer
    private var timer: Timer? = null
    private var task: TimerTask? = null
    private var uiTask: TimerTask? = null
    private val tag = "AppLifecycleManager"

    // Background detection delay in milliseconds
    private val BG_DELAY = 2000L

    /**
     * Cleans up timers and resources.
     */
    fun cleanup() {
        // Only the latest timer and task are cancelled; the state flags keep their current values.
        timer?.cancel()
        task?.cancel()
        AppLogger.logDebug(tag, "AppLifecycleManager cleanup completed")
    }

    // Public accessors for application state

    /**
     * Check if application is currently in background
     */
    fun isBackground(): Boolean = inBackground

    /**
     * Check if application is currently in foreground
     */
    fun isForeground(): Boolean = inForeground

    /**
     * Check if application is under memory pressure
     */
    fun isMemoryPressure(): Boolean = memoryPressure

    /**
     * Handles low memory warnings from the system.
     *
     * Triggered by onLowMemory() callback when the system is running low on memory.
     * Immediately suggests garbage collection by calling System.gc().
     */
    fun handleLowMemory() {
        AppLogger.logDebug(tag, "onLowMemory() - System is running low on memory, triggering GC")
        // System.gc() is only a request; the runtime may ignore it.
        System.gc()
    }

    /**
     * Handles various memory trimming levels from the Android system.
     *
     * Evaluates the trim memory level:
     * - TRIM_MEMORY_UI_HIDDEN: Marks the UI as hidden and resets the elite banner frequency count
     * - Critical levels (>= TRIM_MEMORY_COMPLETE): Logs critical warning
     *
     * @param level The memory trim level from the system
     * @param melvivexPref Preference helper for resetting the elite banner frequency count
     */
    fun handleTrimMemory(level: Int, melvivexPref: PreferenceHelper) {
        // Only exact constants are named; any other level logs as UNKNOWN but still goes through
        // the checks below.
        val levelName = when (level) {
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> "COMPLETE"
            ComponentCallbacks2.TRIM_MEMORY_MODERATE -> "MODERATE"
            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> "BACKGROUND"
            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> "UI_HIDDEN"
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> "RUNNING_CRITICAL"
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW -> "RUNNING_LOW"
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE -> "RUNNING_MODERATE"
            else -> "UNKNOWN"
        }

        AppLogger.logDebug(tag, "onTrimMemory() - Level: $levelName ($level)")

        // Handle UI hidden state - app going to background
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            // uiHidden stays true until about BG_DELAY after the next markForeground.
            uiTask?.cancel()
            uiHidden = true
            // The elite banner count restarts from zero every time the UI is hidden.
            melvivexPref.saveEliteBannerFrequencyCount(0)
            AppLogger.logDebug(tag, "App UI hidden - releasing non-essential resources")
        }

        // Log critical memory conditions
        if (level >= ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            AppLogger.logDebug(tag, "Critical memory pressure - app may be terminated")
        }
    }

    /**
     * Starts a timer to detect when the app has been in background for too long.
     *
     * After BG_DELAY milliseconds, the app is marked as background.
     */
    fun startBackgroundTimer() {
        timer = Timer()
        // The flag is true between startBackgroundTimer and markForeground, which is the window
        // while the background timer is pending.
        inForeground = true

        task = object : TimerTask() {
            override fun run() {
                // After timer expires, app is considered to be in background
                inBackground = true
                AppLogger.logDebug(tag, "Application marked as background")
            }
        }

        // If markForeground runs within 2000 ms, the task is cancelled and inBackground is never
        // set for this transition.
        timer!!.schedule(task, BG_DELAY)
    }

    /**
     * Marks the app as being in foreground and cancels background detection.
     *
     * Also resets the session state via the session manager if needed.
     *
     * @param authenticationUtils Session manager for checking and clearing user authentication state
     */
    fun markForeground(authenticationUtils: SessionManager) {
        // Cancel background detection timer since app is now in foreground
        task?.cancel()
        timer?.cancel()

        inBackground = false
        inForeground = false

        // Reset UI state after a delay to avoid rapid state changes
        uiTask?.cancel()
        val resetTask = object : TimerTask() {
            override fun run() {
                uiHidden = false
            }
        }
        uiTask = resetTask
        Timer().schedule(resetTask, BG_DELAY)


        // Handle authentication token cleanup
        if (authenticationUtils.isSessionResetPending()) {
            // The pending flag is cleared only after resetSession returns, so a throwing reset
            // leaves it pending for the next foreground.
            authenticationUtils.resetSession()
            authenticationUtils.setSessionResetPending(false)
        }

        AppLogger.logDebug(tag, "Application marked as foreground")
    }

    /**
     * Sets the memory pressure state flag.
     *
     * @param pressure True if system is under memory pressure
     */
    fun setMemoryPressure(pressure: Boolean) {
        memoryPressure = pressure
    }

    /**
     * Check if app UI is currently hidden
     */
    fun isUiHidden(): Boolean = uiHidden
}
