package com.solvolia.nudetect

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.util.Log
import com.solvolia.nudetect.NuDetectListener.ListenerType
import com.solvolia.nudetect.NuDetectSDK.EventType.NDS_EVENT_DEVICE_ACCELERATION
import com.solvolia.nudetect.NuDetectSDK.EventType.NDS_EVENT_DEVICE_GYROSCOPE
import com.solvolia.nudetect.NuDetectSDK.EventType.NDS_EVENT_DEVICE_MOTION
import com.solvolia.nudetect.NuDetectSDK.EventType.NDS_EVENT_DEVICE_ORIENTATION
import com.solvolia.nudetect.common.TimeUtil
import com.solvolia.nudetect.data.local.ipr.handler.SensorEventHandler
import com.solvolia.nudetect.data.local.ipr.model.IPREvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Schedules and processes sensor events within the NuDetect SDK.
 *
 * Incoming sensor events are buffered and throttled per listener type according to the configured
 * frequencies before being handed to the matching handler. It provides methods for starting and
 * stopping the event scheduler's processing, and updates the frequency mappings for different
 * listener types.
 *
 * @param dispatchers the dispatcher provider
 * @param timeUtil the time util
 *
 */
class SensorEventScheduler(
    dispatchers: DispatcherProvider,
    val timeUtil: TimeUtil.ITimeFactory,
) {
    private var job: Job? = null

    private val jobMutex = Mutex()

    private val orientationHandler = DeviceOrientationEventHandler(
        eventType = NDS_EVENT_DEVICE_ORIENTATION,
        timeUtil = this.timeUtil
    )

    private val motionHandler = DeviceOrientationEventHandler(
        eventType = NDS_EVENT_DEVICE_MOTION,
        timeUtil = this.timeUtil
    )

    private val accelerationHandler = DefaultSensorEventHandler(
        eventType = NDS_EVENT_DEVICE_ACCELERATION,
        timeUtil = this.timeUtil
    )

    private val gyroscopeHandler = DefaultSensorEventHandler(
        eventType = NDS_EVENT_DEVICE_GYROSCOPE,
        timeUtil = this.timeUtil
    )

    private val motionSampler = MotionSampler(
        timeProvider = this.timeUtil
    )

    /**
     * This is a concurrent map because setFrequencies can run on another thread while the
     * collector reads it.
     */
    private var frequencies = ConcurrentHashMap<NuDetectListener.ListenerType, Int>()

    /**
     * This map is only read and written from processEventByType, which runs inside the single
     * collector coroutine.
     */
    private val lastEmitTimes = HashMap<NuDetectListener.ListenerType, Long>()

    private val handlers: HashMap<NuDetectListener.ListenerType, SensorEventHandler> = hashMapOf(
        NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_ORIENTATION to orientationHandler,
        NuDetectListener.ListenerType.NDS_LISTEN_DEVICE_MOTION to motionHandler,
        NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_ACCELEROMETER to accelerationHandler,
        NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_GYROSCOPE to gyroscopeHandler,
    )

    /**
     * Events from sensor types not listed here are ignored.
     */
    internal val listenerTypesByMask = hashMapOf(
        Sensor.TYPE_ACCELEROMETER to listOf(
            NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_ORIENTATION,
            NuDetectListener.ListenerType.NDS_LISTEN_DEVICE_MOTION,
            NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_ACCELEROMETER,
        ),
        Sensor.TYPE_MAGNETIC_FIELD to listOf(
            NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_ORIENTATION,
            NuDetectListener.ListenerType.NDS_LISTEN_DEVICE_MOTION,
        ),
        Sensor.TYPE_GYROSCOPE to listOf(
            NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_GYROSCOPE,
        ),
    )

    /**
     * When 100 events are pending, the oldest are discarded so that tryEmit in process never
     * suspends the sensor callback.
     */
    private val eventFlow = MutableSharedFlow<SensorEvent>(
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private val scope = CoroutineScope(dispatchers.default())

    private val sdk = NuDetectSDK.getInstance()

    /** Hands each event the collector built to the SDK's event log. */
    internal val eventHandler = EventHandler { event -> sdk.addIPREvent(event) }

    internal fun interface EventHandler {
        fun handleEvent(event: IPREvent)
    }

    init {
        this.setDefaultFrequencies()
        lastEmitTimes[NuDetectListener.ListenerType.NDS_LISTEN_SENSOR_ORIENTATION] = 0
    }

    /**
     * Hands [event] to the handler of [type] once the configured interval since the last handled
     * event of that type has passed; otherwise only the latest orientation data is kept.
     */
    internal fun processEventByType(
        event: SensorEvent,
        type: NuDetectListener.ListenerType
    ): IPREvent? {
        // A type with no configured interval is never handled, because setFrequencies replaces the
        // whole map rather than merging into it.
        val frequency = frequencies[type] ?: return null
        val lastEmitTime = lastEmitTimes[type] ?: 0L
        val handler = handlers[type]
        // Sensor timestamps are in nanoseconds and the intervals are in milliseconds. For example,
        // 1_150_000_000 ns becomes 1150 ms. With a 200 ms interval and a last handled time of
        // 1000, that event is throttled.
        val timestamp = TimeUnit.MILLISECONDS.convert(event.timestamp, TimeUnit.NANOSECONDS)
        var result: IPREvent? = null
        if (timestamp - lastEmitTime >= frequency) {
            // The time is recorded even when no handler exists, so the throttle window still
            // advances.
            lastEmitTimes[type] = timestamp
            if (handler != null) {
                result = handler.handle(event)
            }
        } else if (handler is DeviceOrientationEventHandler) {
            // Throttled events still refresh the stored values, so the next handled orientation or
            // motion event uses the latest reading from each sensor.
            handler.setLastData(event.values, event.sensor.type)
        }
        // Accelerometer and magnetic events reach this method once per matching listener type.
        // Checking for DEVICE_MOTION feeds the sampler once per event, and it does so whether or
        // not the event was throttled.
        if ((event.sensor.type == Sensor.TYPE_ACCELEROMETER || event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) &&
            type == NuDetectListener.ListenerType.NDS_LISTEN_DEVICE_MOTION
        ) {
            motionSampler.updateSensorData(event.values, event.sensor.type)
        }
        return result
    }

    private suspend fun processSensorEvents() {
        // A new collector starts only after any earlier one has finished. A running collect never
        // ends on its own, so this waits until that job is cancelled.
        jobMutex.withLock {
            job?.join()
            job = scope.launch {
                // Routes each buffered event to the listener types fed by its sensor
                eventFlow.collect { event ->
                    listenerTypesByMask[event.sensor.type]?.forEach { type ->
                        processEventByType(event, type)?.let { eventHandler.handleEvent(it) }
                    }
                }
            }
        }
    }

    fun process(event: SensorEvent) {
        if (!eventFlow.tryEmit(event)) {
            Log.e(TAG, "No buffer space available to emit this event")
        }
    }

    fun processFakeMagnetometerEvent(
        values: FloatArray,
        types: Set<NuDetectListener.ListenerType>
    ): Boolean {
        // A listener type that was not requested counts as success.
        val orientationResult = if (types.contains(ListenerType.NDS_LISTEN_SENSOR_ORIENTATION)) {
            orientationHandler.setLastData(values, Sensor.TYPE_MAGNETIC_FIELD)
        } else true

        val motionResult = if (types.contains(ListenerType.NDS_LISTEN_DEVICE_MOTION)) {
            motionSampler.updateSensorData(values, Sensor.TYPE_MAGNETIC_FIELD)
            motionHandler.setLastData(values, Sensor.TYPE_MAGNETIC_FIELD)
        } else true

        return orientationResult && motionResult
    }

    /**
     * Sets the default sensor event frequencies for different listener types.
     *
     * This method initializes the frequency settings for various types of sensors,
     * ensuring that each sensor listener type operates at an appropriate frequency.
     */
    fun setDefaultFrequencies() {
        // An interval of 200 ms allows at most 5 handled events per second, and 5000 ms allows one
        // every 5 seconds.
        this.setFrequencies(
            hashMapOf(
                ListenerType.NDS_LISTEN_SENSOR_ORIENTATION to 200,
                ListenerType.NDS_LISTEN_DEVICE_MOTION to 5000,
                ListenerType.NDS_LISTEN_SENSOR_ACCELEROMETER to 200,
                ListenerType.NDS_LISTEN_SENSOR_GYROSCOPE to 200,
            )
        )
    }

    /**
     * Sets the event frequencies for different sensor listener types.
     *
     * This method allows configuring the frequency at which sensor events for certain sensor types
     * (such as orientation, motion, acceleration, and gyroscope) are processed.
     *
     * @param frequencies a map where each key represents a [ListenerType] and the corresponding value is the
     * minimum interval, in milliseconds, between processed events
     */
    fun setFrequencies(
        frequencies: Map<NuDetectListener.ListenerType, Int>
    ) {
        this.frequencies.clear()
        this.frequencies.putAll(frequencies)
    }

    fun startProcessing() {
        scope.launch { processSensorEvents() }
    }

    fun stopProcessing() {
        job?.cancel()
        // This cancels the scope's own job. Any coroutine launched in this scope afterwards is
        // cancelled straight away.
        scope.coroutineContext.cancel()
        motionSampler.cancelPending()
    }

    companion object {
        private val TAG = SensorEventScheduler::class.java.simpleName
    }

}
