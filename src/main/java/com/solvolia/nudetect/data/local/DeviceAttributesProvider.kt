/*
 * Holds process-wide device flags for rooted, emulator and debugger, which outside callers set and
 * which stay false until then. It also reports the screen resolution and relays hook detection to
 * a single listener. One shared instance comes from getInstance under a lock. Hook state is
 * sticky: once triggerOnHookDetected runs, any listener registered afterwards is called as soon as
 * it is set.
 */
package com.solvolia.nudetect.data.local

import android.content.Context
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import android.view.WindowManager
import androidx.annotation.VisibleForTesting
import com.solvolia.nudetect.OnHookDetectedListener

/**
 * Responsible for fetching device attributes
 */
internal class DeviceAttributesProvider private constructor() {

    private var deviceRooted: Boolean = false

    private var runningInEmulator: Boolean = false

    private var hookListener: OnHookDetectedListener? = null

    private var debuggerConnected: Boolean = false

    @VisibleForTesting
    var isHookedDetected: Boolean = false

    @get:VisibleForTesting
    val hookDetectedListener: OnHookDetectedListener?
        get() = hookListener

    fun isDeviceRooted() : Boolean {
        return deviceRooted
    }

    fun setDeviceRooted(deviceRooted: Boolean) {
        this.deviceRooted = deviceRooted
    }

    fun isDebuggerConnected(): Boolean {
        return debuggerConnected
    }

    fun setDebuggerConnected(connected: Boolean) {
        debuggerConnected = connected
    }

    fun isRunningInEmulator(): Boolean {
        return runningInEmulator
    }

    fun setRunningInEmulator(runningInEmulator: Boolean) {
        this.runningInEmulator = runningInEmulator
    }

    /**
     * Reads the current window metrics bounds on API 30 and above, otherwise the default display's
     * real size. The larger side always comes first, so a 1080 by 2400 portrait screen gives
     * 2400x1080.
     */
    fun getCurrentScreenResInfo(context: Context): String {
        val width: Int
        val height: Int
        val screenResInfo = StringBuilder()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .currentWindowMetrics.apply {
                    width = bounds.width()
                    height = bounds.height()
                }
        } else {
            (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
                .getDisplay(Display.DEFAULT_DISPLAY)
                .apply {
                    val size = Point()
                    getRealSize(size)
                    width = size.x
                    height = size.y
                }
        }

        return screenResInfo.append(maxOf(width, height)).append('x').append(minOf(width, height)).toString()
    }

    /**
     * Replaces any earlier listener. If a hook was already seen, the new callback fires at once,
     * and passing null clears the listener.
     */
    fun setOnHookDetectionCallback(callback: OnHookDetectedListener?) {
        hookListener = callback
        if (isHookedDetected) {
            callback?.onHookDetected()
        }
    }

    fun clearOnHookDetectionCallback() {
        hookListener = null
    }

    fun triggerOnHookDetected() {
        // Setting the flag before notifying means listeners registered later are still called.
        isHookedDetected = true
        hookListener?.onHookDetected()
    }

    companion object {

        @Volatile
        private var instance: DeviceAttributesProvider? = null

        @JvmStatic
        fun getInstance(): DeviceAttributesProvider =
            synchronized(this) {
                if (instance == null) {
                    instance = DeviceAttributesProvider()
                }
                instance!!
            }
    }
}
