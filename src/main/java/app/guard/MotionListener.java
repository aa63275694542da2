package app.guard;

import com.lormeto.cyfsecurity.SDKInitFailure;

/**
 * Told by MotionSensorMonitor when the motion sensors could not be registered or stopped reporting.
 */
public interface MotionListener {
    void onSensorFailure(String message, SDKInitFailure failure);
}
