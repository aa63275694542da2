package com.raltetia.roktsdk.internal.widget

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktEventListener
import com.raltetia.roktsdk.ui.LayoutCloseHandler
import java.lang.ref.WeakReference

/**
 * The SDK's application-wide state: the current activity, the state of each execute call keyed
 * by selection id, the event listeners keyed by timestamped view name, and the layouts shown
 * as overlays that can be closed from outside.
 */
internal class ApplicationStateRepository {

    var currentActivity: WeakReference<Activity> = WeakReference(null)

    val executeStateMap = mutableMapOf<String, ExecuteStateBag>()

    val tempLifecycleMap = mutableMapOf<String, Lifecycle>()

    private val eventListeners = mutableMapOf<String, RoktEventListener>()

    private val closableReferences = mutableListOf<WeakReference<LayoutCloseHandler>>()

    fun getCurrentActivity(): Activity? = currentActivity.get()

    fun getExecuteStateBag(selectionId: String?): ExecuteStateBag? = selectionId?.let { executeStateMap[it] }

    fun addEventListener(timeStampedViewName: String, listener: RoktEventListener) {
        eventListeners[timeStampedViewName] = listener
    }

    fun removeEventListeners(timeStampedViewName: String) {
        eventListeners.remove(timeStampedViewName)
    }

    /**
     * Listeners are registered under timestamped view names, so every listener whose key contains
     * the view name is returned.
     */
    fun getAllEventListener(viewName: String): List<RoktEventListener> =
        eventListeners.filterKeys { it.contains(viewName) }.values.toList()

    /**
     * Drops the lifecycle kept for an execute call that ended.
     */
    fun clearExecuteLifecycle(timeStampedViewName: String) {
        tempLifecycleMap.remove(timeStampedViewName)
    }

    fun addClosableReference(handler: LayoutCloseHandler) {
        closableReferences.add(WeakReference(handler))
    }

    fun removeClosableReference(handler: LayoutCloseHandler) {
        closableReferences.removeAll { it.get() == null || it.get() === handler }
    }

    /**
     * Closes every overlay layout still shown.
     */
    fun closeOverlays() {
        closableReferences.mapNotNull { it.get() }.forEach { it.closeLayout() }
    }
}
