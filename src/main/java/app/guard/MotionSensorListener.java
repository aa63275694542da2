/*
 * Registers the magnetic field sensor plus an acceleration source on a private handler thread,
 * preferring the gravity sensor and dropping the raw accelerometer whenever gravity registers.
 * Each event stores a copy of its values. Once a fresh acceleration-type reading and a fresh
 * magnetic reading have both arrived, and the 100 ms throttle allows it, observers get a
 * MotionSample and both readings are cleared. After a successful registerSensors, a 500 ms
 * watchdog on the same thread reports a failure and unregisters if no event came in.
 * unregisterSensors releases every listener and stops the thread.
 */
package app.guard;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import app.analytics.ErrorLogger;

import com.lormeto.cyfsecurity.SDKInitFailure;

import java.util.Observable;

/**
 * Collects accelerometer and magnetometer data and delivers merged
 * motion data. Uses gravity sensor as preferred accelerometer if
 * available. Registers a watchdog timer to detect stalled sensors.
 */
class MotionSensorListener extends Observable implements SensorEventListener {

    /**
     * May be null; both failure paths check it before calling onFailure.
     */
    private final IntegrityCallback callback;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    private Sensor gravitySensor;

    private boolean accelerometerRegistered = false;
    private boolean magnetometerRegistered = false;
    private boolean gravityRegistered = false;
    private boolean hasAccel = false;
    private boolean hasMagnet = false;
    private boolean accuracyWarned = false;
    /**
     * Uptime of the last notification, or of registration before the first one; it drives the 100
     * ms throttle and the delta passed in each sample.
     */
    private long lastEventTime = 0;
    /**
     * Each is replaced by a clone of the event's values, so a sample keeps its own arrays rather
     * than the event's buffer.
     */
    private float[] accelValues = new float[3];
    private float[] magnetValues = new float[3];
    /**
     * True only for the first sample sent after each registerSensors call.
     */
    private boolean firstReading = true;

    // Set once any sensor event arrives; checked by the timeout task
    private boolean eventSeen = false;

