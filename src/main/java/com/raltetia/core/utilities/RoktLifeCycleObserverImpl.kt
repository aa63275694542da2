/*
 * Relays a lifecycle's resume and destroy events to handlers that other code registers. Resume
 * handlers run once and are then dropped; on destroy, destroy handlers run, both sets are emptied
 * and the observer detaches. Every set access holds the instance lock.
 */
package com.raltetia.core.utilities

import android.content.Context
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.raltetia.common.api.DestroyLifecycleHandler
import com.raltetia.common.api.ResumeLifecycleHandler
import com.raltetia.common.api.RoktLifeCycleObserver

internal class RoktLifeCycleObserverImpl(
    context: Context,
    private val lifecycle: Lifecycle
) : DefaultLifecycleObserver, RoktLifeCycleObserver {

    /**
     * Sets ignore a duplicate registration, so a handler runs once per event.
     */
    private val resumeListeners = mutableSetOf<ResumeLifecycleHandler>()
    private val destroyListeners = mutableSetOf<DestroyLifecycleHandler>()

    init {
        // addObserver must be called on the main thread, so registration is posted there; events
        // before the post runs are missed.
        Handler(context.mainLooper).post {
            lifecycle.addObserver(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        synchronized(this) {
            destroyListeners.forEach { it.destroy() }
            // Pending resume handlers are dropped without running.
            resumeListeners.clear()
            destroyListeners.clear()
            lifecycle.removeObserver(this)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        synchronized(this) {
            resumeListeners.forEach { it.resume() }
            // Clearing makes resume handlers one-shot: one registered before two resumes runs only
            // on the first.
            resumeListeners.clear()
        }
    }

    override fun registerDestroyHandler(destroyHandler: DestroyLifecycleHandler) {
        synchronized(this) {
            destroyListeners.add(destroyHandler)
        }
    }

    override fun registerResumeHandler(resumeHandler: ResumeLifecycleHandler) {
        synchronized(this) {
            resumeListeners.add(resumeHandler)
        }
    }

    override fun deregister(resumeHandler: ResumeLifecycleHandler) {
        synchronized(this) {
            resumeListeners.remove(resumeHandler)
        }
    }

    override fun deregister(destroyHandler: DestroyLifecycleHandler) {
        synchronized(this) {
            destroyListeners.remove(destroyHandler)
        }
    }
}
