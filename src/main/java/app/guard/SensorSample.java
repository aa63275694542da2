package app.guard;

/**
 * One combined motion reading MotionSensorMonitor hands to its observers: raw and filtered
 * acceleration, rotation rate, when it was taken, how it was produced and the gap to the previous one.
 */
public class SensorSample {

    final float accelX, accelY, accelZ;
    final float filteredAccelX, filteredAccelY, filteredAccelZ;
    final float gyroX, gyroY, gyroZ;
    final long timestamp;
    final int mode;
    final boolean firstEvent;
    final long interval;

    SensorSample(float accelX, float accelY, float accelZ,
                 float filteredAccelX, float filteredAccelY, float filteredAccelZ,
                 float gyroX, float gyroY, float gyroZ,
                 long timestamp, int mode, boolean firstEvent, long interval) {
        this.accelX = accelX;
        this.accelY = accelY;
        this.accelZ = accelZ;
        this.filteredAccelX = filteredAccelX;
        this.filteredAccelY = filteredAccelY;
        this.filteredAccelZ = filteredAccelZ;
        this.gyroX = gyroX;
        this.gyroY = gyroY;
        this.gyroZ = gyroZ;
        this.timestamp = timestamp;
        this.mode = mode;
        this.firstEvent = firstEvent;
        this.interval = interval;
    }
}