    private HandlerThread sensorThread;
    Handler sensorHandler;
    private Runnable timeoutTask;
    static String changeErrorMsg;
    static String noMagnetometerMsg;
    static String failureReason;
    static String threadName;
    static String noAccelerometerMsg;
    static String logTag;
    static String accuracyWarning;
    static String serviceName;
    static String serviceErrorMsg;
    static String missingSensorMsg;
    static String partialSensorMsg;
    static {
        // Fills the message and name fields before any instance is built; the constructor already
        // needs serviceName.
        decodeStrings(false);    }
    /**
     * With true it runs the false pass first and then assigns every field again.
     */
    public static void decodeStrings(boolean flag) {
        if (flag) {
        decodeStrings(false);
        }
        changeErrorMsg = ResultStore.decodeString("");
        noMagnetometerMsg = ResultStore.decodeString("");
        failureReason = ResultStore.decodeString("");
        threadName = ResultStore.decodeString("");
        noAccelerometerMsg = ResultStore.decodeString("");
        logTag = ResultStore.decodeString("");
        accuracyWarning = ResultStore.decodeString("");
        serviceName = ResultStore.decodeString("");
        serviceErrorMsg = ResultStore.decodeString("");
        missingSensorMsg = ResultStore.decodeString("");
        partialSensorMsg = ResultStore.decodeString("");
    }
    /**
     * Only looks up the SensorManager; a NullPointerException from the lookup is logged and passed
     * to ErrorLogger, not rethrown.
     */
    MotionSensorListener(Application context, IntegrityCallback callback) {
        this.callback = callback;
        try {
            sensorManager = (SensorManager) context.getSystemService(serviceName);
        } catch (NullPointerException e) {
            sm.Logger.error(logTag, serviceErrorMsg, e);
            ErrorLogger.logException(e);
        }
    }
    /**
     * Returns true only when the magnetometer and at least one of gravity or accelerometer stay
     * registered; otherwise it reports ORIENTATION_SENSOR_FAILURE, releases everything and returns
     * false.
     */
    public boolean registerSensors() {
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // The handler is created before any registration, so sensor events and the watchdog task
        // both run on this one looper thread, and eventSeen is only touched from it.
        sensorThread = new HandlerThread(threadName);
        sensorThread.start();
        sensorHandler = new Handler(sensorThread.getLooper());

            // registerListener returns false when the sensor cannot be enabled, and that result is
            // stored as the registration flag.
            accelerometerRegistered = sensorManager.registerListener(this, accelerometer,
                SensorManager.SENSOR_DELAY_GAME, sensorHandler);

            magnetometerRegistered = sensorManager.registerListener(this, magnetometer,
                SensorManager.SENSOR_DELAY_GAME, sensorHandler);

        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            gravityRegistered = sensorManager.registerListener(this, gravitySensor,
                    SensorManager.SENSOR_DELAY_GAME, sensorHandler);

        // Gravity replaces the accelerometer so only one source writes accelValues;
        // TimeTracker.sessionIndex records which one is in use, 1 for gravity and 0 otherwise.
        if (gravityRegistered) {
            sensorManager.unregisterListener(this, accelerometer);
            accelerometerRegistered = false;
            TimeTracker.sessionIndex = 1;
        } else {
            TimeTracker.sessionIndex = 0;
        }
        // Reset here so that after a re-registration the first sample is flagged again and the
        // throttle counts from registration.
        firstReading = true;
        lastEventTime = SystemClock.uptimeMillis();

        boolean hasAny = accelerometerRegistered || gravityRegistered;
        if (!hasAny || !magnetometerRegistered) {
            sm.Logger.error(logTag, missingSensorMsg);
            if (!accelerometerRegistered) {
                sm.Logger.error(logTag, noAccelerometerMsg);
            } else if (!gravityRegistered) {
                sm.Logger.error(logTag, partialSensorMsg);
            }
            if (!magnetometerRegistered) {
                sm.Logger.error(logTag, noMagnetometerMsg);
            }
            if (callback != null) {
                callback.onFailure(failureReason, SDKInitFailure.ORIENTATION_SENSOR_FAILURE);
            }
            // Also quits the handler thread, so a failed registration leaves no looper running.
            unregisterSensors();
            return false;
        }

        // The watchdog is armed only on success.
        scheduleTimeout();
        return true;
    }
    /**
     * Each listener is released only if its flag is set, and the flag is then cleared, so calling
     * this twice does not unregister anything twice.
     */
    public void unregisterSensors() {
        if (magnetometerRegistered) {
            sensorManager.unregisterListener(this, magnetometer);
            magnetometerRegistered = false;
        }
        if (gravityRegistered) {
            sensorManager.unregisterListener(this, gravitySensor);
            gravityRegistered = false;
        }
        if (accelerometerRegistered) {
            sensorManager.unregisterListener(this, accelerometer);
            accelerometerRegistered = false;
        }
        // Cleared so the next registration can log the unreliable-accuracy warning again.
        accuracyWarned = false;
        if (sensorThread != null && sensorThread.isAlive()) {
            // quitSafely lets messages already due run and then ends the looper.
            sensorThread.quitSafely();
        }
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
    public boolean isAccuracyWarned() {
        return accuracyWarned;
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // Read once at entry so the throttle check and the delta use the same time.
            long elapsed = SystemClock.uptimeMillis();

            // Logged at most once per registration, for the first event whose accuracy is
            // SENSOR_STATUS_UNRELIABLE.
            if (!accuracyWarned && event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                sm.Logger.warn(logTag, accuracyWarning);
                accuracyWarned = true;
            }

            int type = event.sensor.getType();
            // timeoutTask is null until scheduleTimeout runs; after that, any event marks
            // eventSeen and cancels the pending watchdog.
            if (timeoutTask != null) {
                eventSeen = true;
                sensorHandler.removeCallbacks(timeoutTask);
            }

            // Gravity and accelerometer readings share accelValues, since only one of them stays
            // registered.
            if (type == Sensor.TYPE_GRAVITY) {
                accelValues = event.values.clone();
                hasAccel = true;
            } else if (type == Sensor.TYPE_ACCELEROMETER) {
                accelValues = event.values.clone();
                hasAccel = true;
            } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
                magnetValues = event.values.clone();
                hasMagnet = true;
            }

            // Waits until both kinds have arrived since the last notification; a later reading of
            // one kind overwrites the earlier one.
            if (!hasAccel || !hasMagnet) {
                return;
            }
            // Skips when fewer than 100 ms have passed, unless TimeTracker.lastError is 1.
            // Example: last notification at 1000 ms, an event at 1080 is dropped, one at 1120 is
            // sent with delta 120.
            if ((elapsed - lastEventTime < 100) && TimeTracker.lastError != 1) {
                return;
            }

            long delta = elapsed - lastEventTime;
            lastEventTime = elapsed;

            // Any nonzero lastError marks this sample with 2 instead of 1, and it is cleared so
            // only one sample carries the mark.
            boolean pendingError = TimeTracker.lastError != 0;
            TimeTracker.lastError = 0;

            // Observable only calls observers after setChanged; they run synchronously on the
            // sensor thread.
            setChanged();
            notifyObservers(new MotionSample(
                    accelValues, magnetValues,
                    lastEventTime, pendingError ? 2 : 1,
                    firstReading, delta));

            // Cleared after sending so the next sample needs new readings from both sensors.
            hasAccel = false;
            hasMagnet = false;
            firstReading = false;
        } catch (Exception e) {
            sm.Logger.warn(logTag, changeErrorMsg, e);
            ErrorLogger.logException(e);
        }
    }
    /**
     * Posts the watchdog 500 ms ahead on the sensor handler; the first sensor event removes it
     * before it fires.
     */
    private void scheduleTimeout() {
        timeoutTask = new Runnable() {
            static String timeoutTag;
            static String timeoutReason;
            static String timeoutMessage;
            static {
                decodeStrings(false);            }
            // With true it runs the false pass first and then assigns all three strings again.
            public static void decodeStrings(boolean flag) {
                if (flag) {
                decodeStrings(false);
                }
                timeoutTag = ResultStore.decodeString("");
                timeoutReason = ResultStore.decodeString("");
                timeoutMessage = ResultStore.decodeString("");
            }
            @Override
            public void run() {
                // Runs on the sensor thread only if no event removed it first, so it reports a
                // failure and releases the sensors; exceptions from unregistering are ignored.
                if (!eventSeen) {
                    sm.Logger.error(timeoutTag, timeoutMessage);
                    if (callback != null) {
                        callback.onFailure(timeoutReason, SDKInitFailure.ORIENTATION_SENSOR_FAILURE);
                    }
                    try {
                        unregisterSensors();
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        sensorHandler.postDelayed(timeoutTask, 500);
    }
}
