/*
 * Registers the device's accelerometer, magnetometer and gyroscope with the SensorManager and
 * forwards every non-empty reading to the SensorEventScheduler. Callbacks run on a dedicated
 * HandlerThread. registerAll subscribes all three sensors at interval 1. registerForConfiguration
 * first tears everything down, then picks sensors from the configuration's listener types and an
 * interval from its frequency map. Both paths look up sensors once, start a fresh thread,
 * register, pass frequencies to the scheduler and then start processing. unregisterAll reverses
 * this by stopping the scheduler, unregistering the listener and quitting the thread.
 */
package com.solvolia.nudetect.data.local.ipr

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.VisibleForTesting
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener.ListenerType
import com.solvolia.nudetect.SensorEventScheduler

class SensorEventObserver(private val scheduler: SensorEventScheduler) : SensorEventListener {

    /**
     * Null until initSensors runs, and also null if the service lookup fails; in that case every
     * registration call silently does nothing.
     */
    private var sensorManager: SensorManager? = null
    /**
     * Each sensor stays null when the device lacks that hardware, and registerListeners skips null
     * entries.
     */
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null
    private var gyroscope: Sensor? = null

    @VisibleForTesting
    var sensorThread: HandlerThread? = null

    @VisibleForTesting
    var sensorHandler: Handler? = null

    @VisibleForTesting
    var sensorsInitialized = false

    private fun startHandlerThread() {
        // Priority 10 is the platform's background thread priority, and the Handler can only be
        // built after start() because the looper exists only once the thread runs.
        sensorThread = HandlerThread("SENSOR", 10).also {
            it.start()
            sensorHandler = Handler(it.looper)
        }
    }

    /**
     * Only the first value of the frequency map is used, so the map's iteration order decides
     * which frequency wins. For example, 30 yields 1, while an empty map or a value not above the
     * range's lower bound yields that lower bound.
     */
    fun getDefaultSensorInterval(configuration: ListenerConfiguration): Int {
        configuration.getSensorsFrequency().values.firstOrNull()?.let {
            // Frequencies above 20 register with SENSOR_DELAY_GAME (1)
            if (it > 20) {
                return 1
            }

            if (it > SensorDataValues.SENSORS_DEFAULT_INTERVAL_RANGE.first) {
                return it
            }
        }
        return SensorDataValues.SENSORS_DEFAULT_INTERVAL_RANGE.first
    }

    @VisibleForTesting
    fun initSensors(ctx: Context) {
        // Resolving to the application context keeps the manager from being tied to a short-lived
        // context.
        val context = if (ctx is Application) ctx else ctx.applicationContext
        // The safe cast leaves sensorManager null instead of throwing when the service is not a
        // SensorManager.
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        sensorManager?.let { sensorManager ->
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
            gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        }
        sensorsInitialized = true
    }

    /**
     * Accuracy changes are deliberately ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Readings with no values are dropped before they reach the scheduler.
        if (event.values.isNotEmpty()) {
            scheduler.process(event)
        }
    }

    fun registerAll(context: Context) {
        if (!sensorsInitialized) {
            initSensors(context)
        }
        // Unlike registerForConfiguration, this method does not call unregisterAll before starting
        // a thread.
        startHandlerThread()
        // Sensors missing on the device enter the set as null, and duplicate nulls collapse into
        // one entry.
        val sensorSet = setOf(
            accelerometer,
            magnetometer,
            gyroscope
        )

        // 1 is SENSOR_DELAY_GAME
        registerListeners(sensorManager, sensorSet, 1)
        scheduler.setDefaultFrequencies()
        startObserving()
    }

    fun registerForConfiguration(context: Context, configuration: ListenerConfiguration) {
        // Clears earlier registrations and the old thread first, so an empty configuration leaves
        // nothing registered.
        unregisterAll()
        if (configuration.getAll().isNotEmpty()) {
            if (!sensorsInitialized) {
                initSensors(context)
            }
            startHandlerThread()

            val sensorSet = mutableSetOf<Sensor?>()

            if (configuration.contains(ListenerType.NDS_LISTEN_SENSOR_ACCELEROMETER)) {
                sensorSet.add(accelerometer)
            }

            if (configuration.contains(ListenerType.NDS_LISTEN_SENSOR_GYROSCOPE) ||
                configuration.contains(ListenerType.NDS_LISTEN_DEVICE_MOTION_SENSORS)
            ) {
                sensorSet.add(gyroscope)
            }

            if (configuration.contains(ListenerType.NDS_LISTEN_SENSOR_ORIENTATION) ||
                configuration.contains(ListenerType.NDS_LISTEN_DEVICE_MOTION) ||
                configuration.contains(ListenerType.NDS_LISTEN_DEVICE_MOTION_SENSORS)
            ) {
                // Without a magnetometer no real magnetic events can arrive, so the scheduler
                // receives one synthetic reading with fixed values together with the active
                // listener types.
                if (magnetometer == null) {
                    scheduler.processFakeMagnetometerEvent(
                        fakeMagnetometerValues,
                        configuration.getListenerTypes()
                    )
                }

                // Because this is a set, adding the accelerometer again has no effect when it is
                // already present, and a missing magnetometer adds only null.
                sensorSet.addAll(listOf(accelerometer, magnetometer))
            }

            val interval = getDefaultSensorInterval(configuration)
            registerListeners(sensorManager, sensorSet, interval)
            // The hardware uses a single interval, while the scheduler receives the whole
            // frequency map.
            scheduler.setFrequencies(configuration.getSensorsFrequency())
            startObserving()
        }
    }

    @VisibleForTesting
    fun registerListeners(
        sensorManager: SensorManager?,
        sensorSet: Set<Sensor?>,
        interval: Int
    ) {
        // Null sensors are skipped, and a null manager makes the entire loop a no-op.
        sensorSet.forEach { sensor ->
            sensor?.let {
                sensorManager?.registerListener(this, it, interval, sensorHandler)
            }
        }
    }

    fun startObserving() {
        scheduler.startProcessing()
    }

    fun stopObserving() {
        scheduler.stopProcessing()
    }

    /**
     * The scheduler stops before the listener is removed, and quitSafely lets messages that are
     * already due finish before the looper exits.
     */
    fun unregisterAll() {
        stopObserving()
        sensorManager?.unregisterListener(this)
        sensorThread?.quitSafely()
        sensorThread = null
    }

    companion object {
        // Magnetometer values reported when the device has no magnetometer
        private val fakeMagnetometerValues = floatArrayOf(17f, 7f, -27f)
    }
}
