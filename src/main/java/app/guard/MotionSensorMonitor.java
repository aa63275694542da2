package app.guard;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.lormeto.cyfsecurity.SDKInitFailure;

import app.analytics.ErrorLogger;
import sm.Logger;

import java.util.Observable;

class MotionSensorMonitor extends Observable implements SensorEventListener {

    public MotionSensorMonitor(Application application, MotionListener listener) {
        this.listener = listener;
        try {
            sensorManager = (SensorManager) application.getSystemService(serviceName);
        } catch (Exception ex) {
            Logger.error(logTag, initErrorMsg, ex);
            ErrorLogger.logException(ex);
        }
    }

    private void scheduleTimeout() {
        pendingTimeout = new Runnable() {
            static String timeoutTag;
            static String timeoutMsg;
            static String timeoutFailMsg;

            static { initTimeoutStrings(false);}

            public static void initTimeoutStrings(boolean b) {
                if(b)
                    initTimeoutStrings(false);
                timeoutTag = ResultStore.decodeString("");
                timeoutMsg = ResultStore.decodeString("");
                timeoutFailMsg = ResultStore.decodeString("");
            }

            @Override
            public void run() {
                if (stopped) return;

                Logger.error(timeoutTag, timeoutMsg);
                if (listener != null) {
                    listener.onSensorFailure(timeoutFailMsg,
                            SDKInitFailure.MOTION_SENSOR_FAILURE);
                }
                try { stop(); } catch (Exception ex) {}
            }
        };
        handler.postDelayed(pendingTimeout, 500);
    }

    private float[] highPassFilter(float[] values) {
        final float time = System.nanoTime();
        final float freq = ++sampleCount / ((time - lastFilterNanos) / 1000000000.0f);
        final float interval = 1/freq;
        final float RC = 0.18f;
        final float alpha = RC / (RC + (Float.isNaN(interval)||Float.isInfinite(interval) ? 0 : interval));

        this.filterState[0] = this.filterState[0] * alpha + values[0] * (1 - alpha);
        this.filterState[1] = this.filterState[1] * alpha + values[1] * (1 - alpha);
        this.filterState[2] = this.filterState[2] * alpha + values[2] * (1 - alpha);

        final float[] result = new float[]{
                values[0] - this.filterState[0],
                values[1] - this.filterState[1],
                values[2] - this.filterState[2]
        };
        if (Float.isNaN(result[0]) || Float.isInfinite(result[0]))
            result[0] = 0f;
        if (Float.isNaN(result[1]) || Float.isInfinite(result[1]))
            result[1] = 0f;
        if (Float.isNaN(result[2]) || Float.isInfinite(result[2]))
            result[2] = 0f;

        return result;
    }

    public boolean isCalibrated() {
        return calibrated;
    }

    boolean start() {
        accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

        sensorThread = new HandlerThread(threadName);
        sensorThread.start();
        handler = new Handler(sensorThread.getLooper());

        // register listen to the accelerometer (if there is one)
        accelRegistered = sensorManager.registerListener(
                this, accelSensor, SensorManager.SENSOR_DELAY_GAME, handler);

        // register to listen to the gyroscope (if there is one)
        gyroRegistered = sensorManager.registerListener(
                this, gyroSensor, SensorManager.SENSOR_DELAY_GAME, handler);

        Logger.debug(logTag, statusLabel + gyroRegistered + registeredLabel + accelRegistered);

        // check we registered at least one sensor
        if (!accelRegistered && ! gyroRegistered) {
            Logger.error(logTag, noSensorMsg);
            if (listener != null)
                listener.onSensorFailure(registerFailMsg, SDKInitFailure.MOTION_SENSOR_FAILURE);
            stop();
            return false;
        }

        // schedule a timeout if gyro and accelerometer are not giving samples
        scheduleTimeout();

        // initially, we need to wire up the accelerometer and the gyroscope sensors
        this.accelMissing = !accelRegistered;
        this.gyroMissing = !gyroRegistered;

        lastEventTime = SystemClock.uptimeMillis();
        lastFilterNanos = System.nanoTime();
        sampleCount = 0;
        firstEvent = true;

        return true;
    }

