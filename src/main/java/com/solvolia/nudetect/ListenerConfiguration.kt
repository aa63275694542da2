/*
 * Maps each listener type to one per-type config, built either through Builder, which checks
 * attributes and resets rejected ones to null, or as a default that holds every type. The init
 * block picks the config class: sensor types get a ListenerTypeSensorConfig with an Int interval
 * or -1, and other types get a plain config when the value is null or one carrying the attribute
 * otherwise. getAll sorts the configs by type so that contentEquals can compare two configurations
 * position by position. getSensorsFrequency works out each sensor's interval from the sensor's own
 * attribute, then the device-motion-sensors attribute, then a built-in default.
 */
package com.solvolia.nudetect

import com.solvolia.nudetect.data.local.ipr.FrequencyAttrValidator
import com.solvolia.nudetect.data.local.ipr.ListenerAttrValidator
import com.solvolia.nudetect.data.local.ipr.SensorDataValues
import java.util.EnumSet

/**
 * An object that contains the configuration for specific types of [NuDetectListener.ListenerType].
 * The object can hold a list of pairs.
 * Each pair is a specific [NuDetectListener.ListenerType] and an optional parameter relevant only to
 * that type, such as a sampling interval for the sensors.
 */
class ListenerConfiguration private constructor(
        types: HashMap<NuDetectListener.ListenerType, Any?>?,
        internal val isDefault: Boolean
) {
    /**
     * Keyed by listener type, so each type holds at most one config; it is filled only in init and
     * never changed afterwards by the shown code.
     */
    private val configs: HashMap<NuDetectListener.ListenerType, ListenerTypeConfig>
    /**
     * Wall-clock creation time in milliseconds, fixed once per instance.
     */
    internal val timestamp: Long = System.currentTimeMillis()

    /**
     * Public no-arg form yields an empty configuration that is not marked default.
     */
    constructor(): this(null)

    /**
     * Construct using [types] as the list
     */
    internal constructor(types: HashMap<NuDetectListener.ListenerType, Any?>?): this(types, false)

    init{

        configs = HashMap()

        // A null map leaves configs empty. A sensor type whose value is not an Int, null included,
        // gets -1, which getSensorsFrequency treats as no explicit interval.
        types?.entries?.forEach {
            val config = if(it.key in ListenerTypeSensorConfig.sensorListenerTypes) {
                if (it.value is Int) ListenerTypeSensorConfig(it.key, it.value as Int)
                else ListenerTypeSensorConfig(it.key, -1)
            }else{
                if (it.value == null) ListenerTypeConfig(it.key)
                else ListenerTypeConfigWithAttr(it.key, it.value!!)
            }

            configs[it.key] = config
        }
    }

    internal operator fun contains(type: NuDetectListener.ListenerType): Boolean = configs.keys.contains(type)

    /**
     * Compares by content rather than identity: the sizes must match, then each pair of configs at
     * the same index must agree.
     */
    internal infix fun contentEquals(otherConfig: ListenerConfiguration?): Boolean {
        if(this === otherConfig) return true
        if(otherConfig == null) return false

        val thisConfigs = getAll()
        val otherConfigs = otherConfig.getAll()

        if(thisConfigs.size != otherConfigs.size)
            return false

        // Relies on getAll sorting both sides by type, so index k in each list holds comparable
        // entries.
        thisConfigs.indices.forEach {
            if(!thisConfigs[it].contentEquals(otherConfigs[it]))
                return false
        }

        return true
    }

    /**
     * Sorting by the enum order of type gives a stable order that does not depend on HashMap
     * iteration.
     */
    fun getAll(): List<ListenerTypeConfig> = configs.values.sortedBy { it.type }
    /**
     * Returns the HashMap's key-set view, not a snapshot.
     */
    internal fun getListenerTypes(): Set<NuDetectListener.ListenerType> = configs.keys

    /**
     * Only keys of sensorDefaults can appear in the result, and a type is skipped when neither it
     * nor the device-motion-sensors type is configured.
     */
    internal fun getSensorsFrequency(): HashMap<NuDetectListener.ListenerType, Int> {
        val toRet = HashMap<NuDetectListener.ListenerType, Int>()

        sensorDefaults.forEach {
            // Device motion always takes its default of 5000 when present, even if it was given an
            // attribute.
            if(it.key == NuDetectListener.ListenerType.NDS_LISTEN_DEVICE_MOTION) {
                if (contains(it.key)) toRet[it.key] = it.value
            }
            else if(contains(it.key) && (configs[it.key]!! as ListenerTypeSensorConfig).attribute != -1) {
                toRet[it.key] = (configs[it.key]!! as ListenerTypeSensorConfig).attribute
            } else if((contains(it.key)) || contains(NuDetectListener.ListenerType.NDS_LISTEN_DEVICE_MOTION_SENSORS)) {
                val dmMotionSensorIntervalPeriod = if (contains(NuDetectListener.ListenerType.NDS_LISTEN_DEVICE_MOTION_SENSORS)) {
                    (configs[NuDetectListener.ListenerType.NDS_LISTEN_DEVICE_MOTION_SENSORS]!! as ListenerTypeSensorConfig).attribute
                } else -1

                if (dmMotionSensorIntervalPeriod != -1) toRet[it.key] = dmMotionSensorIntervalPeriod
                else toRet[it.key] = it.value
            }
        }

        return toRet
    }

    /**
     * Collects type-to-attribute pairs; adding a type again replaces its earlier attribute.
     */
    class Builder() {
        private val attributes: HashMap<NuDetectListener.ListenerType, Any?> = HashMap()

        constructor(types: Set<NuDetectListener.ListenerType>): this() {
            types.forEach { attributes[it] = null }
        }

        fun add(type: NuDetectListener.ListenerType): Builder {
            attributes[type] = null
            return this
        }

        internal fun add(types: Set<NuDetectListener.ListenerType>): Builder {
            types.forEach { attributes[it] = null}
            return this
        }

        fun <T> add(type: NuDetectListener.ListenerType, attribute: T): Builder {
            attributes[type] = attribute
            return this
        }

        /**
         * Non-generic Int overload, so sensor sampling rates are stored as Int, the only value
         * init accepts as an interval.
         */
        fun add(type: NuDetectListener.ListenerType, samplingRate: Int): Builder {
            attributes[type] = samplingRate
            return this
        }

        /**
         * An attribute on a type with no validator, or one that fails validation, is reset to
         * null, so the type stays enabled but loses the value. This changes the builder's own map,
         * which is then passed to the constructor.
         */
        fun build(): ListenerConfiguration {
            // Only values of existing keys are replaced, so changing the map during this key
            // iteration makes no structural change.
            attributes.keys.forEach {
                if (attributes[it] != null) {
                    if (validators.containsKey(it)) {
                        if (!validators[it]!!.validate(it, attributes[it]!!)){
                            attributes[it] = null
                        }
                    } else
                        attributes[it] = null
                }
            }

            return ListenerConfiguration(attributes)
        }

        /**
         * Adds every ListenerType with a null attribute, wiping attributes set earlier on this
         * builder, and marks the result as default.
         */
        internal fun buildDefault(): ListenerConfiguration {
            add(EnumSet.allOf(NuDetectListener.ListenerType::class.java))

            return ListenerConfiguration(attributes, true)
        }

        companion object {
            /**
             * Only these four sensor types can keep an attribute through build, and all share one
             * interval range.
             */
            private val validators = hashMapOf<NuDetectListener.ListenerType, ListenerAttrValidator>(
                    NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_GYROSCOPE to FrequencyAttrValidator(
                            SensorDataValues.SENSORS_DEFAULT_INTERVAL_RANGE
                    ),
                    NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_ACCELEROMETER to FrequencyAttrValidator(
                            SensorDataValues.SENSORS_DEFAULT_INTERVAL_RANGE
                    ),
                    NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_ORIENTATION to FrequencyAttrValidator(
                            SensorDataValues.SENSORS_DEFAULT_INTERVAL_RANGE
                    ),
                    NuDetectListener.ListenerType.NDS_LISTEN_DEVICE_MOTION_SENSORS to FrequencyAttrValidator(
                            SensorDataValues.SENSORS_DEFAULT_INTERVAL_RANGE
                    )
            )
        }
    }

    companion object {
        internal val TAG: String = ListenerConfiguration::class.java.simpleName

        /**
         * Fallback intervals used by getSensorsFrequency when no attribute supplies one.
         */
        private val sensorDefaults = hashMapOf(
                NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_ACCELEROMETER to 200,
                NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_GYROSCOPE to 200,
                NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_ORIENTATION to 200,
                NuDetectListener.ListenerType.NDS_LISTEN_DEVICE_MOTION to 5000
        )
    }
}
