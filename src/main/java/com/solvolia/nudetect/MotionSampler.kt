/*
 * Turns sensor readings into periodic motion-statistics events and, after each scheduled tick,
 * runs an environment check through reflection. Readings enter through updateSensorData, which
 * stores them and derives a filtered orientation in degrees. The first accepted orientation opens
 * a window and schedules the first tick on a single-thread scheduler. Each tick compares the
 * current orientation with the window's and folds the rates into per-batch extremes and sums. When
 * the sample index is a nonzero multiple of the batch size, the tick emits one event through the
 * SDK singleton and resets the batch. SampleSchedule decides each tick's delay and batch size, and
 * sampling stops once it runs out.
 */
package com.solvolia.nudetect

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.hardware.SensorManager
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.VisibleForTesting
import com.solvolia.nudetect.common.TimeUtil
import com.solvolia.nudetect.data.local.DeviceAttributesProvider
import com.solvolia.nudetect.data.local.ipr.model.IPREvent
import com.strings.cipher.BlockCipherState
import com.strings.cipher.DigraphState
import com.strings.cipher.StreamState
import com.strings.cipher.reflect.ReflectionCache
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Arrays
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.jvm.internal.Intrinsics
import kotlin.math.sign

/**
 * Samples device orientation periodically and emits motion events with movement statistics.
 */
internal class MotionSampler internal constructor(private val timeProvider: TimeUtil.ITimeFactory) {

    /**
     * Latest orientation accepted by filterOrientation, as three angles in degrees. Every tick
     * compares it against window.samples, and every new window snapshots it.
     */
    private var orientation: DoubleArray? = null
    /**
     * Start time of the current batch, set by resetStats. It is 0 until the first batch closes,
     * which is why the first event reports a timeDelta of 0 instead of the time since the epoch.
     */
    private var lastSampleTimestamp: Long = 0L
    /**
     * Orientation and time captured at the previous tick, the baseline computeStatistics measures
     * against. It stays null until the first accepted orientation, and updateSensorData uses that
     * null to start the tick chain exactly once.
     */
    private var window: OrientationSnapshot? = null
    /**
     * Sum over the batch of the unscaled angular distance of each tick, the square root of the
     * summed squared angle changes. Just before an event it is overwritten by its value times
     * 10^4, rounded.
     */
    private var accumulatedDelta = 0.0
    /**
     * Largest nonzero rate of change of magnitude seen in the batch, kept by applyRatio; null
     * means no nonzero rate has been seen yet.
     */
    private var maxRatio: Double? = null
    /**
     * Last orientation that passed filterOrientation's 2-degree test. Readings closer than that
     * are dropped without replacing it, so slow drift is measured against this fixed reference
     * until it adds up to 2 degrees.
     */
    private var previousOrientation: DoubleArray? = null
    /**
     * Copy of the latest type-1 readings, passed to getRotationMatrix as its gravity argument.
     * While it is null, currentOrientation returns null and no orientation can be accepted.
     */
    private var rotationVector: FloatArray? = null
    /**
     * Sum of every tick magnitude in the batch, zeros included, added in updateMinMax. Before an
     * event it is replaced by the per-tick average scaled by 10^4 and rounded.
     */
    private var accumulatedTime = 0.0
    /**
     * Per-axis rates of the tick with the smallest nonzero magnitude in the batch; it is always
     * set together with minMagnitude.
     */
    private var minSampleArray: DoubleArray? = null
    /**
     * Magnitude of the previous tick, which applyRatio needs for a rate of change. resetStats
     * leaves it alone, so rates continue across batch boundaries and only the very first tick has
     * none.
     */
    private var lastMagnitude: Double? = null
    /**
     * Smallest nonzero rate of change of magnitude in the batch, the counterpart of maxRatio.
     */
    private var minRatio: Double? = null
    /**
     * Smallest nonzero tick magnitude of the batch, the value updateMinMax compares against; null
     * until one is seen.
     */
    private var minMagnitude: Double? = null
    /**
     * Per-axis rates of the tick with the largest magnitude in the batch, paired with
     * maxMagnitude.
     */
    private var maxSampleArray: DoubleArray? = null
    /**
     * Largest tick magnitude of the batch; null until a nonzero magnitude arrives.
     */
    private var maxMagnitude: Double? = null
    /**
     * Sum of every rate of change of magnitude in the batch, zeros included. Before an event it is
     * divided by the batch size, or by one less, then scaled by 10^4 and rounded.
     */
    private var totalDuration = 0.0
    /**
     * Event name attached to every IPREvent this sampler emits, computed once per instance.
     */
    private val eventType: String = NuDetectSDK.eventName(NuDetectSDK.EventType.NDS_EVENT_DEVICE_MOTION_SAMPLE)
    /**
     * One worker thread, so ticks run one after another and never overlap.
     */
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    /**
     * Supplies the delay, sample index and batch size of every tick, and returns null once all
     * stages are used up.
     */
    private val sampleWindowSource = SampleSchedule()
    /**
     * Weak references to scheduled tick futures, drained by cancelPending; the queue does not keep
     * a future alive after the executor lets go of it.
     */
    private val pendingTasks = ConcurrentLinkedQueue<WeakReference<ScheduledFuture<*>>>()
    /**
     * Latest type-2 readings, passed to getRotationMatrix as its geomagnetic argument. It starts
     * as three zeros until the first such reading replaces it.
     */
    private var gravityVector = FloatArray(3)
    /**
     * Turns rounded Long statistics into the strings that are joined into an event.
     */
    private val statsCollector: ValueFormat.Formatter = ValueFormat.DefaultFormatter()

    /**
     * Uses the default time source. The primary constructor accepts any ITimeFactory, which also
     * stamps every emitted event.
     */
    internal constructor() : this(TimeUtil.TimeProvider())

    @VisibleForTesting
    @Nullable
    private fun currentOrientation(): DoubleArray? {
        // The type-1 reading is required for the rotation matrix, so without one no orientation is
        // produced.
        val vector = rotationVector
        if (vector == null) {
            stateCounterB = (stateCounterA + 85) % 128
            return null
        }

        // getRotationMatrix builds the 3x3 matrix from the type-1 values as gravity and the type-2
        // values as geomagnetic field. getOrientation then turns that matrix into azimuth, pitch
        // and roll in radians.
        val rotationMatrix = FloatArray(9)
        val eulerAngles = FloatArray(3)
        SensorManager.getRotationMatrix(rotationMatrix, null, vector, gravityVector)
        SensorManager.getOrientation(rotationMatrix, eulerAngles)

        // The offsets move the angles out of negative ranges: azimuth and roll from -180..180 to
        // 0..360, and pitch from -90..90 to 0..180. For example, an azimuth of -pi/2 radians
        // becomes -90 + 180 = 90 degrees.
        return doubleArrayOf(
            Math.toDegrees(eulerAngles[0].toDouble()) + DEGREES_180_OFFSET,
            Math.toDegrees(eulerAngles[1].toDouble()) + DEGREES_90_OFFSET,
            Math.toDegrees(eulerAngles[2].toDouble()) + DEGREES_180_OFFSET
        )
    }

    private fun scheduleNextSample() {
        // A null window means the schedule is exhausted. Since only this method schedules ticks,
        // sampling then stops for good.
        val sampleWindow = sampleWindowSource.nextWindow()
        if (sampleWindow != null) {
            val counter = stateCounterA + 71
            stateCounterB = counter % 128
            if (counter % 2 != 0) {
                scheduler.isShutdown
                throw NullPointerException()
            }
            // A shut-down executor is not asked to schedule. If the executor still rejects the
            // task, the exception is swallowed and the tick chain ends the same way.
            if (!scheduler.isShutdown) {
                try {
                    // After delayMs milliseconds the task runs sampleTick with this window's index
                    // and batch size, and then the environment check.
                    val future: ScheduledFuture<*> = scheduler.schedule(
                        ScheduledTask(this, sampleWindow),
                        sampleWindow.delayMs.toLong(),
                        TimeUnit.MILLISECONDS
                    )
                    // Each future is remembered weakly so cancelPending can stop a tick that is
                    // still waiting.
                    pendingTasks.offer(WeakReference<ScheduledFuture<*>>(future))
                    return
                } catch (e: RejectedExecutionException) {
                    // the scheduler no longer accepts tasks; fall through
                }
            }
        }
        stateCounterB = (stateCounterA + 85) % 128
    }

    /**
     * Runs once per window on the scheduler thread. It measures motion since the previous tick,
     * emits and resets the batch on a batch boundary, then opens a new window and schedules the
     * next tick. It needs window to be set, which updateSensorData guarantees before the first
     * tick is scheduled.
     */
    internal fun sampleTick(counter: Int, interval: Int) {
        val tickCounter = stateCounterB + 73
        stateCounterA = tickCounter % 128
        if (tickCounter % 2 == 0) {
            computeStatistics(timeProvider.currentTimeMillis())
            throw NullPointerException()
        }
        // Every tick adds to the batch before the boundary test, so the tick that closes a batch
        // is counted in that batch.
        val currentTime = timeProvider.currentTimeMillis()
        computeStatistics(currentTime)

        // A batch closes when the index is a nonzero multiple of the batch size. With batch size
        // 10 in the first stage, indexes 10, 20 and so on up to 90 emit, while index 0 at the
        // start of a later stage never does.
        if (counter != 0 && counter % interval == 0) {
            val lastTimestamp = lastSampleTimestamp
            val timeDelta: Long
            // lastSampleTimestamp is 0 only before the first batch has closed, and that case
            // reports a zero interval.
            if (lastTimestamp == 0L) {
                stateCounterA = (stateCounterB + 39) % 128
                timeDelta = 0L
            } else {
                timeDelta = currentTime - lastTimestamp
            }
            // Only dispatchCall's rounding branch accepts a (number, flag) argument array, and
            // with the flag false it returns Math.round(value * 10^4) as a Long. Example: a
            // magnitude sum of 12.34567 over a batch of 10 averages to 1.234567 and is stored as
            // 12346.0.
            accumulatedTime = (dispatchCall(arrayOf<Any?>(accumulatedTime / interval, false), 390453728, -390453727, System.currentTimeMillis().toInt()) as Long).toDouble()
            // The distance sum is scaled and rounded the same way but not averaged.
            accumulatedDelta = (dispatchCall(arrayOf<Any?>(accumulatedDelta, false), 390453728, -390453727, System.currentTimeMillis().toInt()) as Long).toDouble()
            val divisorOffset: Int
            // When timeDelta is 0, the ratio sum is divided by interval - 1 instead of interval,
            // so a batch of 10 divides by 9.
            if (timeDelta == 0L) {
                val offsetCounter = stateCounterB + 63
                stateCounterA = offsetCounter % 128
                if (offsetCounter % 2 == 0) {
                    throw NullPointerException()
                }
                divisorOffset = -1
            } else {
                divisorOffset = 0
            }
            totalDuration = (dispatchCall(arrayOf<Any?>(totalDuration / (divisorOffset + interval), false), 390453728, -390453727, System.currentTimeMillis().toInt()) as Long).toDouble()

            // The local copy lets the null test and the loop length below read the same array.
            val minSamplesArray = minSampleArray
            run statistics@{
                // No recorded extreme and both rounded sums at zero mean the batch had no nonzero
                // magnitude. In that case a short event carrying only timeDelta, interval and a
                // decoded label is sent instead of the full one.
                if (minSamplesArray == null) {
                    stateCounterB = (stateCounterA + 81) % 128
                    if (maxSampleArray == null && accumulatedTime == 0.0 && accumulatedDelta == 0.0) {
                        val label = arrayOfNulls<Any>(1)
                        decodeString(intArrayOf(-343608918, -123896749), 3 - ExpandableListView.getPackedPositionType(0L), label)
                        emitEvent(arrayOf<Any?>(timeDelta, interval, (label[0] as String).intern()))
                        stateCounterB = (stateCounterA + 53) % 128
                        return@statistics
                    }
                }
                // If only the minimum array is missing while a sum is nonzero, the loop runs zero
                // times and both sample strings come out empty.
                val length = minSamplesArray?.size ?: 0
                val minSamples = ArrayList<String>()
                val maxSamples = ArrayList<String>()

                // updateMinMax sets both arrays on the first nonzero magnitude, and both hold
                // per-axis rates of the same orientation length. Indexing maxSampleArray with
                // minSampleArray's length therefore stays in range.
                for (idx in 0 until length) {
                    // Each per-axis rate is scaled by 10^4, rounded and formatted, and the lists
                    // are joined with single spaces. Rates of 30.0 and 40.5 become the formatted
                    // Longs 300000 and 405000.
                    minSamples.add(statsCollector.format(dispatchCall(arrayOf<Any?>(minSampleArray!![idx], false), 390453728, -390453727, System.currentTimeMillis().toInt()) as Long))
                    maxSamples.add(statsCollector.format(dispatchCall(arrayOf<Any?>(maxSampleArray!![idx], false), 390453728, -390453727, System.currentTimeMillis().toInt()) as Long))
                }

                val minRate = minRatio
                // A missing ratio extreme is reported as 0 rather than null, so the event always
                // has nine values.
                val minRateValue = if (minRate != null) {
                    dispatchCall(arrayOf<Any?>(minRate, false), 390453728, -390453727, System.currentTimeMillis().toInt()) as Long
                } else {
                    0L
                }
                val maxRate = maxRatio
                val maxRateValue: Long
                if (maxRate != null) {
                    stateCounterA = (stateCounterB + 19) % 128
                    maxRateValue = dispatchCall(arrayOf<Any?>(maxRate, false), 390453728, -390453727, System.currentTimeMillis().toInt()) as Long
                } else {
                    maxRateValue = 0L
                }

                // The full event's values are, in order: timeDelta, interval, minimum-tick rates,
                // maximum-tick rates, average magnitude, distance sum, minimum ratio, maximum
                // ratio and average ratio. The last five are scaled by 10^4.
                emitEvent(arrayOf<Any?>(timeDelta, interval, StringUtil.join(" ", minSamples), StringUtil.join(" ", maxSamples), accumulatedTime, accumulatedDelta, minRateValue, maxRateValue, totalDuration))
            }

            // The new batch starts at this tick's time, which becomes the base of the next event's
            // timeDelta.
            resetStats(currentTime)
        }

        // The next tick measures change from this moment, whether or not an event was sent.
        window = OrientationSnapshot(orientation, currentTime)
        // Each tick schedules its successor; this chain is what keeps sampling going after the
        // first schedule.
        scheduleNextSample()
    }

