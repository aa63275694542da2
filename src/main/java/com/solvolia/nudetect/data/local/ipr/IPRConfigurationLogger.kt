/*
 * Tracks listener configurations registered per listener object and per component state id, and
 * keeps a text log of configuration changes. Both add paths store the configuration in their map,
 * drop the one it replaces from a shared queue, then append the new one, so the queue holds live
 * configurations in registration order. The log buffer is rebuilt only when the content differs
 * from the last logged configuration. drainConfigLog hands out the buffer and reseeds it with the
 * last configuration.
 */
package com.solvolia.nudetect.data.local.ipr

import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.ListenerTypeSensorConfig
import com.solvolia.nudetect.NuDetectListener
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class IPRConfigurationLogger {

    /**
     * Volatile so a read outside the lock sees the latest buffer; every write shown here happens
     * while holding the instance lock.
     */
    @Volatile
    private var logBuffer = ""
    private var lastConfig: ListenerConfiguration? = null
    /**
     * A value of zero or less turns off the length check in formatConfig, so the buffer keeps
     * growing.
     */
    var maxIPRConfigLength = 25
    private val listenerConfigs = HashMap<NuDetectListener, ListenerConfiguration>()
    private val componentConfigs = HashMap<String, ListenerConfiguration>()
    private val configQueue = LinkedList<ListenerConfiguration>()

    @Synchronized
    fun addConfig(config: ListenerConfiguration,
                  listener: NuDetectListener) {
        val oldConfig = listenerConfigs[listener]
        listenerConfigs[listener] = config
        updateLastConfig(config, oldConfig)
    }

    /**
     * Not synchronized itself; the lock is taken inside the addConfig it calls.
     */
    fun addDefaultConfig(listener: NuDetectListener) {
        val defaultConfig = ListenerConfiguration.Builder().buildDefault()
        this.addConfig(defaultConfig, listener)
    }

    @Synchronized
    fun addConfig(config: ListenerConfiguration,
                           componentStateId: String) {
        val oldConfig = componentConfigs[componentStateId]
        componentConfigs[componentStateId] = config
        updateLastConfig(config, oldConfig)
    }

    @Synchronized
    fun drainConfigLog(): String {
        var returnConfig = logBuffer
        // An empty buffer still yields an entry, built from a freshly constructed configuration.
        if (returnConfig.isEmpty()) {
            returnConfig = formatConfig(ListenerConfiguration())
        }
        clearLogBuffer()
        configQueue.clear()
        // Reseeding means the next drain starts from the current state; since formatConfig
        // measures against lastConfig itself, the elapsed time here is 0.
        if (lastConfig != null) {
            logBuffer = formatConfig(lastConfig!!)
        }
        return returnConfig
    }

    @Synchronized
    fun getConfigForListener(listener: NuDetectListener): ListenerConfiguration? {
        return listenerConfigs[listener]
    }

    @Synchronized
    fun getConfigForComponentId(componentStateId: String?): ListenerConfiguration? {
        return componentConfigs[componentStateId]
    }

    @Synchronized
    fun removeConfigByListener(listener: NuDetectListener): ListenerConfiguration? {
        val listenerConfig = listenerConfigs.remove(listener)
        // Returns the most recently added configuration still queued, not the one removed, or null
        // when none remain.
        return removeFromQueue(listenerConfig)
    }

    @Synchronized
    fun removeConfigByComponentId(componentStateId: String?): ListenerConfiguration? {
        val componentConfig = componentConfigs.remove(componentStateId)
        return removeFromQueue(componentConfig)
    }

    @Synchronized
    @JvmOverloads
    fun getRegisteredListenerTypes(listener: NuDetectListener? = null): Set<NuDetectListener.ListenerType>? {
        // With no listener, answers from the last logged configuration; JvmOverloads gives Java
        // callers a no-argument overload.
        return if (listener != null) {
            this.listenerConfigs[listener]?.getListenerTypes()
        } else {
            this.lastConfig?.getListenerTypes()
        }
    }

    private fun removeFromQueue(configuration: ListenerConfiguration?): ListenerConfiguration? {
        configuration?.let { configQueue.remove(it) }
        return configQueue.lastOrNull()
    }

    private fun updateLastConfig(config: ListenerConfiguration, oldConfig: ListenerConfiguration?) {
        oldConfig?.let { configQueue.remove(it) }
        // An empty buffer always takes the new entry; otherwise a configuration whose content
        // matches the last logged one leaves both the buffer and lastConfig unchanged.
        if (logBuffer.isEmpty()) {
            logBuffer = formatConfig(config)
            lastConfig = config
        } else if (!config.contentEquals(lastConfig)) {
            logBuffer = formatConfig(config)
            lastConfig = config
        }
        // Appended even when the content matched, so the queue still tracks every registration.
        configQueue.add(config)
    }

    private fun clearLogBuffer() {
        logBuffer = ""
    }

    private fun formatConfig(configuration: ListenerConfiguration): String {
        // Seconds elapsed since the previously logged configuration, 0 if none
        val elapsedSeconds = lastConfig?.let {
            TimeUnit.MILLISECONDS.toSeconds(configuration.timestamp - it.timestamp)
        } ?: 0L
        val serialized = encodeConfig(configuration)
        // Once the buffer exceeds the maximum length, start over with just this entry
        if (maxIPRConfigLength > 0 && logBuffer.length > maxIPRConfigLength) {
            return String.format("", elapsedSeconds, serialized)
        }
        return logBuffer + String.format("", elapsedSeconds, serialized)
    }

    private fun encodeConfig(configuration: ListenerConfiguration): String {
        return serializeConfig(configuration)
    }

    private fun serializeConfig(configuration: ListenerConfiguration): String {
        if (configuration.getAll().isEmpty()) {
            return ""
        }
        if (configuration.isDefault) {
            return ""
        }
        var serialized = ""
        configuration.getAll().forEach {
            serialized += it.getCode()
            // A sensor configuration's attribute follows its code with no separator; an attribute
            // of -1 is left out.
            if(it is ListenerTypeSensorConfig && it.attribute.toInt() != -1) {
                serialized += it.attribute
            }
        }
        return serialized
    }

    companion object
}
