/*
 * Relays process lifecycle changes into a shared flow once setLifeCyclePublisher and
 * registerLifecycleAwareness have been called. Each process start writes success true and each
 * stop writes success false, the values LocationUpdater's lifecycle collector acts on.
 */
package com.solvolia.nudetect.data.local

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.solvolia.nudetect.common.model.Resource
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Publishes whether the app is in the foreground (true) or the background (false), from the
 * process lifecycle, while registered.
 */
class LocationLifecycle(private val context: Context) : DefaultLifecycleObserver {

    private var publisher: MutableStateFlow<Resource<*>?>? = null

    fun setLifeCyclePublisher(publisher: MutableStateFlow<Resource<*>?>) {
        this.publisher = publisher
    }

    fun registerLifecycleAwareness() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun unregisterLifeCycleAwareness() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        // With no publisher set, events are dropped. If this is registered while the process is
        // already started, the lifecycle replays onStart at once.
        publisher?.value = Resource.ofSuccess(true)
    }

    override fun onStop(owner: LifecycleOwner) {
        publisher?.value = Resource.ofSuccess(false)
    }
}
