package com.dalnonex.mpulse.core.beacons;

import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.MPulseMetricTimerOptions;
import com.dalnonex.mpulse.core.beacons.collector.BeaconType;
import com.dalnonex.mpulse.core.collection.ClientBeaconBatch;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;
import com.dalnonex.mpulse.core.config.MPConfig;
import com.dalnonex.mpulse.core.config.MPConfigMetric;
import com.dalnonex.mpulse.core.config.MPConfigPageParams;

/**
 * Internal class to represent an API Custom Metric. Contains all information tied to an API
 * Custom Metric, both internal & meant to be exposed
 */
public class MPApiCustomMetricBeacon extends MPBeacon {
    private static final String LOG_TAG = "MPApiCustomMetricBeacon";
    /**
     * -1 means no index yet; validate retries the config lookup while it stays -1.
     */
    private int _metricIndex = -1;
    private String _metricName;
    private int _metricValue;

    /**
     * Default-named API Custom Metric Beacon constructor
     *
     * @param metricName Name of metric
     * @param metricValue Value the metric should be initialized to
     */
    public MPApiCustomMetricBeacon(String metricName, Number metricValue) {
        this(metricName, metricValue, null);
    }

    /**
     * Secondary Default-named API Custom Metric Beacon constructor which allows an options override
     *
     * @param metricName Name of metric
     * @param metricValue Value the metric should be initialized to
     * @param options Allows settings MPulseMetricTimerOptions to change duration behavior default
     *                versus base MPulse settings
     */
    public MPApiCustomMetricBeacon(String metricName, Number metricValue, MPulseMetricTimerOptions options) {
        // When the config has no metric of this name, the index stays -1 and is resolved later in
        // validate.
        _metricName = metricName;

        MPConfigMetric metric = getMetricFromConfig(_metricName);
        if (metric != null) {
            _metricIndex = metric.getIndex();
        }

        initWithMetricIndex(_metricIndex, metricValue, options);
    }

    /**
     * Default-indexed API Custom Metric Beacon constructor
     *
     * @param metricIndex Index for the new metric
     * @param metricValue Value to initialize the metric with
     *
     * @see #initWithMetricIndex
     */
    public MPApiCustomMetricBeacon(int metricIndex, Number metricValue) {
        initWithMetricIndex(metricIndex, metricValue, null);
    }

    /**
     * Secondary Default-indexed API Custom Metric Beacon constructor which allows an options override
     *
     * @param metricIndex Index for the new metric
     * @param metricValue Value to initialize the metric with
     * @param options Allows settings MPulseMetricTimerOptions to change duration behavior default
     *                versus base MPulse settings
     *
     * @see #initWithMetricIndex
     */
    public MPApiCustomMetricBeacon(int metricIndex, Number metricValue, MPulseMetricTimerOptions options) {
        initWithMetricIndex(metricIndex, metricValue, options);
    }

    /**
     * Checks the configuration for a matching metric name, and returns the MPConfigMetric object (if it exists)
     *
     * @param metricName Name of metric to check in config
     * @return The desired MPConfigMetric object, or null
     */
    protected static MPConfigMetric getMetricFromConfig(String metricName) {
        MPConfigMetric metric = null;
        // A null name throws here. An empty name skips the lookup and returns null. Config errors
        // are logged and also return null.
        if (metricName.length() > 0) {
            try {
                MPConfigPageParams config = MPConfig.sharedInstance().getConfig();
                if (config != null) {
                    metric = config.getMetric(metricName);
                }
            } catch (Exception ex) {
                MPLog.warn(LOG_TAG, "Getting metric from config failed.", ex);
            }
        }
        return metric;
    }

    private void initWithMetricIndex(int metricIndex, Number value, MPulseMetricTimerOptions options) {
        // A null value leaves the beacon unregistered with the collector, and its value stays 0.
        if (value == null) {
            return;
        }

        // Copy the metric index
        _metricIndex = metricIndex;

        // Copy the metric value
        _metricValue = value.intValue();

        MPLog.debug(LOG_TAG, "Initialized metric beacon: index=" + _metricIndex + ", value=" + value);

        // Add this Custom Metric Beacon to be sent
        MPBeaconCollector.sharedInstance().addBeacon(this, options);
    }

    /**
     * Adds a specific value to the Custom Metric's value
     *
     * @param value Value to add to the current value
     */
    public void addMetricValue(int value) {
        // Plain int addition, so a total past Integer.MAX_VALUE wraps to a negative number.
        _metricValue = _metricValue + value;
    }

    /**
     * Helper to prepare the data for this Metric Beacon to be serialized
     *
     * @return The portion of the Custom Metric containing the protobuf data to be serialized
     */
    public ClientBeaconBatch.ClientBeaconRecord.ApiCustomMetricData getApiCustomMetricData() {
        ClientBeaconBatch.ClientBeaconRecord.ApiCustomMetricData.Builder metricBeaconDataBuilder;
        metricBeaconDataBuilder = new ClientBeaconBatch.ClientBeaconRecord.ApiCustomMetricData.Builder();

        metricBeaconDataBuilder.metric_index = _metricIndex;
        metricBeaconDataBuilder.metric_value = _metricValue;

        return metricBeaconDataBuilder.build();
    }

    /**
     * Returns BeaconType for Custom Metric Beacon.
     *
     * @return {@link BeaconType#API_CUSTOM_METRIC}
     */
    @Override
    public BeaconType getBeaconType() {
        return BeaconType.API_CUSTOM_METRIC;
    }

    /**
     * Getting the specific metric's index, if it is configured
     *
     * @return The desired metric's unique identifying number
     */
    public int getMetricIndex() {
        return _metricIndex;
    }

    /**
     * Getter for the metric name of the MPulse CustomMetrics
     *
     * @return Name of this metric
     */
    public String getMetricName() {
        return _metricName;
    }

    public int getMetricValue() {
        return _metricValue;
    }

    /**
     * Serializes all of the data in this Custom Metric Beacon
     *
     * @param builder The BeaconBuilder object for serialization
     */
    @Override
    public void serialize(ClientBeaconBatch.ClientBeaconRecord.Builder builder) {
        super.serialize(builder);

        if (builder == null) { return; }

        builder.api_custom_metric_data = getApiCustomMetricData();
    }

    /**
     * Public setter for a custom metric beacon's index
     *
     * @param metricIndex The metric's new index
     */
    public void setMetricIndex(int metricIndex) {
        _metricIndex = metricIndex;
    }

    /**
     * Public setter for a custom metric beacon's name
     *
     * @param metricName The metric's new name
     */
    public void setMetricName(String metricName) {
        _metricName = metricName;
    }

    /**
     * Public setter for a custom metric beacon's value
     *
     * @param metricValue The metric's new value
     */
    public void setMetricValue(int metricValue) {
        _metricValue = metricValue;
    }

    /**
     * Overrides validation for Metric Beacon, checking to ensure the requirement
     * for metrics is still was met (via checking index + configured metrics)
     *
     * @return True if the beacon has a valid metric index/name was found,
     * false otherwise
     */
    @Override
    public boolean validate() {
        if (!super.validate()) {
            return false;
        }

        // If we have a metric name but no index, check to see if the user
        // has since loaded up their configuration. If so, set the index.
        if (_metricIndex == -1) {
            MPConfigMetric metric = getMetricFromConfig(_metricName);

            if (metric != null) {
                _metricIndex = metric.getIndex();
            }
        }

        // Index 0 is valid; only a negative index fails.
        return _metricIndex >= 0;
    }
}
