/*
 * Holds constant defaults for sensor sampling: per-sensor intervals, an undefined-interval marker
 * of -1, an inclusive accepted range from 10 upward that excludes it, and fixed array sizes and
 * multipliers.
 */
package com.solvolia.nudetect.data.local.ipr

object SensorDataValues {
    const val DM_INTERVAL_DEFAULT: Int = 5000
    const val AC_INTERVAL_DEFAULT: Int = 200
    const val GY_INTERVAL_DEFAULT: Int = 200
    const val OR_INTERVAL_DEFAULT: Int = 200
    const val INTERVAL_NOT_DEFINED: Int = -1
    val SENSORS_DEFAULT_INTERVAL_RANGE: IntRange = IntRange(10, Int.MAX_VALUE)

    const val CCW_ROTATION_VALUE: Int = 90

    const val SENSOR_ARRAY_SIZE: Int = 3

    const val ROTATION_MATRIX_ARRAY_SIZE: Int = 9
    const val ROUND_UP_MULTIPLIER: Int = 1000
}
