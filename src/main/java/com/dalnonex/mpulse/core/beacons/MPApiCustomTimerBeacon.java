package com.dalnonex.mpulse.core.beacons;

import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.MPulseMetricTimerOptions;
import com.dalnonex.mpulse.core.beacons.collector.BeaconType;
import com.dalnonex.mpulse.core.collection.ClientBeaconBatch;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;
import com.dalnonex.mpulse.core.config.MPConfig;
import com.dalnonex.mpulse.core.config.MPConfigMetric;
import com.dalnonex.mpulse.core.config.MPConfigPageParams;

import java.util.Date;

/**
 * An API Custom Timer: a named duration in ms. Started with a name, it runs from its creation
 * until endTimer(); created with a duration, it is sent at once. Its index comes from the config's
 * custom timers, looked up again on validate while unknown (-1).
 */
public class MPApiCustomTimerBeacon extends MPBeacon {
    private static final String LOG_TAG = "MPApiCustomTimerBeacon";

    private final String _timerName;
    private int _timerIndex = -1;
    private int _timerValue = -1;
    private final MPulseMetricTimerOptions _options;

    /** Starts a timer; endTimer() ends and sends it. */
    public MPApiCustomTimerBeacon(String timerName, MPulseMetricTimerOptions options) {
        _timerName = timerName;
        _options = options;
        _timerIndex = indexFromConfig(timerName);
    }

    /** A timer of a known duration (ms), sent at once. */
    public MPApiCustomTimerBeacon(String timerName, int duration, MPulseMetricTimerOptions options) {
        this(timerName, options);
        _timerValue = duration;
        MPBeaconCollector.sharedInstance().addBeacon(this, _options);
    }

    private static int indexFromConfig(String timerName) {
        if (timerName == null || timerName.length() == 0) {
            return -1;
        }
        try {
            MPConfigPageParams config = MPConfig.sharedInstance().getConfig();
            if (config != null) {
                MPConfigMetric timer = config.getTimer(timerName);
                if (timer != null) {
                    return timer.getIndex();
                }
            }
        } catch (Exception ex) {
            MPLog.warn(LOG_TAG, "Getting timer from config failed.", ex);
        }
        return -1;
    }

    /** Ends a running timer with the time since it started and sends it; a second call does nothing. */
    public void endTimer() {
        if (_timerValue >= 0) {
            return;
        }
        long elapsed = new Date().getTime() - getTimestamp().getTime();
        _timerValue = elapsed > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) elapsed;
        MPBeaconCollector.sharedInstance().addBeacon(this, _options);
    }

    public String getTimerName() {
        return _timerName;
    }

    public int getTimerValue() {
        return _timerValue;
    }

    public void addTimerValue(int value) {
        _timerValue = _timerValue + value;
    }

    @Override
    public double getDuration() {
        return _timerValue;
    }

    @Override
    public BeaconType getBeaconType() {
        return BeaconType.API_CUSTOM_TIMER;
    }

    public ClientBeaconBatch.ClientBeaconRecord.ApiCustomTimerData getApiCustomTimerData() {
        ClientBeaconBatch.ClientBeaconRecord.ApiCustomTimerData.Builder builder =
                new ClientBeaconBatch.ClientBeaconRecord.ApiCustomTimerData.Builder();
        builder.timer_index = _timerIndex;
        builder.timer_value = _timerValue;
        return builder.build();
    }

    @Override
    public void serialize(ClientBeaconBatch.ClientBeaconRecord.Builder builder) {
        super.serialize(builder);
        if (builder == null) { return; }
        builder.api_custom_timer_data = getApiCustomTimerData();
    }

    /** Valid once ended and its index is known. */
    @Override
    public boolean validate() {
        if (!super.validate()) {
            return false;
        }
        if (_timerIndex == -1) {
            _timerIndex = indexFromConfig(_timerName);
        }
        return _timerIndex >= 0 && _timerValue >= 0;
    }

    @Override
    public String toString() {
        return "[" + LOG_TAG + ": Name=" + _timerName + ", Index=" + _timerIndex + ", Value=" + _timerValue + "]";
    }
}
