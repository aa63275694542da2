/*
 * Narrows the attribute to an Int for sensor-style listener types and lists those five types in a
 * companion set. Equality comes unchanged from the base class, so two configs match on type plus
 * integer value.
 */
package com.solvolia.nudetect

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class ListenerTypeSensorConfig(
    type: NuDetectListener.ListenerType,
    attribute: Int
) : ListenerTypeConfigWithAttr<Int>(type, attribute) {

    companion object {
        /**
         * Internal lookup set of the five sensor-related types; being a Set, membership checks
         * ignore order.
         */
        internal val sensorListenerTypes: Set<NuDetectListener.ListenerType> = setOf(
            NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_GYROSCOPE,
            NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_ACCELEROMETER,
            NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_ORIENTATION,
            NuDetectListener.ListenerType.NDS_LISTEN_DEVICE_MOTION_SENSORS,
            NuDetectListener.ListenerType.NDS_LISTEN_DEVICE_MOTION
        )
    }

    /**
     * Private copies back the overridden getters below, so type and attribute read these values
     * rather than the base class's own fields.
     */
    private val listenerType = type
    private val attributeValue = attribute

    override val type: NuDetectListener.ListenerType
        get() = listenerType

    override val attribute: Int
        get() = attributeValue
}
