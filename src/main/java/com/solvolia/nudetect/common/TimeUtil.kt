/*
 * Time helpers: a clock interface that can be swapped, with a system-clock implementation, and a
 * countdown timer.
 */
package com.solvolia.nudetect.common

import java.util.concurrent.TimeUnit

class TimeUtil private constructor() {

    fun interface ITimeFactory {
        fun currentTimeMillis(): Long
    }

    class TimeProvider: ITimeFactory {
        override fun currentTimeMillis() = System.currentTimeMillis()
    }

    /**
     * Call start() first; remainingMillis is start plus duration minus now, e.g. a 5 s timer read
     * 6000 ms after start gives -1000.
     */
    class Timer(timeout: Long, timeUnit: TimeUnit) {
        private val durationMillis: Long = timeUnit.toMillis(timeout)
        private var startMillis: Long = 0L

        fun start() {
            startMillis = System.currentTimeMillis()
        }

        val remainingMillis: Int
            get() = (startMillis + durationMillis - System.currentTimeMillis()).toInt()
    }
}
