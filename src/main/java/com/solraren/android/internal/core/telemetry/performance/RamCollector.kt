/*
 * Reads the process's total PSS memory about every 300 ms and emits it as an endless Float flow.
 * Sampling stops once the collecting coroutine is no longer active. One MemoryInfo instance is
 * reused and refilled on each read.
 */
package com.solraren.android.internal.core.telemetry.performance

import android.os.Debug
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import telemetry.MetricSource

internal class RamCollector : MetricSource {
    override val name: String
        get() = "total_memory"

    private val memoryInfo = Debug.MemoryInfo()

    private val dataFlow = flow {
        do {
            // Don't collect RAM memory data if the coroutine is not active
            if (!currentCoroutineContext().isActive) return@flow
            delay(300L)

            val totalPss = memoryInfo.readTotalPss()
            emit(totalPss)
        } while (true)
    }
    override val flow: kotlinx.coroutines.flow.Flow<Float> = dataFlow

    private fun Debug.MemoryInfo.readTotalPss(): Float {
        Debug.getMemoryInfo(memoryInfo)
        // Integer division drops the remainder before conversion, so 12345 becomes 12.0.
        return (totalPss / 1000).toFloat()
    }
}
