package com.dalnonex.mpulse.core;

import com.dalnonex.mpulse.core.config.MPulseSettings;

import java.net.URL;
import java.util.Map;

/**
 * The public mPulse API. The platform class (MPulse on Android) creates the one instance and keeps
 * it in mPulseInstance under sharedLockObject.
 */
public abstract class MPulseBase {

    public static final Object sharedLockObject = new Object();

    public static MPulseBase mPulseInstance = null;

    /** The instance created by the platform class, or null before it was created. */
    public static MPulseBase sharedInstance() {
        synchronized (sharedLockObject) {
            return mPulseInstance;
        }
    }

    public abstract String getAPIKey();

    public abstract URL getServerURL();

    public abstract void enable();

    public abstract void disable();

    public abstract String getViewGroup();

    public abstract void setViewGroup(String viewGroup);

    public abstract void resetViewGroup();

    public abstract String getABTest();

    public abstract void setABTest(String abTest);

    public abstract void resetABTest();

    public abstract void setDimension(String name, String value);

    public abstract void resetDimension(String name);

    public abstract String[] getDimensions();

    public abstract Map<String, String> getDeferredDimensions();

    public abstract void resetAllDimensions();

    protected abstract void setAPIKey(String apiKey);

    public abstract void setActionTimeout(long actionTimeout);

    public abstract long getActionTimeout();

    public abstract void setActionMaxResources(int maxResources);

    public abstract int getActionMaxResources();

    public abstract void setActionCollectionBehavior(MPulseSettings.ActionCollectionBehavior behavior);

    public abstract MPulseSettings.ActionCollectionBehavior getActionCollectionBehavior();

    public abstract String startTimer(String timerName);

    public abstract String startTimer(String timerName, MPulseMetricTimerOptions options);

    public abstract void stopTimer(String timerKey);

    public abstract void stopTimer(String timerKey, boolean refreshPageDimensions);

    public abstract void cancelTimer(String timerKey);

    public abstract void sendTimer(String timerName, long duration);

    public abstract void sendTimer(String timerName, long duration, MPulseMetricTimerOptions options);

    public abstract void sendMetric(String metricName, Number value);

    public abstract void sendMetric(String metricName, Number value, MPulseMetricTimerOptions options);

    public abstract void startAction();

    public abstract void startAction(String name);

    public abstract void startAction(MPulseSettings settings);

    public abstract void stopAction();

    public abstract void updateSettings(MPulseSettings settings);
}