    /**
     * Wraps the values in an IPREvent stamped by timeProvider and hands it to the SDK singleton.
     * The array is spread, so each value becomes one list entry.
     */
    private fun emitEvent(data: Array<Any?>) {
        val counter = stateCounterA + 19
        stateCounterB = counter % 128
        if (counter % 2 != 0) {
            NuDetectSDK.getInstance().addEvent(IPREvent.create(eventType, timeProvider, Arrays.asList(*data)))
            throw NullPointerException()
        }
        NuDetectSDK.getInstance().addEvent(IPREvent.create(eventType, timeProvider, Arrays.asList(*data)))
        val nextCounter = stateCounterB + 47
        stateCounterA = nextCounter % 128
        if (nextCounter % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Entry point for raw readings. Types 1 and 2 are the values of Sensor.TYPE_ACCELEROMETER and
     * Sensor.TYPE_MAGNETIC_FIELD, and both are stored; type-1 readings also produce a filtered
     * orientation. Only applySensorValues accepts the (sampler, values, type) argument layout
     * passed here, so other types and null values come back as null.
     */
    internal fun updateSensorData(values: FloatArray?, type: Int) {
        val newOrientation = dispatchCall(arrayOf<Any?>(this, values, type), 1029413871, -1029413869, type) as DoubleArray?
        if (newOrientation != null) {
            // Only a reading that passed the 2-degree filter replaces orientation.
            orientation = newOrientation
            // The first accepted orientation starts the batch at time 0, opens the first window
            // and schedules the first tick. Later orientations only update the field, and the
            // running ticks pick them up.
            if (window == null) {
                stateCounterA = (stateCounterB + 97) % 128
                resetStats(0L)
                updateMinMaxWindow()
            }
        }
        stateCounterB = (stateCounterA + 123) % 128
    }

    /**
     * Opens the first window at the current time and starts the tick chain; updateSensorData calls
     * it after resetStats, so the batch state is clean.
     */
    private fun updateMinMaxWindow() {
        window = OrientationSnapshot(orientation, timeProvider.currentTimeMillis())
        scheduleNextSample()
        stateCounterB = (stateCounterA + 103) % 128
    }

    @Nullable
    @VisibleForTesting
    private fun processSensorValues(values: FloatArray?, sensorType: Int): DoubleArray? {
        return dispatchCall(arrayOf<Any?>(this, values, sensorType), 1029413871, -1029413869, sensorType) as DoubleArray?
    }

    /**
     * Records which ticks had the smallest and largest nonzero magnitude in the batch and keeps
     * copies of their per-axis rates. A zero magnitude is skipped for the extremes but still added
     * to the sum. Example: magnitudes 0, 5 and 3 leave a minimum of 3, a maximum of 5 and a sum of
     * 8.
     */
    private fun updateMinMax(sample: DoubleArray, magnitude: Double) {
        if (magnitude != 0.0) {
            val counter = stateCounterA + 27
            var next = counter % 128
            stateCounterB = next
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
            val min = minMagnitude
            if (min != null) {
                next += 111
                stateCounterA = next % 128
                if (next % 2 == 0) {
                    val minValue = min
                    val unused = 96 / 0
                    if (magnitude < minValue) {
                        minSampleArray = sample.clone()
                        minMagnitude = magnitude
                    }
                } else if (magnitude < min) {
                    minSampleArray = sample.clone()
                    minMagnitude = magnitude
                }
            } else {
                // The first nonzero magnitude of a batch becomes the minimum unconditionally,
                // because resetStats cleared minMagnitude to null.
                minSampleArray = sample.clone()
                minMagnitude = magnitude
            }
            val max = maxMagnitude
            if (max != null) {
                val maxCounter = stateCounterA + 121
                stateCounterB = maxCounter % 128
                if (maxCounter % 2 != 0) {
                    max.toDouble()
                    throw NullPointerException()
                }
                // The comparison is strict, so on a tie the earlier tick's rates are kept.
                if (magnitude > max) {
                    maxSampleArray = sample.clone()
                    maxMagnitude = magnitude
                }
            } else {
                maxSampleArray = sample.clone()
                maxMagnitude = magnitude
            }
        }
        // The sum includes zero magnitudes, so sampleTick's average divides by the full batch size
        // and not by the number of moving ticks.
        accumulatedTime += magnitude
    }

    /**
     * Drains the queue and cancels every future that is still referenced and not yet done; cleared
     * references are simply dropped. The scheduler keeps running, so a tick already executing when
     * this is called still schedules its successor.
     */
    internal fun cancelPending() {
        val counter = stateCounterA + 59
        stateCounterB = counter % 128
        if (counter % 2 != 0) {
            pendingTasks.poll()
            throw NullPointerException()
        }
        var reference = pendingTasks.poll()
        while (reference != null) {
            val loopCounter = stateCounterB + 31
            stateCounterA = loopCounter % 128
            if (loopCounter % 2 == 0) {
                reference.get()
                throw NullPointerException()
            }
            val future = reference.get()
            if (future != null && !future.isDone) {
                val cancelCounter = stateCounterB + 39
                stateCounterA = cancelCounter % 128
                future.cancel(cancelCounter % 2 != 0)
            }
            reference = pendingTasks.poll()
        }
    }

    @Nullable
    private fun filterOrientation(): DoubleArray? {
        val current = currentOrientation()
        val previous = previousOrientation
        if (previous != null) {
            val counter = stateCounterB + 77
            var next = counter % 128
            stateCounterA = next
            if (counter % 2 == 0) {
                val unused = 63 / 0
                if (current == null) {
                    previousOrientation = current
                    return current
                }
            } else if (current == null) {
                // A missing orientation clears the reference, so the next valid reading passes
                // without a comparison.
                previousOrientation = current
                return current
            }
            next += 41
            stateCounterB = next % 128
            if (if (next % 2 != 0)
                    (Math.abs(previous[0] * current[0]) - Math.abs(previous[0] % current[0])) / Math.abs(previous[4] + current[2]) < 2.0
                else
                    Math.abs(previous[0] - current[0]) + Math.abs(previous[1] - current[1]) + Math.abs(previous[2] - current[2]) < 2.0
            ) {
                // A rejected reading leaves previousOrientation unchanged, so small steps add up
                // against the same reference.
                return null
            }
        }
        // With no reference yet, the reading passes straight through and becomes the reference.
        previousOrientation = current
        return current
    }

    /**
     * Clears every per-batch extreme and sum and marks the batch start. orientation, window and
     * lastMagnitude are left as they are, so the next tick still has a baseline and a previous
     * magnitude.
     */
    private fun resetStats(startTime: Long) {
        val counter = stateCounterB
        minSampleArray = null
        minMagnitude = null
        maxSampleArray = null
        maxMagnitude = null
        accumulatedTime = 0.0
        accumulatedDelta = 0.0
        minRatio = null
        maxRatio = null
        totalDuration = 0.0
        lastSampleTimestamp = startTime
        val next = counter + 113
        stateCounterA = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Sends the (sampler, elapsed seconds, magnitude) triple through dispatchCall. Only applyRatio
     * accepts that layout, and computeStatistics makes the same call inline.
     */
    private fun updateRatio(elapsedSeconds: Double, magnitude: Double) {
        dispatchCall(arrayOf<Any?>(this, elapsedSeconds, magnitude), 1030684432, -1030684432, System.identityHashCode(this))
    }

    /**
     * Measures motion between the window snapshot and the current orientation. Example: angle
     * changes of 3, 4 and 0 degrees over 100 ms give per-axis rates of 30, 40 and 0 degrees per
     * second, a distance of 5 and a magnitude of 50, each rounded to four decimals. window must
     * not be null here.
     */
    private fun computeStatistics(currentTime: Long) {
        val deltas = diffArrays(orientation, window!!.samples)
        // Milliseconds become seconds, so 250 ms gives 0.25.
        val elapsedSeconds = (currentTime - window!!.timestamp) * 0.001
        val length = deltas.size
        val rates = DoubleArray(length)
        var sumSquares = 0.0
        for (i in 0 until length) {
            stateCounterA = (stateCounterB + 17) % 128
            val delta = deltas[i]
            // With the flag true the rounding branch divides back by 10^4, so 12.345678 becomes
            // 12.3457.
            rates[i] = dispatchCall(arrayOf<Any?>(delta / elapsedSeconds, true), 390453728, -390453727, System.currentTimeMillis().toInt()) as Double
            sumSquares += Math.pow(delta, 2.0)
        }
        val sqrt = Math.sqrt(sumSquares)
        val magnitude = dispatchCall(arrayOf<Any?>(sqrt / elapsedSeconds, true), 390453728, -390453727, System.currentTimeMillis().toInt()) as Double
        updateMinMax(rates, magnitude)
        // The raw distance in degrees is summed, not the rate.
        accumulatedDelta += sqrt
        // The ratio step reads lastMagnitude before the next line overwrites it, so it compares
        // this tick with the previous one.
        dispatchCall(arrayOf<Any?>(this, elapsedSeconds, magnitude), 1030684432, -1030684432, System.identityHashCode(this))
        lastMagnitude = magnitude
        stateCounterB = (stateCounterA + 5) % 128
    }

    /**
     * Three-stage tick plan that starts fast and slows down. Stage lengths are 100, 300 and 150,
     * delays 100, 200 and 2000 ms, and batch sizes 10, 50 and 30. That comes to roughly 10 s, 60 s
     * and 300 s of ticks before sampling ends.
     */
    internal class SampleSchedule {
        private val stageLengths = intArrayOf(10*10, 10*30, 15*10)
        private val stageDelays = intArrayOf(10*10, 10*20, 20*100)
        private val stageBatchSizes = intArrayOf(1 * 10, 5 * 10, 3 * 10)
        private var stage: Int = 0
        /**
         * count starts at 1 and is incremented before use, so the first window carries index 2 and
         * the first stage yields indexes 2 to 99.
         */
        private var count: Int = 1

        /**
         * When count reaches the stage length it restarts at 0 in the next stage. Stage two yields
         * indexes 0 to 299 at 200 ms and stage three 0 to 149 at 2000 ms, and the call after that
         * returns null. The stage index then stays past the end of the arrays, so callers stop at
         * the first null.
         */
        fun nextWindow(): SamplingWindow? {
            count++

            if (count >= stageLengths[stage]) {
                count = 0
                stage++
                if (stage >= stageLengths.size) {
                    return null
                }
            }

            return SamplingWindow(
                stageDelays[stage],
                count,
                stageBatchSizes[stage]
            )
        }
    }

    /**
     * Pairs an orientation array, which may be null, with the millisecond time at which it was
     * captured.
     */
    class OrientationSnapshot internal constructor(internal val samples: DoubleArray?, internal val timestamp: Long) {

        companion object {
            /**
             * Difference table and seed read by decodeSnapshotName; initSnapshotNameTable sets
             * them.
             */
            private var snapshotNameTable: ByteArray? = null
            private var snapshotNameSeed = 0
            private var snapshotCounterA = 0
            private var snapshotCounterB = 1
            /**
             * Table and key for decodeSnapshotText, both stored XOR-masked and unmasked on each
             * call.
             */
            private var snapshotDigraphTable: CharArray? = null
            private var snapshotDigraphKey = '\u0000'

            /**
             * Runs once when the companion is first used, before any decode call.
             */
            init {
                initSnapshotNameTable()
                snapshotDigraphTable = charArrayOf()
                snapshotDigraphKey = '\u9980'
            }

            @JvmStatic
            fun enableDeviceAttributes(first: Long, second: Long) {
                val b = snapshotNameTable!![21]
                val b1 = b
                val os = arrayOfNulls<Any>(1)
                decodeSnapshotName(b, b1, b1.toInt(), os)
                // The class name comes from decodeSnapshotName; the member names below come from
                // decodeSnapshotText.
                val holderClass = Class.forName(os[0] as String?)
                val nameLength = 9 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                val b2 = ((KeyEvent.getMaxKeyCode() shr 16) + 70).toByte()
                val os1 = arrayOfNulls<Any>(1)
                decodeSnapshotText("", nameLength, b2, os1)
                holderClass.getField(os1[0] as String?).get(null)
                val lockNameLength = 9 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                val b3 = (TextUtils.getCapsMode("", 0, 0) + 70).toByte()
                val os2 = arrayOfNulls<Any>(1)
                decodeSnapshotText("", lockNameLength, b3, os2)
                // Reading, creating and installing the instance all happen under this lock, so two
                // callers cannot both create one.
                val provider: Any? = synchronized(DeviceAttributesProvider::class.java.getField(os2[0] as String?).get(null)!!) {
                    val existing: Any? = try {
                        val getterLength = 21 - TextUtils.indexOf("", "", 0, 0)
                        val getterShift = (53 - TextUtils.lastIndexOf("", '0')).toByte()
                        val os3 = arrayOfNulls<Any>(1)
                        decodeSnapshotText("", getterLength, getterShift, os3)
                        val method = DeviceAttributesProvider::class.java.getMethod(os3[0] as String?)
                        method.isAccessible = true
                        method.invoke(null)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // A null from the getter means no instance exists yet, so one is built and
                    // stored before being read back.
                    if (existing == null) {
                        val fieldLength = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 9
                        val fieldShift = ((ViewConfiguration.getScrollBarSize() shr 8) + 70).toByte()
                        val os3 = arrayOfNulls<Any>(1)
                        decodeSnapshotText("", fieldLength, fieldShift, os3)
                        DeviceAttributesProvider::class.java.getField(os3[0] as String?).get(null)
                        val created: Any? = try {
                            val declaredConstructor = DeviceAttributesProvider::class.java
                                .getDeclaredConstructor(DefaultConstructorMarker::class.java)
                            declaredConstructor.isAccessible = true
                            // The constructor's only parameter is a DefaultConstructorMarker,
                            // passed as null.
                            declaredConstructor.newInstance(*arrayOf<Any?>(null))
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        try {
                            val length = PointF.length(0.0f, 0.0f)
                            val setterLength = 21 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val setterShift = ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 86).toByte()
                            val os5 = arrayOfNulls<Any>(1)
                            decodeSnapshotText("", setterLength, setterShift, os5)
                            val method = DeviceAttributesProvider::class.java.getMethod(os5[0] as String?, DeviceAttributesProvider::class.java)
                            method.isAccessible = true
                            method.invoke(null, created)
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                    }
                    // The instance is read back through the getter, so the value checked and
                    // enabled below is whatever is installed, whether it was found or just
                    // created.
                    val current: Any? = try {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val getterLength = globalActionKeyTimeout.sign + 20
                        val getterShift = (Color.blue(0) + 54).toByte()
                        val os3 = arrayOfNulls<Any>(1)
                        decodeSnapshotText("", getterLength, getterShift, os3)
                        val method = DeviceAttributesProvider::class.java.getMethod(os3[0] as String?)
                        method.isAccessible = true
                        method.invoke(null)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    try {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val checkLength = elapsedRealtimeNanos.sign + 11
                        val checkShift = (96 - Color.green(0)).toByte()
                        val os4 = arrayOfNulls<Any>(1)
                        decodeSnapshotText("", checkLength, checkShift, os4)
                        // Passes the instance to a one-argument static method of Kotlin's
                        // Intrinsics, whose name is decoded; an exception there aborts the enable
                        // step.
                        val method = Intrinsics::class.java.getMethod(os4[0] as String?, Any::class.java)
                        method.isAccessible = true
                        method.invoke(null, current)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    current
                }
                // Runs after the lock is released: the Boolean-taking method is called with true
                // on the instance the synchronized block returned.
                try {
                    val enableLength = 15 - View.MeasureSpec.getSize(0)
                    val enableShift = (57 - TextUtils.lastIndexOf("", '0')).toByte()
                    val os4 = arrayOfNulls<Any>(1)
                    decodeSnapshotText("", enableLength, enableShift, os4)
                    val method = DeviceAttributesProvider::class.java.getMethod(os4[0] as String?, Boolean::class.javaPrimitiveType!!)
                    method.isAccessible = true
                    method.invoke(provider, true)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }

            /**
             * Rebuilds an ISO-8859-1 string of 53 - 2*base bytes from a difference table. The
             * first byte is step*4 + 99, and each following byte is the previous value minus
             * table[position] minus 3. position starts at offset*4 + 4 and moves forward one entry
             * per byte, and values are truncated to bytes when stored.
             */
            private fun decodeSnapshotName(base: Byte, step: Byte, offset: Int, out: Array<Any?>) {
                var value = step * 4 + 99
                val table = snapshotNameTable
                val doubled = base * 2
                var position = offset * 4 + 4
                val bytes = ByteArray(53 - doubled)
                val last = 52 - doubled
                var index: Int
                if (table == null) {
                    value = position + -value - 3
                    position++
                    index = 0
                } else {
                    index = 0
                }
                while (true) {
                    bytes[index] = value.toByte()
                    if (index == last) {
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    index++
                    value = value + -table!![position] - 3
                    position++
                }
            }

            /**
             * Reverses a pair-wise substitution over a square table whose side comes from
             * snapshotDigraphKey, then XORs every char with 0x359a. An odd last char and pairs of
             * equal chars are only shifted down by shift. Other pairs follow reverse
             * Playfair-style rules with wrap-around: a shared column takes the row above, a shared
             * row takes the column to the left, and otherwise each char takes the other's column.
             */
            private fun decodeSnapshotText(source: String?, length: Int, shift: Byte, out: Array<Any?>) {
                val counter = snapshotCounterB + 107
                snapshotCounterA = counter % 128
                val chars: CharArray?
                if (counter % 2 != 0) {
                    val unused = 96 / 0
                    chars = source?.toCharArray()
                } else {
                    chars = source?.toCharArray()
                }
                val state = DigraphState()
                // The stored table stays masked; it is unmasked into a fresh array on every call.
                var table = snapshotDigraphTable
                if (table != null) {
                    val tableLength = table.size
                    val decoded = CharArray(tableLength)
                    for (i in 0 until tableLength) {
                        snapshotCounterA = (snapshotCounterB + 15) % 128
                        decoded[i] = (table[i].code.toLong() xor 0xc96777365cf79985uL.toLong()).toInt().toChar()
                    }
                    table = decoded
                }
                // Side length m of the table, where char c sits at row c / m and column c % m.
                // With m = 5, char 7 is at row 1, column 2.
                val modulus = (0xc96777365cf79985uL.toLong() xor snapshotDigraphKey.code.toLong()).toInt().toChar()
                val result = CharArray(length)
                val pairLength: Int
                if (length % 2 != 0) {
                    pairLength = length - 1
                    result[pairLength] = (chars!![pairLength].code - shift).toChar()
                } else {
                    pairLength = length
                }
                if (pairLength > 1) {
                    state.index = 0
                    while (true) {
                        var pos = state.index
                        if (pos >= pairLength) {
                            break
                        }
                        var counterB = snapshotCounterB
                        val next = counterB + 9
                        var nextMod = next % 128
                        snapshotCounterA = nextMod
                        val firstChar = chars!![pos]
                        state.first = firstChar
                        val secondChar = if (next % 2 != 0) chars[pos shl 1] else chars[pos + 1]
                        state.second = secondChar
                        if (firstChar == secondChar) {
                            result[pos] = (state.first.code - shift).toChar()
                            result[pos + 1] = (state.second.code - shift).toChar()
                        } else {
                            val m = modulus.code
                            val first = state.first
                            val row1 = first.code / m
                            state.row1 = row1
                            val col1 = first.code % m
                            state.col1 = col1
                            val second = state.second
                            val row2 = second.code / m
                            state.row2 = row2
                            val col2 = second.code % m
                            state.col2 = col2
                            if (col1 == col2) {
                                counterB += 53
                                snapshotCounterA = counterB % 128
                                // Adding m - 1 instead of subtracting 1 keeps the modulo
                                // non-negative, so with m = 5 row 0 wraps to row 4.
                                val shiftedRow1 = (row1 + m - 1) % m
                                state.row1 = shiftedRow1
                                val shiftedRow2 = (row2 + m - 1) % m
                                state.row2 = shiftedRow2
                                result[pos] = table!![shiftedRow1 * m + col1]
                                result[pos + 1] = table[shiftedRow2 * m + col2]
                            } else if (row1 == row2) {
                                nextMod += 111
                                snapshotCounterB = nextMod % 128
                                // Same wrap on columns: with m = 5, columns 0 and 3 move to 4 and
                                // 2.
                                val shiftedCol1 = (col1 + m - 1) % m
                                state.col1 = shiftedCol1
                                val shiftedCol2 = (col2 + m - 1) % m
                                state.col2 = shiftedCol2
                                result[pos] = table!![row1 * m + shiftedCol1]
                                result[pos + 1] = table[row2 * m + shiftedCol2]
                            } else {
                                // Rectangle case: each char keeps its own row and takes its
                                // partner's column.
                                result[pos] = table!![row1 * m + col2]
                                result[pos + 1] = table[row2 * m + col1]
                            }
                        }
                        pos += 2
                        state.index = pos
                    }
                }
                // The final XOR covers the whole result, including shifted chars and the odd tail.
                for (i in 0 until length) {
                    result[i] = (result[i].code xor 0x359a).toChar()
                }
                out[0] = String(result)
            }

            @JvmStatic
            fun initSnapshotNameTable() {
                snapshotNameTable = byteArrayOf()
                snapshotNameSeed = 137
            }
        }
    }

    /**
     * Parameters of one tick: the delay before it runs, its index within the stage, and the batch
     * size used for the emit test.
     */
    internal class SamplingWindow(
        val delayMs: Int,
        val sampleIndex: Int,
        val samplesPerEvent: Int
    )

    /**
     * Runnable that performs one sampler tick and then the environment check.
     */
    private class ScheduledTask(
        private val sampler: MotionSampler,
        private val sampleWindow: SamplingWindow
    ) : Runnable {

        override fun run() {
            // Sampling runs first, so the tick and its rescheduling happen even if the check below
            // throws.
            sampler.sampleTick(sampleWindow.sampleIndex, sampleWindow.samplesPerEvent)
            // The static Long field holding the time of the last check is resolved once through
            // ReflectionCache and kept under its numeric id.
            var timestampField = ReflectionCache.get(-2034573238)
            if (timestampField == null) {
                val c = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                val maxVolume = AudioTrack.getMaxVolume()
                val nameLength = 656 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val nameOffset = elapsedRealtime.sign + 42
                val table = nameTableA
                val b = table!![28]
                val b1 = table[14]
                val os = arrayOfNulls<Any>(1)
                decodeNameA(b, (b + 4).toByte().toInt(), b1.toShort(), os)
                timestampField = ReflectionCache.resolve(c, nameLength, nameOffset, -1828491344, false, os[0] as String?, null)
            }
            // -1 means no check time has been stored, which skips straight to a fresh check.
            val lastCheck = (timestampField as Field).getLong(null)
            val result: Array<Any?> = kotlin.run resultBlock@{
                if (lastCheck != -1L) {
                    val os1 = arrayOfNulls<Any>(1)
                    decodeDigraph(ExpandableListView.getPackedPositionGroup(0L) + 22, (85 - Gravity.getAbsoluteGravity(0, 0)).toByte(), "", os1)
                    val clockClass = Class.forName(os1[0] as String?)
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val os2 = arrayOfNulls<Any>(1)
                    decodeDigraph(16 - elapsedCpuTime.sign, (TextUtils.indexOf("", '0', 0) + 66).toByte(), "", os2)
                    // A stored result is reused while the reflected clock reads no more than 1936
                    // past the stored time. The reused copy gets a new slot-9 value mixed from
                    // this task's identity hash.
                    if (lastCheck + 1936L >= (clockClass.getDeclaredMethod(os2[0] as String?).invoke(null) as Long)) {
                        checkCounterA = (checkCounterB + 27) % 128
                        var resultField = ReflectionCache.get(-31470479)
                        if (resultField == null) {
                            val length = PointF.length(0.0f, 0.0f)
                            val c1 = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()
                            val nameLength = Drawable.resolveOpacity(0, 0) + 655
                            val nameOffset = TextUtils.getCapsMode("", 0, 0) + 43
                            val table = nameTableA
                            val b2 = table!![28]
                            val b3 = (-table[23]).toByte()
                            val os3 = arrayOfNulls<Any>(1)
                            decodeNameA(b2, (b2 + 3).toByte().toInt(), b3.toShort(), os3)
                            resultField = ReflectionCache.resolve(c1, nameLength, nameOffset, -341425269, false, os3[0] as String?, null)
                        }
                        val cached = (resultField as Field).get(null) as Array<Any?>
                        val copy = copyResult(cached)
                        val identityHashCode = System.identityHashCode(this)
                        val t5 = (0xfc49a763.toInt() or identityHashCode).inv() or 0x1a44080
                        val t6 = 1578739740 + t5 * 992 + (t5 or (identityHashCode.inv() or 0x4bbe79dc).inv()) * -496 + (identityHashCode or 0x49ac61c0) * 496 + 1971649700
                        // These lines and the next form one xorshift32 step (left 13, right 17,
                        // left 5) applied to the mixed value.
                        val t7 = (t6 shl 13) xor t6
                        val t8 = t7 xor (t7 ushr 17)
                        (copy[9] as IntArray)[0] = t8 xor (t8 shl 5)
                        return@resultBlock copy
                    }
                }
                val os1 = arrayOfNulls<Any>(1)
                decodeDigraph(KeyEvent.normalizeMetaState(0) + 16, (111 - (android.os.Process.myTid() shr 22)).toByte(), "", os1)
                val hashClass = Class.forName(os1[0] as String?)
                val offsetBefore = TextUtils.getOffsetBefore("", 0)
                val c1 = (16594 - TextUtils.indexOf("", "", 0)).toChar()
                val os2 = arrayOfNulls<Any>(1)
                decodeStream("", "", offsetBefore, "", c1, os2)
                // A hash of this task, from a reflected static one-Object method, becomes the
                // first argument of the check.
                val intValue = hashClass.getMethod(os2[0] as String?, Any::class.java).invoke(null, this) as Int
                val fresh: Array<Any?> = try {
                    // The check method takes three ints and returns the ten-slot result array that
                    // copyResult expects.
                    val args = arrayOf<Any?>(intValue, 0, 1971649700)
                    var checkMethod = ReflectionCache.get(229225176)
                    if (checkMethod == null) {
                        val c2 = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                        val nameLength = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 655
                        val nameOffset = 43 - View.MeasureSpec.getSize(0)
                        val b1 = nameTableA!![7]
                        val b2 = b1
                        val os4 = arrayOfNulls<Any>(1)
                        decodeNameA(b1, b2.toInt(), b2.toShort(), os4)
                        val intType = Int::class.javaPrimitiveType!!
                        checkMethod = ReflectionCache.resolve(c2, nameLength, nameOffset, 403717410, false, os4[0] as String?, arrayOf<Class<*>>(intType, intType, intType))
                    }
                    (checkMethod as Method).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The fresh result is stored in a static field and its time recorded below, so
                // ticks within the reuse span skip the check.
                var resultField = ReflectionCache.get(-31470479)
                if (resultField == null) {
                    val c2 = ExpandableListView.getPackedPositionType(0L).toChar()
                    val nameLength = (ViewConfiguration.getPressedStateDuration() shr 16) + 655
                    val nameOffset = View.resolveSizeAndState(0, 0, 0) + 43
                    val table = nameTableA
                    val b1 = table!![28]
                    val b2 = (-table[23]).toByte()
                    val os3 = arrayOfNulls<Any>(1)
                    decodeNameA(b1, (b1 + 3).toByte().toInt(), b2.toShort(), os3)
                    resultField = ReflectionCache.resolve(c2, nameLength, nameOffset, -341425269, false, os3[0] as String?, null)
                }
                (resultField as Field).set(null, fresh)
                val timestamp: Long = try {
                    val minVolume = AudioTrack.getMinVolume()
                    val classLength = 22 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
                    val classShift = (85 - ExpandableListView.getPackedPositionGroup(0L)).toByte()
                    val os3 = arrayOfNulls<Any>(1)
                    decodeDigraph(classLength, classShift, "", os3)
                    val clockClass = Class.forName(os3[0] as String?)
                    val minVolume1 = AudioTrack.getMinVolume()
                    val methodLength = (if (minVolume1 > 0.0f) 1 else if (minVolume1 == 0.0f) 0 else -1) + 15
                    val minVolume2 = AudioTrack.getMinVolume()
                    val methodShift = (65 - (if (minVolume2 > 0.0f) 1 else if (minVolume2 == 0.0f) 0 else -1)).toByte()
                    val os4 = arrayOfNulls<Any>(1)
                    decodeDigraph(methodLength, methodShift, "", os4)
                    clockClass.getDeclaredMethod(os4[0] as String?).invoke(null) as Long
                } catch (e: Exception) {
                    // Any failure to read the clock surfaces as a plain RuntimeException without
                    // its cause.
                    throw RuntimeException()
                }
                var timestampSetter = ReflectionCache.get(-2034573238)
                if (timestampSetter == null) {
                    val c2 = (ImageFormat.getBitsPerPixel(0) + 1).toChar()
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val nameLength = 655 - packedPositionForGroup.sign
                    val nameOffset = TextUtils.getTrimmedLength("") + 43
                    val table = nameTableA
                    val b1 = table!![28]
                    val b2 = table[14]
                    val os3 = arrayOfNulls<Any>(1)
                    decodeNameA(b1, (b1 + 4).toByte().toInt(), b2.toShort(), os3)
                    timestampSetter = ReflectionCache.resolve(c2, nameLength, nameOffset, -1828491344, false, os3[0] as String?, null)
                }
                (timestampSetter as Field).set(null, timestamp)
                checkCounterB = (checkCounterA + 73) % 128
                fresh
            }
            // Equal seed and status slots mean the check passed: only a new slot-9 value is
            // computed, and nothing is reported.
            val second = (result[1] as IntArray)[0]
            val first = (result[0] as IntArray)[0]
            if (first == second) {
                val previousHash = (result[9] as IntArray)[0]
                val copy = copyResult(result)
                val identityHashCode = System.identityHashCode(this)
                val t6 = previousHash + (-701421136 + (0xfbfbddb7.toInt() or identityHashCode) * -627
                        + ((0xb6a42bed.toInt() or identityHashCode).inv() or 0x406e64a) * -627
                        + ((identityHashCode or 0x406e64a).inv() or (identityHashCode.inv() or 0x495bd412).inv()) * 627)
                val t7 = (t6 shl 13) xor t6
                val t8 = t7 xor (t7 ushr 17)
                (copy[9] as IntArray)[0] = t8 xor (t8 shl 5)
                return
            }
            // On a mismatch the seven text slots are collected, and a reflected static method is
            // called with a Long derived from seed and status plus a fixed Long.
            val list = ArrayList<String?>()
            list.add(result[2] as String?)
            list.add(result[3] as String?)
            list.add(result[4] as String?)
            list.add(result[5] as String?)
            list.add(result[6] as String?)
            list.add(result[7] as String?)
            list.add(result[8] as String?)
            // Status XOR seed leaves the mask that flipped the status. A mask of 0x14 gives 0x14
            // in the low bits before the high constant is XORed in.
            val mixed = (second xor first).toLong() xor 0x4d2820400000000L
            try {
                val args = arrayOf<Any?>(mixed, 80904709L)
                val b = (nameSeedB and 5).toByte()
                val b1 = b
                val os2 = arrayOfNulls<Any>(1)
                decodeNameB(b, b1.toShort(), b1.toInt(), os2)
                val reportClass = Class.forName(os2[0] as String?)
                val b2 = nameTableB!![0]
                val b3 = b2
                val os3 = arrayOfNulls<Any>(1)
                decodeNameB(b2, b3.toShort(), b3.toInt(), os3)
                val longType = Long::class.javaPrimitiveType!!
                reportClass.getMethod(os3[0] as String?, longType, longType).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val previousHash = (result[9] as IntArray)[0]
            val copy = copyResult(result)
            val invertedHash = System.identityHashCode(this).inv()
            val t7 = previousHash + (-766721411 + (0xffaf7ebf.toInt() or invertedHash).inv() * -783
                    + ((invertedHash or 0x2a8f388e).inv() or 0xdd2c7e31.toInt()) * 783)
            val t8 = (t7 shl 13) xor t7
            val t9 = t8 xor (t8 ushr 17)
            (copy[9] as IntArray)[0] = t9 xor (t9 shl 5)
        }

        companion object {
            /**
             * Difference tables and seeds for decodeNameA and decodeNameB, filled by the init
             * functions below.
             */
            private var nameTableA: ByteArray? = null
            private var nameSeedA = 0
            private var nameTableB: ByteArray? = null
            private var nameSeedB = 0
            private var taskCounterA = 0
            private var taskCounterB = 0
            private var checkCounterA = 0
            private var checkCounterB = 0
            /**
             * Key material for decodeDigraph and decodeStream. Each decode unmasks it on the fly
             * with a fixed XOR constant, so the stored values never change.
             */
            private var digraphTable: CharArray? = null
            private var digraphKey = '\u0000'
            private var streamKey = 0L
            private var streamSalt = 0
            private var streamMask = '\u0000'

            /**
             * Sets every table and key before the first decode call; initNameTableB runs before
             * initNameTableA.
             */
            init {
                nameSeedB = 0
                taskCounterB = 1
                initNameTableB()
                initNameTableA()
                checkCounterA = 0
                checkCounterB = 1
                digraphTable = charArrayOf()
                digraphKey = '\u9983'
                streamKey = 1007666013347127848L
                streamSalt = -172978915
                streamMask = '\u8d1d'
            }

            // Copies the seed, status and text slots of a check result into a fresh array with an empty hash slot.
            private fun copyResult(source: Array<Any?>): Array<Any?> {
                val first = (source[0] as IntArray)[0]
                val second = (source[1] as IntArray)[0]
                val texts = Array(7) { source[it + 2] as String? }
                val copy = arrayOfNulls<Any>(10)
                copy[0] = intArrayOf(first)
                copy[1] = intArrayOf(second)
                for (n in 0 until 7) {
                    copy[n + 2] = texts[n]
                }
                // Slot 9 starts at zero; callers write the new hash into the copy after copying.
                copy[9] = IntArray(1)
                return copy
            }

            /**
             * Rebuilds an ISO-8859-1 string of count*3 + 2 bytes. The first byte is 101 - 34*base,
             * and each next byte adds table[position] - 4 to the previous value, reading from
             * position 33 - offset onward. With count 1 that makes four bytes: the initial value
             * followed by three table steps.
             */
            private fun decodeNameA(base: Byte, count: Int, offset: Short, out: Array<Any?>) {
                val table = nameTableA
                var value = 101 - base * 34
                val size = count * 3
                var position = 33 - offset
                val bytes = ByteArray(size + 2)
                val last = size + 1
                var index = -1
                if (table == null) {
                    val sum = value + position
                    position++
                    value = sum - 4
                    index = -1
                }
                while (true) {
                    index++
                    bytes[index] = value.toByte()
                    if (index == last) {
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    val next = table!![position]
                    position++
                    value = value + next - 4
                }
            }

            /**
             * Same pair-substitution decoder as decodeSnapshotText, driven by digraphTable and
             * digraphKey, with the second char of each pair always taken from pos + 1. source
             * supplies the cipher chars and needs at least length of them.
             */
            private fun decodeDigraph(length: Int, shift: Byte, source: String?, out: Array<Any?>) {
                val chars: CharArray?
                if (source != null) {
                    val counter = taskCounterA + 89
                    taskCounterB = counter % 128
                    if (counter % 2 == 0) {
                        source.toCharArray()
                        throw NullPointerException()
                    }
                    chars = source.toCharArray()
                } else {
                    chars = null
                }
                val state = DigraphState()
                var table = digraphTable
                if (table != null) {
                    taskCounterA = (taskCounterB + 3) % 128
                    val tableLength = table.size
                    val decoded = CharArray(tableLength)
                    for (i in 0 until tableLength) {
                        decoded[i] = (table[i].code.toLong() xor 0xc96777365cf79985uL.toLong()).toInt().toChar()
                    }
                    table = decoded
                }
                val modulus = (0xc96777365cf79985uL.toLong() xor digraphKey.code.toLong()).toInt().toChar()
                val result = CharArray(length)
                val pairLength: Int
                // An odd length leaves the last char unpaired, and it is only shifted down by
                // shift.
                if (length % 2 != 0) {
                    val counter = (taskCounterA + 37) % 128
                    taskCounterB = counter
                    pairLength = length - 1
                    result[pairLength] = (chars!![pairLength].code - shift).toChar()
                    taskCounterA = (counter + 91) % 128
                } else {
                    pairLength = length
                }
                if (pairLength > 1) {
                    state.index = 0
                    while (true) {
                        var pos = state.index
                        if (pos >= pairLength) {
                            break
                        }
                        val first = chars!![pos]
                        state.first = first
                        val second = chars[pos + 1]
                        state.second = second
                        // A pair of equal chars has no distinct cells to look up, so both chars
                        // are only shifted down.
                        if (first == second) {
                            result[pos] = (first.code - shift).toChar()
                            result[pos + 1] = (second.code - shift).toChar()
                        } else {
                            val m = modulus.code
                            val row1 = first.code / m
                            state.row1 = row1
                            val col1 = first.code % m
                            state.col1 = col1
                            val row2 = second.code / m
                            state.row2 = row2
                            val col2 = second.code % m
                            state.col2 = col2
                            if (col1 == col2) {
                                val counter = taskCounterB
                                taskCounterA = (counter + 25) % 128
                                // Rows wrap upward, so with m = 5 row 0 becomes row 4.
                                val shiftedRow1 = (row1 + m - 1) % m
                                state.row1 = shiftedRow1
                                val shiftedRow2 = (row2 + m - 1) % m
                                state.row2 = shiftedRow2
                                result[pos] = table!![shiftedRow1 * m + col1]
                                result[pos + 1] = table[shiftedRow2 * m + col2]
                                taskCounterA = (counter + 1) % 128
                            } else if (row1 == row2) {
                                val shiftedCol1 = (col1 + m - 1) % m
                                state.col1 = shiftedCol1
                                val shiftedCol2 = (col2 + m - 1) % m
                                state.col2 = shiftedCol2
                                result[pos] = table!![row1 * m + shiftedCol1]
                                result[pos + 1] = table[row2 * m + shiftedCol2]
                            } else {
                                result[pos] = table!![row1 * m + col2]
                                result[pos + 1] = table[row2 * m + col1]
                            }
                        }
                        pos += 2
                        state.index = pos
                    }
                }
                // The closing XOR with 0x359a covers every char, paired or not.
                for (i in 0 until length) {
                    taskCounterA = (taskCounterB + 81) % 128
                    result[i] = (result[i].code xor 0x359a).toChar()
                }
                out[0] = String(result)
            }

            /**
             * Reverses a keystream. Two four-char registers, copied from seedText and keyText and
             * perturbed by mask and offset, produce one 16-bit value per output char. That value
             * is XORed with the cipher char and with constants unfolded from streamKey, streamSalt
             * and streamMask. seedText and keyText each need at least four chars, and a null for
             * any of the three texts throws.
             */
            private fun decodeStream(seedText: String?, cipherText: String?, offset: Int, keyText: String?, mask: Char, out: Array<Any?>) {
                val keyChars: CharArray?
                if (keyText != null) {
                    taskCounterB = (taskCounterA + 99) % 128
                    keyChars = keyText.toCharArray()
                } else {
                    keyChars = null
                }
                val cipherChars: CharArray?
                if (cipherText != null) {
                    val counter = taskCounterB + 53
                    taskCounterA = counter % 128
                    if (counter % 2 != 0) {
                        cipherChars = cipherText.toCharArray()
                        val unused = 63 / 0
                    } else {
                        cipherChars = cipherText.toCharArray()
                    }
                } else {
                    cipherChars = null
                }
                val seedChars: CharArray?
                if (seedText != null) {
                    val counter = taskCounterA + 41
                    taskCounterB = counter % 128
                    if (counter % 2 == 0) {
                        seedChars = seedText.toCharArray()
                        val unused = 5 / 0
                    } else {
                        seedChars = seedText.toCharArray()
                    }
                } else {
                    seedChars = null
                }
                val state = StreamState()
                val seedLength = seedChars!!.size
                val seedCopy = CharArray(seedLength)
                val keyLength = keyChars!!.size
                val keyCopy = CharArray(keyLength)
                System.arraycopy(seedChars, 0, seedCopy, 0, seedLength)
                System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
                // mask changes only the first seed char and offset only the third key char, so two
                // calls with the same texts differ through these two inputs.
                seedCopy[0] = (seedCopy[0].code xor mask.code).toChar()
                keyCopy[2] = (keyCopy[2].code + offset.toChar().code).toChar()
                val outLength = cipherChars!!.size
                val decoded = CharArray(outLength)
                state.index = 0
                while (true) {
                    var pos = state.index
                    if (pos >= outLength) {
                        break
                    }
                    // Multiply-with-carry step: value = (seed[pos % 4] * 32718 + key[(pos + 2) %
                    // 4]) % 65535, and a quotient goes back into the key register, so each output
                    // depends on all earlier ones. Example: seed char 2 and addend 5 give 65441,
                    // below 65535, so the value is 65441.
                    val nextIndex = (pos + 2) % 4
                    val carryIndex = (pos + 3) % 4
                    val product = seedCopy[pos % 4].code * 32718
                    val addend = keyCopy[nextIndex]
                    val value = ((product + addend.code) % 65535).toChar()
                    state.value = value
                    // The carry uses the seed char at carryIndex before it is overwritten below,
                    // and the new value then replaces that seed char.
                    keyCopy[carryIndex] = ((seedCopy[carryIndex].code * 32718 + addend.code) / 65535).toChar()
                    seedCopy[carryIndex] = value
                    decoded[pos] = (cipherChars[pos].code.toLong() xor value.code.toLong()
                            xor (streamKey xor 0x81993e9cf5b08d1duL.toLong())
                            xor (streamSalt.toLong() xor 0x81993e9cf5b08d1duL.toLong()).toInt().toLong()
                            xor (streamMask.code.toLong() xor 0x81993e9cf5b08d1duL.toLong()).toInt().toChar().code.toLong()).toInt().toChar()
                    pos++
                    state.index = pos
                }
                out[0] = String(decoded)
            }

            /**
             * Rebuilds an ISO-8859-1 string of count*66 + 3 bytes. The first byte is seed*63 + 36,
             * and each next byte adds table[position] - 7. The first read is one past 72 -
             * 68*base, because position is incremented before each read.
             */
            private fun decodeNameB(base: Byte, seed: Short, count: Int, out: Array<Any?>) {
                val size = count * 66 + 3
                val table = nameTableB
                var value = seed * 63 + 36
                var position = 72 - base * 68
                val bytes = ByteArray(size)
                var index = 0
                if (table == null) {
                    value = size + position - 7
                }
                while (true) {
                    position++
                    val next = index + 1
                    bytes[index] = value.toByte()
                    if (next == size) {
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    value = value + table!![position] - 7
                    index = next
                }
            }

            @JvmStatic
            fun initNameTableA() {
                nameTableA = byteArrayOf()
                nameSeedA = 63
            }

            @JvmStatic
            fun initNameTableB() {
                nameTableB = byteArrayOf()
                nameSeedB = 243
            }

            // Result layout: [0] seed, [1] status, [2] detail text, [3] check hash.
            @JvmStatic
            fun checkEnvironment(seed: Int, salt: Int): Array<Any?> {
                // Runs the probes in order and returns at the first one that moves the status away
                // from seed. Each result gets a slot-3 hash mixed from seed and salt and finished
                // by an xorshift32 step. Statuses: seed xor 1 when a probed boolean is true, seed
                // xor 2 when setup fails, seed xor 0xa from the time test, seed xor 0x14 from the
                // file tests, and seed when all pass.
                checkCounterA = (checkCounterB + 119) % 128
                val passed: Array<Any?>? = run firstCheck@{
                    var key = 0
                    var keyChar = '\u0000'
                    try {
                        // Builds a decoding key and a char mask from view configuration values and
                        // seed. The sums rely on identities such as (a xor b) + ((a and b) shl 1)
                        // = a + b and ((a or b) shl 1) - (a xor b) = a + b.
                        key = 217559436 - (-(ViewConfiguration.getFadingEdgeLength() shr 16)).inv()
                        val mode = -View.MeasureSpec.getMode(0)
                        val t4 = mode * 567
                        val t5 = ((t4 or 0xfeb5c815.toInt()) shl 1) - (t4 xor 0xfeb5c815.toInt())
                        val t6 = mode.inv()
                        val t7 = (0x959f or t6).inv()
                        val t8 = (mode.inv() or seed).inv()
                        val t9 = -(-(((t7 xor t8) or (t7 and t8)) * -566))
                        val t10 = (t5 xor t9) + ((t5 and t9) shl 1)
                        val t11 = (mode or 0xffff6a60.toInt()).inv() * 566
                        val t12 = (t10 and t11) + (t11 or t10)
                        val t13 = t6 or 0xffff6a60.toInt()
                        val t14 = ((t13 and seed) or (t13 xor seed)).inv() * 566
                        keyChar = ((t12 xor t14) + ((t12 and t14) shl 1)).toChar()
                    } catch (e: Exception) {
                        return@firstCheck null
                    }
                    // Two method names are decoded before the loop; any exception here counts as a
                    // failed setup.
                    val names = arrayOfNulls<String>(2)
                    var index = 0
                    try {
                        val os1 = arrayOfNulls<Any>(1)
                        decodeStream("", "", key, "", keyChar, os1)
                        names[0] = os1[0] as String?
                        val lastIndex = -(-TextUtils.lastIndexOf("", '0'))
                        val mode = -View.MeasureSpec.getMode(0)
                        val os2 = arrayOfNulls<Any>(1)
                        decodeStream("", "", (lastIndex xor 1) + ((lastIndex and 1) shl 1), "",
                                (((mode or 0xdc82) shl 1) - (mode xor 0xdc82)).toChar(), os2)
                        names[1] = os2[0] as String?
                        index = 0
                    } catch (e: Exception) {
                        return@firstCheck null
                    }
                    // Each name is called as a static no-argument Boolean method on a decoded
                    // class. Reaching index 2 means both returned false, so the result keeps
                    // status equal to seed.
                    while (true) {
                        if (index >= 2) {
                            try {
                                val result = arrayOf<Any?>(intArrayOf(seed), intArrayOf(seed), null, IntArray(1))
                                val t4 = seed.inv()
                                val t5 = -1534784046 + ((t4 or 0x491aa9ce).inv() or 0xa0845020.toInt() or (0xfef5f77b.toInt() or seed).inv()) * 717 +
                                        ((0x491aa9ce or seed).inv() or ((0xfef5f77b.toInt() or t4).inv() or 0xa0845020.toInt())) * 717
                                val t6 = -(-(t5 * 1435))
                                val t7 = (t6 shl 1) - t6
                                val t8 = -(-((t5.inv() or t5) * -1434))
                                val t9 = (t4 or t5).inv()
                                val t10 = t5.inv()
                                val t11 = (t9 and t10) or (t9 xor t10)
                                val t12 = t5.inv()
                                val t13 = (t12 or (-1 xor t12) or seed).inv()
                                val t14 = t5.inv()
                                val t15 = t14 or (-1 xor t14)
                                val t16 = ((t4 and t15) or (t15 xor t4)).inv()
                                val t17 = t5.inv()
                                val t18 = (t16 and t17) or (t16 xor t17)
                                val t19 = ((t5 xor seed) or (t5 and seed)).inv()
                                val t20 = salt - (-(-((t7 and t8) + (t8 or t7) + ((t11 and t13) or (t11 xor t13)) * 717 +
                                        ((t18 and t19) or (t18 xor t19)) * 717))).inv() - 1
                                val t21 = t20 shl 13
                                val t22 = (t20.inv() and t21) or (t21.inv() and t20)
                                val t23 = t22 xor (t22 ushr 17)
                                val t24 = t23 shl 5
                                (result[3] as IntArray)[0] = (t23.inv() and t24) or (t24.inv() and t23)
                                return@firstCheck result
                            } catch (e: Exception) {
                            }
                            break
                        }
                        checkCounterA = (checkCounterB + 35) % 128
                        var name: String? = null
                        var classKey = 0
                        try {
                            name = names[index]
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val t5 = -zoomControlsTimeout.sign
                            val t6 = t5 * -501 + 8551
                            val t7 = ((0xffffffee.toInt() xor seed) or (0x11.inv() and seed)).inv()
                            val t8 = ((t5 xor 0x11) or (t5 and 0x11)).inv()
                            val t9 = ((t7 xor t8) or (t7 and t8)) * -502
                            val t10 = 0xffffffee.toInt() or seed.inv()
                            val t11 = (t6 xor t9) + ((t9 and t6) shl 1) - (-(-(((t10 and t5) or (t10 xor t5)).inv() * -502))).inv() - 1
                            val t12 = t5.inv()
                            val t13 = (0xffffffee.toInt() or ((t12 and seed) or (t12 xor seed)).inv()) * 502
                            classKey = (t11 xor t13) + ((t13 and t11) shl 1)
                        } catch (e: Exception) {
                            // Failing to derive the class key ends the loop without a result,
                            // which leads to the failed-setup status.
                            break
                        }
                        try {
                            val negated = -Color.argb(0, 0, 0, 0)
                            val os1 = arrayOfNulls<Any>(1)
                            decodeDigraph(classKey, ((negated and 0xd) + (negated or 0xd)).toByte(), "", os1)
                            val checkClass = Class.forName(os1[0] as String?)
                            // The first true result ends the probes with status seed xor 1; seed 4
                            // gives 5.
                            if (checkClass.getMethod(name).invoke(checkClass) as Boolean) {
                                val result = arrayOf<Any?>(intArrayOf(seed), intArrayOf(seed xor 1), null, IntArray(1))
                                val t6 = ((0xcead6068.toInt() or seed).inv() or 0x10408713) * -283 + 1473972836 + (0xdeede77b.toInt() or seed).inv() * 283
                                val t7 = 13760 + t6 * -858
                                val t8 = -(-(((seed xor 0x10) or (seed and 0x10)) * -859))
                                val t9 = (t7 xor t8) + ((t8 and t7) shl 1)
                                val t10 = seed.inv()
                                val t11 = ((t10 xor 0x10) or (t10 and 0x10)).inv()
                                val t12 = t6.inv()
                                val t13 = (0xffffffef.toInt() xor t12) or (0x10.inv() and t12)
                                val t14 = ((t13 xor seed) or (t13 and seed)).inv()
                                val t15 = ((t11 xor t14) or (t14 and t11)) * 859
                                val t16 = ((t9 or t15) shl 1) - (t15 xor t9)
                                val t17 = t6.inv()
                                val t18 = -(-((((t17 and 0x10) or (t17 xor 0x10)).inv() or ((t12 xor t10) or (t10 and t12)).inv()) * 859))
                                val t19 = -(-((t16 xor t18) + ((t18 and t16) shl 1)))
                                val t20 = (salt and t19) + (t19 or salt)
                                val t21 = (t20 shl 13) xor t20
                                val t22 = t21 ushr 17
                                val t23 = (t21 or t22) and (t21 and t22).inv()
                                (result[3] as IntArray)[0] = t23 xor (t23 shl 5)
                                return@firstCheck result
                            }
                            index++
                            continue
                        } catch (e: Exception) {
                        }
                        break
                    }
                    null
                }
                // No probe result means setup failed. (seed and 2).inv() and (seed or 2) equals
                // seed xor 2, so seed 5 gives status 7.
                val initial: Array<Any?> = passed ?: run {
                    val status = (seed and 2).inv() and (seed or 2)
                    val result = arrayOf<Any?>(intArrayOf(seed), intArrayOf(status), null, IntArray(1))
                    val t3 = seed.inv()
                    val t4 = 1892803311 + ((0xde124bdd.toInt() or t3).inv() or 0x3e980441) * -235 +
                            ((0xde124bdd.toInt() or seed).inv() or 0x3e980441) * -470 +
                            ((0xfe9a4fdd.toInt() or seed).inv() or 0x1e100041) * 235
                    val t5 = t4.inv()
                    val t6 = 5935 - (-(-(t4 * 371))).inv() +
                            (((t5 and t3) or (t5 xor t3)).inv() or ((0xffffffef.toInt() xor seed) or (0x10.inv() and seed)).inv()) * -370
                    val t7 = seed.inv()
                    val t8 = (0xffffffef.toInt() or t7).inv()
                    val t9 = t4.inv()
                    val t10 = ((t9 xor seed) or (t9 and seed)).inv()
                    val t11 = (t4 and 0x10) or (t4 xor 0x10)
                    val t12 = ((t8 xor t10) or (t8 and t10) or t11.inv()) * -370
                    val t13 = (t6 and t12) + (t6 or t12) + t11.inv() * 370
                    val t14 = t13 * 615
                    val t15 = salt * -613
                    val t16 = ((t14 or t15) shl 1) - (t14 xor t15)
                    val t17 = t13.inv()
                    val t18 = ((t17 xor salt) or (t17 and salt)).inv()
                    val t19 = (seed xor t18) or (t18 and seed)
                    val t20 = salt.inv()
                    val t21 = ((t20 xor t13) or (t20 and t13)).inv()
                    val t22 = ((t19 xor t21) or (t21 and t19)) * 614
                    val t23 = (t16 and t22) + (t22 or t16)
                    val t24 = t13.inv()
                    val t25 = ((t24 and t7) or (t24 xor t7)).inv()
                    val t26 = ((t17 xor salt) or (t17 and salt)).inv()
                    val t27 = (t25 xor t26) or (t25 and t26)
                    val t28 = (t7 or salt).inv()
                    val t29 = ((t27 xor t28) or (t27 and t28)) * -1228
                    val t30 = (t23 xor t29) + ((t29 and t23) shl 1)
                    val t31 = (t3 or (t17 or t20)).inv()
                    val t32 = (t7 xor t13) or (t7 and t13)
                    val t33 = ((t32 and salt) or (t32 xor salt)).inv()
                    val t34 = -(-(((t31 and t33) or (t31 xor t33)) * 614))
                    val t35 = ((t30 or t34) shl 1) - (t34 xor t30)
                    val t36 = t35 shl 13
                    val t37 = (t36 or t35) and (t35 and t36).inv()
                    val t38 = t37 ushr 17
                    val t39 = (t37 or t38) and (t37 and t38).inv()
                    val t40 = t39 shl 5
                    (result[3] as IntArray)[0] = (t39 or t40) and (t39 and t40).inv()
                    result
                }
                // Any status other than seed ends the check here, skipping the time and file
                // tests.
                if (seed != (initial[1] as IntArray)[0]) {
                    checkCounterB = (checkCounterA + 123) % 128
                    return initial
                }
                val timeValue: Long = try {
                    // A static no-argument Long method is resolved through ReflectionCache, and
                    // its value feeds the time test.
                    var timeMethod = ReflectionCache.get(-2062096242)
                    if (timeMethod == null) {
                        val c = (ExpandableListView.getPackedPositionChild(0L) + 37443).toChar()
                        val nameLength = 1889 - Color.green(0)
                        val nameOffset = 24 - ExpandableListView.getPackedPositionGroup(0L)
                        val b = nameTableA!![7]
                        val b1 = b
                        val os1 = arrayOfNulls<Any>(1)
                        decodeNameA(b, b1.toInt(), b1.toShort(), os1)
                        timeMethod = ReflectionCache.resolve(c, nameLength, nameOffset, -1867552908, false, os1[0] as String?, arrayOf<Class<*>>())
                    }
                    (timeMethod as Method).invoke(null) as Long
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val base = 1173995280L
                val weight = 262L
                val allOnes = -1L
                val maskedBase = ((base xor allOnes) or timeValue) xor allOnes
                val invertedTime = timeValue xor allOnes
                val maskedTime = (base or invertedTime) xor allOnes
                val seedLong = seed.toLong()
                val mixedTime = -523 * base + 263 * timeValue + (maskedBase or maskedTime or ((invertedTime or seedLong) xor allOnes)) * weight +
                        -786 * maskedTime + weight * (((invertedTime or (seedLong xor allOnes)) xor allOnes) or maskedBase or maskedTime) + 945567286
                val notSeed = seed.inv()
                val high = (mixedTime shr 32).toInt() and (1098893428 + (0xeffff7ff.toInt() or seed) * -381 +
                        ((0x236a46de or notSeed).inv() or 0xeed5b7ed.toInt()) * 381 - 804526080)
                val low = mixedTime.toInt() and (1407887757 + ((0x7439c1e9 or seed).inv() or (0x1e8f6c3f or notSeed).inv()) * -1808 +
                        ((0xf579d3e9.toInt() or seed).inv() or (0x9fcf7e3f.toInt() or notSeed).inv()) * 904 +
                        ((0xe17093c0.toInt() or seed).inv() or 0x81401200.toInt() or (0x8bc63e16.toInt() or notSeed).inv()) * 904)
                val verified: Array<Any?>
                // (high and low) or (high xor low) equals high or low. When that is exactly 1, the
                // status becomes seed xor 0xa, written as (seed and 0xa).inv() and (seed or 0xa),
                // so seed 5 gives 15.
                if (((high and low) or (high xor low)) == 1) {
                    verified = arrayOf<Any?>(intArrayOf(seed), intArrayOf((seed and 0xa).inv() and (seed or 0xa)), null, IntArray(1))
                    val t5 = -633037509 + (0xbdfbedf6.toInt() or notSeed) * 184 + ((0x1de16536 or notSeed).inv() or 0xa0bac9e4.toInt()) * 184
                    val t6 = -(-(t5 * -183))
                    val t7 = (0xfffff490.toInt() xor t6) + ((t6 and 0xb6f.inv()) shl 1)
                    val t8 = (0xffffffef.toInt() xor notSeed) or (0x10.inv() and notSeed)
                    val t9 = t5.inv()
                    val t10 = seed.inv()
                    val t11 = t9 or t10
                    val t12 = (((t8 and t5) or (t8 xor t5)).inv() or ((t11 and 0x10) or (t11 xor 0x10)).inv()) * -184
                    val t13 = ((0xffffffef.toInt() xor t9) or (0x10.inv() and t9)).inv()
                    val t14 = ((0xffffffef.toInt() xor t10) or (0x10.inv() and t10)).inv()
                    val t15 = (t13 and t14) or (t13 xor t14)
                    val t16 = (t5.inv() or notSeed).inv()
                    val t17 = (t7 and t12) + (t12 or t7) + ((t15 and t16) or (t15 xor t16)) * 184
                    val t18 = -(-(((t5 xor 0x10) or (t5 and 0x10)) * 184))
                    val t19 = (t17 xor t18) + ((t18 and t17) shl 1)
                    val t20 = (salt and t19) + (t19 or salt)
                    val t21 = t20 shl 13
                    val t22 = (t20.inv() and t21) or (t21.inv() and t20)
                    val t23 = t22 ushr 17
                    val t24 = (t22 or t23) and (t22 and t23).inv()
                    (verified[3] as IntArray)[0] = t24 xor (t24 shl 5)
                } else {
                    verified = arrayOf<Any?>(intArrayOf(seed), intArrayOf(seed), null, IntArray(1))
                    val t5 = 1981806595 + ((notSeed or 0x152c8d33).inv() or 0xa08250cc.toInt()) * -160 +
                            (0x152c8d33 or (0xb4a6d4cf.toInt() or notSeed).inv()) * 160
                    val t6 = -(-((t5 shl 1) - t5))
                    val t7 = (salt and t6) + (t6 or salt)
                    val t8 = (t7 shl 13) xor t7
                    val t9 = t8 ushr 17
                    val t10 = (t8 or t9) and (t8 and t9).inv()
                    val t11 = t10 shl 5
                    (verified[3] as IntArray)[0] = (t10 or t11) and (t10 and t11).inv()
                    checkCounterA = (checkCounterB + 85) % 128
                }
                // The file tests run only when the time test kept the status at seed.
                if (seed != (verified[1] as IntArray)[0]) {
                    val counter = checkCounterB
                    checkCounterA = (((counter or 0x21) shl 1) - (counter xor 0x21)) % 128
                    return verified
                }
                // Reads the first line of a decoded path. A match with the decoded expected text
                // yields null, any other line is kept as detail text, and an unreadable file or
                // any error also yields null.
                val line: String? = run firstFile@{
                    try {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val floatSign = if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        val c = (3515 - (-(if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)).inv()).toChar()
                        val os2 = arrayOfNulls<Any>(1)
                        decodeStream("", "", floatSign, "", c, os2)
                        val file = File(os2[0] as String?)
                        if (!file.canRead()) {
                            return@firstFile null
                        }
                        val reader = FileReader(file)
                        val buffered = BufferedReader(reader)
                        var text: String? = null
                        val matches: Boolean = try {
                            text = buffered.readLine()
                            val bitsPerPixel = ImageFormat.getBitsPerPixel(0)
                            val t6 = bitsPerPixel * -661 - 2644
                            val t7 = seed.inv()
                            val t8 = bitsPerPixel.inv()
                            val t9 = (t8 or 0xfffffffb.toInt()).inv()
                            val t10 = -(-(((t7 and t9) or (t7 xor t9)) * 1324))
                            val t11 = (t6 xor t10) + ((t6 and t10) shl 1)
                            val t12 = ((bitsPerPixel xor seed) or (bitsPerPixel and seed)).inv()
                            val t13 = ((seed xor 4) or (seed and 4)).inv()
                            val t14 = -(-(((t12 and t13) or (t12 xor t13)) * -1324))
                            val t15 = ((t11 or t14) shl 1) - (t14 xor t11)
                            val t16 = -(-((((bitsPerPixel and 4.inv()) or (0xfffffffb.toInt() xor bitsPerPixel)).inv() or ((t8 xor 4) or (t8 and 4)).inv()) * 662))
                            val t17 = ViewConfiguration.getMinimumFlingVelocity() shr 16
                            val t18 = t17 * 55
                            val t19 = (t17.inv() or 0x1c).inv()
                            val t20 = (notSeed or 0x1c).inv()
                            val t21 = (t17.inv() or seed).inv()
                            val t22 = (0xffffffe3.toInt() or t17).inv()
                            val os3 = arrayOfNulls<Any>(1)
                            decodeDigraph((t15 xor t16) + ((t16 and t15) shl 1),
                                    ((t18 xor 0xfffff44c.toInt()) + ((t18 and 0xbb3.inv()) shl 1)
                                            - (-(-(((t19 and t20) or (t19 xor t20)) * -108))).inv() - 1
                                            - (-(-(((t21 and t22) or (t21 xor t22) or ((notSeed xor t17) or (notSeed and t17)).inv()) * 54))).inv()
                                            - 1 - (-(-((((t17 and 0x1c.inv()) or (0xffffffe3.toInt() xor t17)).inv() or seed) * 54))).inv() - 1).toByte(),
                                    "", os3)
                            text!! == os3[0] as String?
                        } catch (e: Throwable) {
                            // Both readers are closed before a failure is rethrown, and on every
                            // normal exit below.
                            reader.close()
                            buffered.close()
                            throw e
                        }
                        if (matches) {
                            reader.close()
                            buffered.close()
                            return@firstFile null
                        }
                        val counter = checkCounterA
                        checkCounterB = ((counter and 0x3f) + (counter or 0x3f)) % 128
                        reader.close()
                        buffered.close()
                        text
                    } catch (e: Exception) {
                        null
                    }
                }
                // Second file: true only when its first line equals the decoded text; an
                // unreadable file or a failing read counts as false.
                val secondMatches: Boolean = run secondFile@{
                    try {
                        val lastIndex = -(-TextUtils.lastIndexOf("", '0', 0))
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val c = (globalActionKeyTimeout.sign + 55853).toChar()
                        val os2 = arrayOfNulls<Any>(1)
                        decodeStream("", "", (lastIndex or 0xff02f3ab.toInt()) + (lastIndex and 0xfd0c54.inv()), "", c, os2)
                        val file = File(os2[0] as String?)
                        if (file.canRead()) {
                            val reader = FileReader(file)
                            val buffered = BufferedReader(reader)
                            try {
                                val text = buffered.readLine()
                                val scrollBarShift = ViewConfiguration.getScrollBarSize() shr 8
                                val b = (View.MeasureSpec.getSize(0) + 64).toByte()
                                val os3 = arrayOfNulls<Any>(1)
                                decodeDigraph((scrollBarShift xor 1) + ((scrollBarShift and 1) shl 1), b, "", os3)
                                // The finally block closes both readers whether the comparison
                                // returns or throws.
                                return@secondFile text!! == os3[0] as String?
                            } finally {
                                reader.close()
                                buffered.close()
                            }
                        }
                    } catch (e: Exception) {
                        return@secondFile false
                    }
                    checkCounterA = (checkCounterB + 53) % 128
                    false
                }
                if (secondMatches) {
                    // The third file is read only when the second matched, and the same equality
                    // rule applies.
                    val thirdMatches: Boolean = try {
                        val scrollBarShift = ViewConfiguration.getScrollBarSize() shr 8
                        val c = TextUtils.indexOf("", "", 0).toChar()
                        val os2 = arrayOfNulls<Any>(1)
                        decodeStream("", "", scrollBarShift, "", c, os2)
                        val file = File(os2[0] as String?)
                        if (file.canRead()) {
                            val reader = FileReader(file)
                            val buffered = BufferedReader(reader)
                            try {
                                val text = buffered.readLine()
                                val jumpShift = ViewConfiguration.getJumpTapTimeout() shr 16
                                val t7 = jumpShift * -391
                                val t8 = ((1.inv() and jumpShift) or (0xfffffffe.toInt() xor jumpShift)).inv()
                                val t9 = (seed or 1).inv()
                                val t10 = (t7 and 0xc2.inv()) + (t7 or 0xffffff3d.toInt()) + ((t8 and t9) or (t8 xor t9)) * -196
                                val t11 = -(-(((jumpShift xor 1) or (jumpShift and 1)) * 392))
                                val t12 = ((t10 or t11) shl 1) - (t11 xor t10)
                                val t13 = jumpShift.inv()
                                val t14 = ((t13 and 1.inv()) or (t13 xor 0xfffffffe.toInt())).inv()
                                val t15 = ((seed xor 1) or (seed and 1)).inv()
                                val t16 = ((t14 and t15) or (t14 xor t15)) * 196
                                val t17 = (t12 and t16) + (t16 or t12)
                                val offsetAfter = TextUtils.getOffsetAfter("", 0)
                                val t18 = offsetAfter * -958
                                val t19 = (t18 xor 0xffff1080.toInt()) + ((t18 and 0xef7f.inv()) shl 1)
                                val t20 = seed.inv()
                                val t21 = ((0x40.inv() and t20) or (0xffffffbf.toInt() xor t20)).inv()
                                val t22 = offsetAfter.inv()
                                val t23 = (t22 or seed).inv()
                                val t24 = (t21 and t23) or (t21 xor t23)
                                val t25 = (notSeed or offsetAfter).inv()
                                val t26 = ((t24 and t25) or (t24 xor t25)) * 959
                                val t27 = (t19 and t26) + (t26 or t19)
                                val t28 = ((offsetAfter xor 0x40) or (offsetAfter and 0x40)).inv() * -959
                                val t29 = ((t20 and t22) or (t22 xor t20)).inv() or ((0x40.inv() and seed) or (0xffffffbf.toInt() xor seed)).inv()
                                val t30 = ((offsetAfter and seed) or (offsetAfter xor seed)).inv()
                                val os3 = arrayOfNulls<Any>(1)
                                decodeDigraph(t17, ((t27 xor t28) + ((t28 and t27) shl 1) + ((t30 and t29) or (t29 xor t30)) * 959).toByte(), "", os3)
                                text!! == os3[0] as String?
                            } finally {
                                reader.close()
                                buffered.close()
                            }
                        } else {
                            false
                        }
                    } catch (e: Exception) {
                        false
                    }
                    // The detail status needs all three conditions: the second and third files
                    // match, and the first file gave a line that differs from its expected text.
                    if (thirdMatches) {
                        val counter = checkCounterB
                        checkCounterA = ((counter and 0x6b) + (counter or 0x6b)) % 128
                        if (line != null) {
                            checkCounterA = ((counter and 0x4b) + (counter or 0x4b)) % 128
                            // seed xor 0x14 for seed 5 is 17, and the first file's line goes into
                            // the detail slot.
                            val result = arrayOf<Any?>(intArrayOf(seed), intArrayOf(seed xor 0x14), line, IntArray(1))
                            val t5 = (0xf9e64efe.toInt() or seed).inv() * 521 + 449847992 + ((0xf9e64efe.toInt() or notSeed).inv() or 0x58600612) * 521
                            val t6 = 14096 + t5 * 881
                            val t7 = t5.inv()
                            val t8 = (0xffffffef.toInt() or t7).inv()
                            val t9 = ((0xffffffef.toInt() xor seed) or (0x10.inv() and seed)).inv()
                            val t10 = (t8 and t9) or (t8 xor t9)
                            val t11 = (t7 or seed).inv()
                            val t12 = -(-(((t11 and t10) or (t10 xor t11)) * -880))
                            val t13 = t5 or ((0xffffffef.toInt() xor notSeed) or (0x10.inv() and notSeed)).inv()
                            val t14 = ((seed xor 0x10) or (seed and 0x10)).inv()
                            val t15 = (t6 xor t12) + ((t12 and t6) shl 1) - (((t13 and t14) or (t13 xor t14)) * -880).inv() - 1
                            val t16 = -(-((seed or 0x10).inv() * 880))
                            val t17 = ((t15 or t16) shl 1) - (t16 xor t15)
                            val t18 = t17 * 141
                            val t19 = salt * -139
                            val t20 = (t18 xor t19) + ((t18 and t19) shl 1)
                            val t21 = t17.inv()
                            val t22 = ((t21 xor salt) or (t21 and salt)).inv()
                            val t23 = t17.inv()
                            val t24 = ((t23 xor seed) or (t23 and seed)).inv()
                            val t25 = ((t22 and t24) or (t22 xor t24)) * -280
                            val t26 = (t23 or seed).inv()
                            val t27 = salt.inv()
                            val t28 = ((t27 xor seed) or (t27 and seed)).inv()
                            val t29 = (t21 and t27) or (t21 xor t27)
                            val t30 = ((t29 and seed) or (t29 xor seed)).inv()
                            val t31 = (t23 xor notSeed) or (t23 and notSeed)
                            val t32 = ((t31 and salt) or (t31 xor salt)).inv()
                            val t33 = salt.inv()
                            val t34 = (t20 xor t25) + ((t25 and t20) shl 1) - (-(-(((t26 and t28) or (t26 xor t28)) * 140))).inv() - 1 +
                                    ((t30 and t32) or (t30 xor t32) or ((t33 and notSeed) or (t33 xor notSeed) or t17).inv()) * 140
                            val t35 = (t34 shl 13) xor t34
                            val t36 = t35 xor (t35 ushr 17)
                            val t37 = t36 shl 5
                            (result[3] as IntArray)[0] = (t36.inv() and t37) or (t37.inv() and t36)
                            return result
                        }
                    }
                }
                // Every probe passed: the status equals seed, and only the slot-3 hash is
                // computed.
                val result = arrayOf<Any?>(intArrayOf(seed), intArrayOf(seed), null, IntArray(1))
                val u5 = (0x29bd1e04 or seed).inv()
                val u6 = -539340485 + ((0xdf77e5fb.toInt() or notSeed).inv() or (0x36c89a5f or seed).inv()) * 520 +
                        ((0xc93765a0.toInt() or notSeed).inv() or u5) * -1040 +
                        ((0xd642e1fb.toInt() or notSeed).inv() or 0x1640805b or u5) * 520
                val u7 = -(-(u6 * 263))
                val u8 = ((-1 xor u6) or u6).inv() or u6.inv().inv()
                val u9 = u6.inv()
                val u10 = ((u9 xor seed) or (u9 and seed)).inv()
                val u11 = -(-(((u8 and u10) or (u8 xor u10)) * 262))
                val u12 = u9.inv()
                val u13 = (u7 and u11) + (u7 or u11) + u12 * -786
                val u14 = seed.inv()
                val u15 = ((u14 and u9) or (u9 xor u14)).inv()
                val u16 = ((-1 xor u6) or u6).inv()
                val u17 = (u15 and u16) or (u15 xor u16)
                val u18 = -(-(((u17 and u12) or (u17 xor u12)) * 262))
                val u19 = salt + ((u13 and u18) + (u18 or u13))
                // These lines form one xorshift32 step, since (a or b) and (a and b).inv() equals
                // a xor b.
                val u20 = u19 xor (u19 shl 13)
                val u21 = u20 ushr 17
                val u22 = (u20 or u21) and (u20 and u21).inv()
                (result[3] as IntArray)[0] = u22 xor (u22 shl 5)
                return result
            }
        }
    }

    companion object {
        /**
         * Offsets that move getOrientation's azimuth and roll (±180) and pitch (±90) into
         * non-negative degrees.
         */
        private const val DEGREES_180_OFFSET = 180.0
        private const val DEGREES_90_OFFSET = 90.0

        /**
         * Companion-level counters and keys, so every sampler instance shares them.
         */
        private var decryptCounterA = 0
        private var decryptCounterB = 1
        /**
         * Round keys for decodeString, stored XOR-masked; after unmasking, decodeString needs at
         * least 18 of them.
         */
        private var timeSyncKeys: IntArray? = null
        private var stateCounterA = 1
        private var stateCounterB = 0

        init {
            // Loads the masked round keys before any decodeString call can run.
            initTimeSyncKeys()
            ViewConfiguration.getJumpTapTimeout()
            val counter = stateCounterA + 43
            stateCounterB = counter % 128
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun initTimeSyncKeys() {
            timeSyncKeys = intArrayOf()
        }

        // Selector 1 scales a value by 10^4 and rounds it, scaling back down when the flag is set;
        // selector 2 applies sensor values, any other selector updates the ratio statistics.
        @JvmStatic
        fun dispatchCall(args: Array<Any?>, selectorA: Int, selectorB: Int, selectorC: Int): Any? {
            // The three selectors are folded into one int that alone picks the branch. Each branch
            // expects its own argument layout: (number, flag) for rounding, (sampler, values,
            // type) for sensor values, and (sampler, seconds, magnitude) for ratios.
            val notA = selectorA.inv()
            val notB = selectorB.inv()
            val notC = selectorC.inv()
            val selector = selectorA * -183 + selectorB * 185 + (selectorB or notA) * -368 + (selectorA or notB or notC) * 184 +
                    ((selectorA or selectorB).inv() or ((notC or selectorA).inv() or (notA or notB).inv())) * 184
            if (selector != 1) {
                if (selector != 2) {
                    return applyRatio(args)
                }
                return applySensorValues(args)
            }
            val value = (args[0] as Number).toDouble()
            val scaleBack = args[1] as Boolean
            stateCounterB = (stateCounterA + 123) % 128
            // Rounds to four decimal places in scaled form: 1.234567 becomes 12346 as a Long, or
            // 1.2346 as a Double when the flag is set.
            val round = Math.round(value * Math.pow(10.0, 4.0))
            if (scaleBack) {
                val counter = stateCounterA + 23
                stateCounterB = counter % 128
                val scaled = if (counter % 2 != 0) round - Math.pow(10.0, 4.0) else round / Math.pow(10.0, 4.0)
                stateCounterA = (stateCounterB + 117) % 128
                return scaled
            }
            // Unscaled callers get a Long, and every such call site casts the result to Long.
            return round
        }

        /**
         * Stores a copy of the readings by type. Type 1 goes to rotationVector and returns the
         * filtered orientation; type 2 goes to gravityVector and returns null, as do null values
         * and any other type. The clones keep later changes to the caller's array out of the
         * stored readings.
         */
        private fun applySensorValues(args: Array<Any?>): Any? {
            val sampler = args[0] as MotionSampler
            val values = args[1] as FloatArray?
            val sensorType = (args[2] as Number).toInt()
            val counter = stateCounterB + 25
            stateCounterA = counter % 128
            if (counter % 2 == 0) {
                throw NullPointerException()
            }
            if (values != null) {
                if (sensorType == 1) {
                    sampler.rotationVector = values.clone()
                    return sampler.filterOrientation()
                }
                if (sensorType == 2) {
                    sampler.gravityVector = values.clone()
                    stateCounterA = (stateCounterB + 77) % 128
                }
            }
            return null
        }

        /**
         * Computes the rate of change of magnitude since the previous tick and folds it into the
         * batch. Nonzero rates update minRatio and maxRatio, and every rate, zero included, is
         * added to totalDuration. Example: a magnitude of 60 after 50 over 0.1 s gives (60 - 50) /
         * 0.1 = 100. Nothing is recorded while lastMagnitude is null.
         */
        private fun applyRatio(args: Array<Any?>): Any? {
            val sampler = args[0] as MotionSampler
            val elapsedSeconds = (args[1] as Number).toDouble()
            val magnitude = (args[2] as Number).toDouble()
            val previous = sampler.lastMagnitude
            if (previous != null) {
                val ratio = (magnitude - previous) / elapsedSeconds
                if (ratio != 0.0) {
                    var counter = (stateCounterA + 75) % 128
                    stateCounterB = counter
                    val min = sampler.minRatio
                    if (min != null) {
                        counter += 61
                        stateCounterA = counter % 128
                        if (ratio < min) {
                            sampler.minRatio = ratio
                        }
                    } else {
                        sampler.minRatio = ratio
                    }
                    val max = sampler.maxRatio
                    if (max != null) {
                        val maxCounter = stateCounterB + 17
                        stateCounterA = maxCounter % 128
                        if (maxCounter % 2 == 0) {
                            max.toDouble()
                            throw NullPointerException()
                        }
                        if (ratio > max) {
                            sampler.maxRatio = ratio
                        }
                    } else {
                        sampler.maxRatio = ratio
                    }
                }
                sampler.totalDuration += ratio
            }
            return null
        }

        // Decodes an encrypted string with a 16-round block cipher keyed by timeSyncKeys.
        private fun decodeString(encoded: IntArray, length: Int, out: Array<Any?>) {
            // Each pair of ints forms one 64-bit block whose four 16-bit halves become four chars.
            // The output is cut to length chars, which drops the excess chars of the last block.
            val block = BlockCipherState()
            val pair = CharArray(4)
            val chars = CharArray(encoded.size * 2)
            // The masked keys are unmasked twice into separate arrays. The first copy supplies
            // only the size, and the second becomes the round keys.
            var keys = timeSyncKeys
            if (keys != null) {
                val keyCount = keys.size
                val decoded = IntArray(keyCount)
                var i = 0
                while (i < keyCount) {
                    decoded[i] = (keys[i].toLong() xor 0x680441f4e83dd90eL).toInt()
                    i++
                    decryptCounterA = (decryptCounterB + 107) % 128
                }
                keys = decoded
            }
            val size = keys!!.size
            val roundKeys = IntArray(size)
            var source = timeSyncKeys
            if (source != null) {
                decryptCounterB = (decryptCounterA + 47) % 128
                val sourceSize = source.size
                val decoded = IntArray(sourceSize)
                for (i in 0 until sourceSize) {
                    decoded[i] = (source[i].toLong() xor 0x680441f4e83dd90eL).toInt()
                }
                source = decoded
            }
            System.arraycopy(source, 0, roundKeys, 0, size)
            block.index = 0
            while (true) {
                var pos = block.index
                if (pos >= encoded.size) {
                    break
                }
                val word = encoded[pos]
                pair[0] = (word shr 16).toChar()
                val c0 = pair[0]
                pair[1] = word.toChar()
                val c1 = pair[1]
                pair[2] = (encoded[pos + 1] shr 16).toChar()
                val c2 = pair[2]
                pos++
                pair[3] = encoded[pos].toChar()
                val c3 = pair[3]
                block.left = (c0.code shl 16) + c1.code
                block.right = (c2.code shl 16) + c3.code
                // Reversing the keys makes the 16 rounds and the final XORs use them in reverse
                // order, and the second reversal restores the order for the next block.
                BlockCipherState.reverseKeys(roundKeys)
                for (round in 0 until 16) {
                    block.left = block.left xor roundKeys[round]
                    val mixed = BlockCipherState.mix(block.left) xor block.right
                    val previous = block.left
                    block.left = mixed
                    block.right = previous
                }
                // The halves are swapped back after the last round, then XORed with keys 16 and
                // 17.
                val left = block.left
                val right = block.right
                block.left = right
                block.right = left
                val outRight = left xor roundKeys[16]
                block.right = outRight
                val outLeft = right xor roundKeys[17]
                block.left = outLeft
                pair[0] = (outLeft ushr 16).toChar()
                pair[1] = outLeft.toChar()
                pair[2] = (outRight ushr 16).toChar()
                pair[3] = outRight.toChar()
                BlockCipherState.reverseKeys(roundKeys)
                val index = block.index
                chars[index * 2] = pair[0]
                chars[index * 2 + 1] = pair[1]
                chars[index * 2 + 2] = pair[2]
                chars[index * 2 + 3] = pair[3]
                // Each block advances two ints in the input and four chars in the output, so the
                // output holds twice as many chars as there are ints.
                block.index = index + 2
            }
            out[0] = String(chars, 0, length)
        }

        /**
         * Calculates the element-wise difference between two samples.
         * @param previous Previous sample values
         * @param current Current sample values
         * @return Array of absolute differences between corresponding elements
         */
        @NonNull
        @VisibleForTesting
        private fun diffArrays(previous: DoubleArray?, current: DoubleArray?): DoubleArray {
            // A null on either side gives an empty array. computeStatistics then has no per-axis
            // rates and a zero distance, so the magnitude is 0 for any nonzero elapsed time.
            var counter = (stateCounterA + 27) % 128
            stateCounterB = counter
            if (previous != null) {
                counter += 3
                stateCounterA = counter % 128
                if (current != null) {
                    // Arrays of different lengths are compared only over the shorter one.
                    val size = Math.min(previous.size, current.size)
                    val differences = DoubleArray(size)
                    for (i in 0 until size) {
                        differences[i] = Math.abs(previous[i] - current[i])
                    }
                    return differences
                }
            }
            return DoubleArray(0)
        }

        private fun roundValue(value: Double, scaleBack: Boolean): Long {
            // Routes through dispatchCall's rounding branch. With scaleBack set, the Double result
            // is truncated by toLong, so 12.3457 becomes 12.
            return (dispatchCall(arrayOf<Any?>(value, scaleBack), 390453728, -390453727, System.currentTimeMillis().toInt()) as Number).toLong()
        }
    }
}
