/*
 * Emits a CPU usage percentage about every 300 ms by rereading the first line of the owner's stat
 * file and splitting it on spaces. The previous process and total times are stored on the owner,
 * so each reading is a delta against the last sample, even across separate collections. A failed
 * read or a short line yields -1, and the loop stops once the collecting coroutine is no longer
 * active.
 */
package com.solraren.android.internal.core.telemetry.performance

import android.os.SystemClock
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import app.logging.logException
import telemetry.CpuUsageMetricSource
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

internal class CpuUsageFlow(private val owner: CpuUsageMetricSource) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Don't collect CPU data if the coroutine is not active
        if (!currentCoroutineContext().isActive) return

        delay(300L)

        do {
            val stats: Array<String> = try {
                BufferedReader(FileReader(owner.statFilePath)).use { reader ->
                    val statLine = reader.readLine()
                    if (statLine.isNullOrEmpty()) emptyArray()
                    else statLine.split(" ").toTypedArray()
                }
            } catch (e: IOException) {
                owner.lazyCpuCount.value.logException("Failed to read stat file", e)
                emptyArray()
            }
            // Index 21 must exist, so the line needs at least 22 fields; the empty array from a
            // failed read falls through to -1.
            val cpuUsage = if (stats.size > 21) {
                val amountUserMode = stats[13].toFloat()
                val amountKernelMode = stats[14].toFloat()
                val amountUserModeLowPrioProc = stats[15].toFloat()
                val amountKernelModeIdle = stats[16].toFloat()
                val startTime = stats[21].toFloat()

                // Adds four tick counts and divides by the clock tick rate to turn them into
                // seconds.
                val processTime: Float =
                    (amountUserMode + amountKernelMode + amountUserModeLowPrioProc + amountKernelModeIdle) /
                        owner.lazyClockTicks.value
                val totalTime = (SystemClock.elapsedRealtime().toFloat() / 1000 - startTime / owner.lazyClockTicks.value)
                // Example: process time goes from 2.0 to 2.5 s while total time goes from 10.0 to
                // 10.3 s on 4 processors, giving 0.5 / 0.3 * 100 / 4 ≈ 41.7.
                val currentProcessTime: Float =
                    (processTime - owner.previousProcessTime) / (totalTime - owner.previousTotalTime) * 100 /
                        Runtime.getRuntime().availableProcessors()

                owner.previousProcessTime = processTime
                owner.previousTotalTime = totalTime

                currentProcessTime
            } else {
                -1f
            }

            collector.emit(cpuUsage)

            // Don't collect CPU data if the coroutine is not active
            if (!currentCoroutineContext().isActive) return

            delay(300L)
        } while (true)
    }
}