    public void stop() {

        if (gyroRegistered) {
            sensorManager.unregisterListener(this, gyroSensor);
            gyroRegistered = false;
        }
        if (accelRegistered) {
            sensorManager.unregisterListener(this, accelSensor);
            accelRegistered = false;
        }
        this.calibrated = false;

        if (sensorThread != null && sensorThread.isAlive()) {
            sensorThread.quitSafely();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            final long now = SystemClock.uptimeMillis();

            if (!calibrated && event.accuracy == 0) {
                Logger.warn(logTag, motionDetectedMsg);
                calibrated = true;
            }

            // on the first event clear the pending post
            if (pendingTimeout != null) {
                stopped = true;
                handler.removeCallbacks(pendingTimeout);
            }

            int sensorType = event.sensor.getType();
            if (sensorType == Sensor.TYPE_GYROSCOPE) {

                if (this.gyroRegistered) {
                    gyroX = event.values[0];
                    gyroY = event.values[1];
                    gyroZ = event.values[2];
                    this.gyroMissing = true;
                }

            } else if (sensorType == Sensor.TYPE_ACCELEROMETER) {

                if (this.accelRegistered) {
                    accelX = event.values[0];
                    accelY = event.values[1];
                    accelZ = event.values[2];

                    float[] filtered = highPassFilter(event.values);
                    filteredAccelX = filtered[0];
                    filteredAccelY = filtered[1];
                    filteredAccelZ = filtered[2];

                    accelX *= -1.0f;
                    accelY *= -1.0f;
                    accelZ *= -1.0f;
                    filteredAccelX *= -1.0f;
                    filteredAccelY *= -1.0f;
                    filteredAccelZ *= -1.0f;

                    this.accelMissing = true;
                }
            }

            // if we have gyro and accel, and enough time has passed or a retry is pending, then send an event
            if ((this.gyroMissing && this.accelMissing) &&
                    ((now - lastEventTime) >= 100L || TimeTracker.retryCount == 1)) {
                final long delta = now - lastEventTime;
                lastEventTime = now;

                // send motion to the listener
                final boolean retryPopUp = TimeTracker.retryCount != 0;
                TimeTracker.retryCount = 0;

                setChanged();
                notifyObservers(new SensorSample(
                    accelX, accelY, accelZ,
                    filteredAccelX, filteredAccelY, filteredAccelZ,
                    gyroX, gyroY, gyroZ,
                    lastEventTime, retryPopUp ? 2 : 1, firstEvent, delta));

                // we now wait for the next gyro and accel events together
                this.gyroMissing = !this.gyroRegistered;
                this.accelMissing = !this.accelRegistered;

                firstEvent = false;
            }
        } catch (Exception ex) {
            Logger.warn(logTag, eventErrorMsg, ex);
            ErrorLogger.logException(ex);
        }
    }

    private long lastEventTime = 0;
    private SensorManager sensorManager;
    private final MotionListener listener;

    // accel + gyro sensors and their registered state
    private Sensor accelSensor;
    private Sensor gyroSensor;
    private boolean accelRegistered = false;
    private boolean gyroRegistered = false;

    // gyro and accel have arrived or timed out
    private boolean gyroMissing = false;
    private boolean accelMissing= false;
    private boolean calibrated = false;
    private float accelX = -1;
    private float accelY = -1;
    private float accelZ = -1;

    private float filteredAccelX = -1;
    private float filteredAccelY = -1;
    private float filteredAccelZ = -1;

    private float gyroX = -1;
    private float gyroY = -1;
    private float gyroZ = -1;

    private float lastFilterNanos = 0;
    private final float[] filterState = {0f, 0f, 0f};
    private int sampleCount = 0;

    private boolean firstEvent = true;

    private HandlerThread sensorThread;
    Handler handler;
    private Runnable pendingTimeout;
    private boolean stopped = false;

    static String logTag;
    static String initErrorMsg;
    static String motionDetectedMsg;
    static String eventErrorMsg;
    static String registerFailMsg;
    static String registeredLabel;
    static String statusLabel;
    static String threadName;
    static String serviceName;
    static String noSensorMsg;

    static { initStrings(false);}
    public static void initStrings(boolean b) {
        if(b)
            initStrings(false);
        logTag = ResultStore.decodeString("");
        initErrorMsg = ResultStore.decodeString("");
        motionDetectedMsg = ResultStore.decodeString("");
        eventErrorMsg = ResultStore.decodeString("");
        registerFailMsg = ResultStore.decodeString("");
        registeredLabel = ResultStore.decodeString("");
        statusLabel = ResultStore.decodeString("");
        threadName = ResultStore.decodeString("");
        serviceName = ResultStore.decodeString("");
        noSensorMsg = ResultStore.decodeString("");
    }
}
