package com.dalnonex.mpulse.core.beacons;

import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.MPulseBase;
import com.dalnonex.mpulse.core.beacons.collector.BeaconType;
import com.dalnonex.mpulse.core.collection.ClientBeaconBatch;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;
import com.dalnonex.mpulse.core.config.MPConfig;
import com.dalnonex.mpulse.core.config.MPConfigDimension;
import com.dalnonex.mpulse.core.config.MPConfigPageParams;
import com.dalnonex.mpulse.core.config.MPulseSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Internal class to represent an API Action. This is a beacon
 * representation of an API Action which contains information about the
 * lifetime of the API Action, as well as API Network Request and API Custom
 * Metric information that occurred during that time.
 */
public class MPApiActionBeacon extends MPBeacon {
    private static final String LOG_TAG = "MPApiActionBeacon";
    /**
     * Allows letters, digits, space and -%:$#@!()&[]><*, of any length (longer names are truncated
     * in setActionName); an empty string also matches.
     */
    private static final Pattern ACTION_NAME_VALID_REGEX =
            Pattern.compile("^[a-zA-Z0-9-%:$#@!()&\\[\\]><* ]*$");
    private static final int ACTION_NAME_MAX_LENGTH = 50;

    /**
     * Network and unfinished beacons share one cap (see isAtMaxResources). Both lists are handed
     * out and serialized by reference, not copied.
     */
    private List<ClientBeaconBatch.ClientBeaconRecord> _networkBeacons = new ArrayList<ClientBeaconBatch.ClientBeaconRecord>();
    private List<ClientBeaconBatch.ClientBeaconRecord> _unfinishedRequests = new ArrayList<ClientBeaconBatch.ClientBeaconRecord>();
    /**
     * Metrics and timers are keyed by name, so a second entry with the same name replaces the
     * first.
     */
    private HashMap<String, MPApiCustomMetricBeacon> _metrics = new HashMap<String, MPApiCustomMetricBeacon>();
    private HashMap<String, MPApiCustomTimerBeacon> _timers = new HashMap<String, MPApiCustomTimerBeacon>();
    private boolean _wasAborted = false;
    private boolean _sawNetworkEvents = false;
    private boolean _stopped = false;
    private Date _endTime = null;
    private String _actionName = "";
    private MPulseSettings _settings = null;
    private MPConfigPageParams.NetworkRequestFilterOptions _oldFilterOption = null;
    /**
     * Only counted when the collection behavior is not WAIT. It reaching zero is what starts the
     * collector's action timeout.
     */
    private int _pendingEvents = 0;

    /**
     * Creates an API Action object, but does not start its timer.
     */
    public MPApiActionBeacon() {
        this(new MPulseSettings());
    }

    public MPApiActionBeacon(MPulseSettings settings) {
        // A null argument gets default settings, so _settings is never null after construction.
        setSettings(settings != null ? settings : new MPulseSettings());
    }

    /**
     * Checks to see if any events are currently pending. If all events are
     * finished, mark the time, and start the timeout.
     */
    private void checkPendingEvents(MPBeacon beacon) {
        // Called after every change to the pending count. A negative count is logged but left as
        // is, and no timeout starts for it.
        MPLog.debug(LOG_TAG, "Current pending events: " + _pendingEvents);
        if (_pendingEvents == 0) {
            MPLog.debug(LOG_TAG, "ActionBeacon(" + toString() + "): Starting timeout.");
            // Passing null (as addPendingEvent does) starts the timeout without touching the end
            // time.
            if (beacon != null) {
                updateEndTime(beacon);
            }
            MPBeaconCollector.sharedInstance().startActionTimeout();
        } else if (_pendingEvents < 0) {
            final String message = "Error! Less than 0 pending events!";
            MPLog.error(LOG_TAG, message, new RuntimeException("Less than possible amount of pending events found!"));
        }
    }

    /**
     * Tallies up the current number of resources in this current action,
     * including both Network Beacons and Unfinished Requests
     *
     * @return The current number of resources.
     */
    private int currentResources() {
        int resources = 0;
        if (_networkBeacons != null) {
            resources += _networkBeacons.size();
        }

        if (_unfinishedRequests != null) {
            resources += _unfinishedRequests.size();
        }

        return resources;
    }

    /**
     * Evaluation order of how the maximum allowed # of resources for a particular action
     *  - Action-specific resources from the settings
     *  - Global action resources
     */
    private int getMaxResources() {
        // The global limit applies unless these settings carry their own; the per-action value
        // wins even when it is lower.
        int maxResourcesLimit = MPulseBase.sharedInstance().getActionMaxResources();

        // Check for User-configured Action Max Resources
        if (_settings != null && _settings.getActionMaxResources() != null) {
            maxResourcesLimit = _settings.getActionMaxResources();
        }

        return maxResourcesLimit;
    }

    /**
     * Checks to see if the Action is at maximum resource capacity
     *
     * @return True if the maximum # of resources have already been added
     */
    private boolean isAtMaxResources() {
        int currentResources = currentResources();
        int maxResources = getMaxResources();

        // Being over the cap should not happen, because adds stop at the cap; it is logged so it
        // can be noticed.
        if (currentResources > maxResources) {
            MPLog.error(LOG_TAG, "Unexpected amount of resources currently in colllection, "
                    + "max is: " + maxResources + " while current is: " + currentResources);
        }

        // Counts network and unfinished beacons together. For example, with a max of 3, two
        // network beacons plus one unfinished request is full, and a max of 0 blocks every add.
        return currentResources >= maxResources;
    }

    /**
     * Updates all dimensions from the custom dimensions of the given settings
     * that are known to the current config.
     */
    private void updateCustomDimensionsFromSettings(MPulseSettings settings) {
        // Any failure here is swallowed and logged at debug level, so a bad config never stops
        // settings from being applied.
        try {
            if (settings != null && settings.getCustomDimensions() != null) {
                Map<String, String> customDimensions = settings.getCustomDimensions();

                MPConfigPageParams config = null;
                if (MPConfig.sharedInstance() != null) {
                    config = MPConfig.sharedInstance().getConfig();
                }

                if (config != null) {
                    for (MPConfigDimension dimension : config.getDimensions()) {
                        // A dimension is copied only when the config knows its name, the settings
                        // hold a non-null value for it and its index fits the array. Other slots
                        // keep their current values.
                        if (customDimensions.get(dimension.getName()) != null
                                && dimension.getIndex() < _customDimensions.length) {
                            _customDimensions[dimension.getIndex()] = customDimensions.get(dimension.getName());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            MPLog.debug(LOG_TAG, "An error occurred when updating dimensions for Action Beacon (" + this + ")", ex);
        }
    }

    /**
     * Changes the endTime date to be the beacon's timestamp + its duration,
     * or the current time if the beacon has no valid duration.
     *
     * @param beacon The beacon whose end marks the end of this Action
     */
    private void updateEndTime(MPBeacon beacon) {
        // -1.0 is the "no duration" value. For example, a timestamp of 1000 ms with a duration of
        // 250 gives an end time of 1250 ms; a null beacon or one without a duration gives the
        // current time.
        if (beacon != null && beacon.getDuration() != -1.0) {
            _endTime = new Date(beacon.getTimestamp().getTime() + (long)beacon.getDuration());
        } else {
            _endTime = new Date();
        }
    }

    /**
     * Abort current Action
     */
    public void abort() {
        _wasAborted = true;
    }

    /**
     * Checks to see if the Action was aborted
     *
     * @return True if it has been marked as aborted, false if not
     */
    public boolean aborted() {
        return _wasAborted;
    }

    /**
     * Adds a network beacon to the resources tracked by this Action.
     *
     * @param builder The beacon builder populated with the finished request info
     */
    public void addNetworkBeacon(ClientBeaconBatch.ClientBeaconRecord.Builder builder) {
        if (isAtMaxResources()) {
            MPLog.debug(LOG_TAG, "Recorded maximum of: " + getMaxResources() +
                    " resources. Not adding a new network request beacon to action: " + this);
        } else {
            _networkBeacons.add(builder.build());
        }
    }

    /**
     * Increase pending events count
     */
    public void addPendingEvent() {
        // Under WAIT the action ends only on stop, so pending events are not counted and never
        // start the timeout. removePendingEvent has the same guard so the count stays balanced.
        if (_settings.getActionCollectionBehavior() == MPulseSettings.ActionCollectionBehavior.WAIT) {
            return;
        }

        // Recording that network events were seen stops stop(true) from forcing the 1 ms minimum
        // end time.
        _sawNetworkEvents = true;
        _pendingEvents++;

        checkPendingEvents(null);
    }

    /**
     * Adds an unfinished request beacon to the resources tracked by this Action.
     *
     * @param builder The beacon builder populated with the unfinished request info
     */
    public void addUnfinishedRequests(ClientBeaconBatch.ClientBeaconRecord.Builder builder) {
        if (isAtMaxResources()) {
            MPLog.debug(LOG_TAG, "Recorded maximum of: " + getMaxResources() +
                    " resources. Not adding a new unfinished request beacon to action: " + this);
        } else {
            _unfinishedRequests.add(builder.build());
        }
    }

    /**
     * Getter for the action name of this Action
     *
     * @return The name of the Action."" if not set
     */
    public String getActionName() {
        return (_actionName == null) ? "" : _actionName;
    }

    @Override
    public BeaconType getBeaconType() {
        return BeaconType.APP_ACTION;
    }

    /**
     * Getter for a specific metric tracked by this Action
     *
     * @param metricName The name of the desired Custom Metric
     * @return The metric if it has been previously stored via setCustomMetricBeacon
     * under this name, null if not
     */
    public MPApiCustomMetricBeacon getCustomMetricBeacon(String metricName) {
        return _metrics.get(metricName);
    }

    /**
     * Getter for a specific timer tracked by this Action
     *
     * @param timerName The name of the desired Custom Timer
     * @return The desired timer, null if it has not been set via
     * setCustomTimerBeacon
     */
    public MPApiCustomTimerBeacon getCustomTimerBeacon(String timerName) {
        return _timers.get(timerName);
    }

    /**
     * Getter for the duration of this Action. Calculated by subtracting the
     * origin time of this Action from the endTime.
     *
     * @return The duration of the API Action timer
     */
    @Override
    public double getDuration() {
        if (_endTime == null) {
            // Without an end time, a stopped action reports 1 and a running one reports -1.
            return _stopped ? 1 : -1.0;
        } else {
            return (int)_endTime.getTime() - (int)getTimestamp().getTime();
        }
    }

    public Date getEndTime() {
        return _endTime;
    }

    /**
     * Getter for the Network Request Beacons currently being tracked by this Action
     *
     * @return A reference to the list of Network Request Beacons added so far
     */
    public List<ClientBeaconBatch.ClientBeaconRecord> getNetworkRequestBeacons() {
        return _networkBeacons;
    }

    /**
     * Getter for the current number of pending events.
     *
     * @return The number of current pending events.
     */
    public int getPendingEvents() {
        return _pendingEvents;
    }

    /**
     * Getter for the stored previous Network Request Filter Option.
     *
     * @return The stored previous Network Request Filter Option.
     */
    public MPConfigPageParams.NetworkRequestFilterOptions getPreviousNetworkRequestFilterOption() {
        return _oldFilterOption;
    }

    /**
     * Getter for MPulse Settings for the current Action
     *
     * @return The Settings set for this Action
     * @see MPulseSettings
     */
    public MPulseSettings getSettings() {
        return _settings;
    }

    /**
     * Getter for the list of Unfinished Request Beacons currently being tracked by this Action
     *
     * @return The list of Unfinished Request Beacons
     */
    public List<ClientBeaconBatch.ClientBeaconRecord> getUnfinishedRequests() {
        return _unfinishedRequests;
    }

    /**
     * Checks to see if a specific metric has been added to this Action
     *
     * @param metricName The name of the metric to check for
     * @return True if the metric has been added, false if not
     */
    public boolean hasCustomMetric(String metricName) {
        if (_metrics == null) {
            return false;
        }
        return _metrics.containsKey(metricName);
    }

    /**
     * Checks to see if a specific Timer has been added to this Action
     *
     * @param timerName The name of the Timer to find
     * @return True if the Timer has been added, false if not
     */
    public boolean hasCustomTimer(String timerName) {
        if (_timers == null) {
            return false;
        }
        return _timers.containsKey(timerName);
    }

    /**
     * Decrease pending events count
     */
    public void removePendingEvent(MPBeacon beacon) {
        if (_settings.getActionCollectionBehavior() == MPulseSettings.ActionCollectionBehavior.WAIT) {
            return;
        }

        _pendingEvents--;

        checkPendingEvents(beacon);
    }

    /**
     * Serializes all of the components of this Action.
     *
     * @param builder The beacon builder-to-be populated with the metrics, timers, network requests,
     * unfinished requests and overall Action data
     */
    @Override
    public void serialize(ClientBeaconBatch.ClientBeaconRecord.Builder builder) {
        super.serialize(builder);

        if (builder == null) { return; }

        ClientBeaconBatch.ClientBeaconRecord.AppActionData.Builder appActionDataBuilder;
        appActionDataBuilder = new ClientBeaconBatch.ClientBeaconRecord.AppActionData.Builder();

        // Set the duration on the action only if we're marked as finished & there's a start time
        if (_endTime != null && getTimestamp() != null) {
            // Only set once an end time exists. A running action sends no duration rather than -1.
            appActionDataBuilder.duration = (int)getDuration();
        }

        // Set the network request beacons array
        if (_networkBeacons != null && _networkBeacons.size() > 0) {
            // Empty lists are left unset rather than sent as empty arrays.
            appActionDataBuilder.api_network_requests = _networkBeacons;
        }

        // Set the unfinished requests array
        if (_unfinishedRequests != null && _unfinishedRequests.size() > 0) {
            appActionDataBuilder.api_unfinished_requests = _unfinishedRequests;
        }

        // Set the metrics array if there are any marked off
        if (_metrics != null && _metrics.size() > 0) {
            appActionDataBuilder.api_custom_metric_data = new ArrayList<ClientBeaconBatch.ClientBeaconRecord.ApiCustomMetricData>();

            for (String key : _metrics.keySet()) {
                MPApiCustomMetricBeacon metricBeacon = _metrics.get(key);

                // Metrics that fail validation (for example, an index still not found in the
                // config) are dropped from the payload with a warning instead of failing the whole
                // action.
                boolean validMetric = (metricBeacon != null && (metricBeacon.validate()));

                if (validMetric) {
                    appActionDataBuilder.api_custom_metric_data.add(metricBeacon.getApiCustomMetricData());
                } else {
                    MPLog.warn(LOG_TAG, "Metric '" + key + "' not known");
                }
            }
        }

        // Set the timer array if there are any marked off
        if (_timers != null && _timers.size() > 0) {
            appActionDataBuilder.api_custom_timer_data = new ArrayList<ClientBeaconBatch.ClientBeaconRecord.ApiCustomTimerData>();

            for (String key : _timers.keySet()) {
                MPApiCustomTimerBeacon timerBeacon = _timers.get(key);

                boolean validTimer = (timerBeacon != null && (timerBeacon.validate()));

                if (validTimer) {
                    appActionDataBuilder.api_custom_timer_data.add(timerBeacon.getApiCustomTimerData());
                } else {
                    MPLog.warn(LOG_TAG, "Timer '" + key + "' not known");
                }
            }
        }

        if (_actionName != null && !_actionName.equals("")) {
            appActionDataBuilder.action_name = _actionName;
        }

        appActionDataBuilder.aborted = _wasAborted;

        builder.app_action_data = appActionDataBuilder.build();
    }

    /**
     * Setter for the name of this Action. Invalid names reset it to "",
     * names that are too long are truncated.
     *
     * @param newName The name the Action should be changed to
     */
    public void setActionName(String newName) {
        // A null name always resets to "". An empty name also ends as "", through this branch or
        // because the pattern accepts it.
        if (newName == null || (newName.equals("") && _actionName.equals(""))) {
            MPLog.warn(LOG_TAG, "Action name was attempted to be set to null or empty. Setting to default (\"\")");
            _actionName = "";
        } else if (!ACTION_NAME_VALID_REGEX.matcher(newName).matches()) {
            final String message = String.format(
                    "Action name must match format: %s, but was: %s",
                    ACTION_NAME_VALID_REGEX.toString(), newName);
            MPLog.warn(LOG_TAG, "Setting the Action Name failed.", new IllegalArgumentException(message));
            _actionName = "";
        }  else if (newName.length() > ACTION_NAME_MAX_LENGTH) {
            final String message = "Action name too long. Must not exceed " +
                    ACTION_NAME_MAX_LENGTH + " characters.";
            IllegalArgumentException ex = new IllegalArgumentException(message);
            _actionName = newName.substring(0, ACTION_NAME_MAX_LENGTH);
            MPLog.warn(LOG_TAG, String.format(
                    "Action Name too long. Setting actionName to substring of %s characters: %s",
                    ACTION_NAME_MAX_LENGTH, _actionName), ex);
        } else {
            _actionName = newName;
        }
    }

    /**
     * Setter for specific Custom MPMetrics to be added to this API Action. If this key already
     * has a value associated with it, this will overwrite it.
     *
     * @param metric The Custom MPMetric to be added to the Action
     */
    public void setCustomMetricBeacon(MPApiCustomMetricBeacon metric) {
        _metrics.put(metric.getMetricName(), metric);
    }

    /**
     * Setter for specific Custom Metric Timers to be added to this API Action. If this key already
     * has a value associated with it, this will overwrite it.
     *
     * @param timer The Custom Metric Timer to be added to the Action.
     */
    public void setCustomTimerBeacon(MPApiCustomTimerBeacon timer) {
        _timers.put(timer.getTimerName(), timer);
    }

    /**
     * Setter for the current number of pending events.
     */
    public void setPendingEvents(int count) {
        // Sets the count directly, without the WAIT check, and does not start a timeout even when
        // the count is 0. A positive count marks network events as seen.
        _sawNetworkEvents = count > 0;
        _pendingEvents = count;
    }

    /**
     * Setter for a previous Network Request Filter Option.
     */
    public void setPreviousNetworkRequestFilterOption(MPConfigPageParams.NetworkRequestFilterOptions option) {
        _oldFilterOption = option;
    }

    /**
     * Sets the MPulse Settings to the one provided.
     *
     * @param settings The settings to set
     */
    public void setSettings(MPulseSettings settings) {
        // The given settings object itself is stored and filled in, so the defaults written below
        // show up on the caller's instance too.
        _settings = settings;
        // The timeout is resolved before the behavior because the fallback behavior below depends
        // on it.
        if (_settings.getActionTimeout() == null) {
            _settings.setActionTimeout(MPulseBase.sharedInstance().getActionTimeout());
        }
        // Prevents the need for a null check for the action timeout
        if (_settings.getActionTimeout() == null) {
            // Guarantees a non-null timeout, so the comparison below can unbox it without a null
            // check.
            _settings.setActionTimeout(0L);
        }
        if (_settings.getActionCollectionBehavior() == null) {
            // Behavior is resolved in the same order as the timeout: these settings first, then
            // the global default.
            _settings.setActionCollectionBehavior(MPulseBase.sharedInstance().getActionCollectionBehavior());
        }

        if (_settings.getActionCollectionBehavior() == null) {
            // No behavior was set anywhere, so pick one based on the action timeout
            if (_settings.getActionTimeout() > 0) {
                // A positive timeout selects setTimeoutForStop; a zero timeout selects
                // setWaitForStop.
                _settings.setTimeoutForStop();
            } else {
                _settings.setWaitForStop();
            }
        }

        // A blank name sets "" directly and skips the validation warnings in setActionName.
        if (_settings.getActionName() == null || _settings.getActionName().equals("")) {
            _actionName = "";
        } else {
            setActionName(_settings.getActionName());
        }

        if (_settings.getABTest() != null && !_settings.getABTest().equals("")) {
            this.setAbTest(_settings.getABTest());
        }

        if (_settings.getViewGroup() != null && !_settings.getViewGroup().equals("")) {
            this.setViewGroup(_settings.getViewGroup());
        }

        // The dimension update runs last, after the name, A/B test and view group have been
        // applied.
        updateCustomDimensionsFromSettings(settings);
    }

    /**
     * Marks the current Action as stopped, using the current time as the end time
     * if applicable.
     */
    public void stop(boolean timedOut) {
        stop(timedOut, new Date());
    }

    /**
     * Marks the current Action as stopped with an endTime equal to the timeStamp
     * parameter, if applicable.
     *
     * @param timedOut A boolean to determine if the Action has timed out
     * @param timeStamp The time stamp to set for the end time, if applicable
     */
    public void stop(boolean timedOut, Date timeStamp) {
        MPLog.trace(LOG_TAG, "Stopping Action beacon. " + this);
        _stopped = true;
        // The first end time wins. A later stop, or an end time already set by the last pending
        // event, is not overwritten.
        if (!timedOut && _endTime == null) {
            _endTime = timeStamp;
        } else if (timedOut && _endTime == null && !_sawNetworkEvents) {
            // In the case where we timed out and saw no network request events
            // we will have less than 1ms of difference. Make sure we have reported at least 1ms just in case.
            _endTime = new Date(getTimestamp().getTime() + 1);
        }
    }

    /**
     * Checks to see if the Action has been completed
     *
     * @return True if the Action has finished, false if not
     */
    public boolean stopped() {
        return _stopped;
    }

    /**
     * String description of the current Action
     *
     * @return a human-readable representation of the current API Action
     */
    @Override
    public String toString() {
        StringBuilder stamp = new StringBuilder();
        stamp.append("[");
        stamp.append(LOG_TAG);
        stamp.append(": Started=");
        stamp.append(getTimestamp() != null ? "y" : "n");
        stamp.append(", Stopped=");
        stamp.append((_endTime != null && _stopped) ? "y" : "n");

        stamp.append(", Start=");
        // Shows milliseconds elapsed since the action started, measured now.
        stamp.append(getTimestamp() != null ? String.valueOf(new Date().getTime() - getTimestamp().getTime()) : "");
        stamp.append(",");

        if ((_endTime != null) && (getTimestamp() != null) && _stopped) {
            stamp.append(" DurationWithTO=");
            stamp.append(_endTime.getTime() - getTimestamp().getTime());
            stamp.append(",");
        }

        stamp.append(" Requests=");
        stamp.append((_networkBeacons == null) ? "" : String.valueOf(_networkBeacons.size()));

        stamp.append(", Unfinished=");
        stamp.append((_unfinishedRequests == null) ? "" : String.valueOf(_unfinishedRequests.size()));

        stamp.append(", ViewGroup=");
        stamp.append(String.valueOf(getViewGroup()));

        stamp.append(", ActionName=");
        stamp.append(String.valueOf(_actionName));

        stamp.append(", ABTest=");
        stamp.append((getAbTest() != null ? getAbTest() : ""));
        stamp.append(" Settings=");
        stamp.append(getSettings());
        stamp.append("]");

        return stamp.toString();
    }

    @Override
    public void updatePageDimensions() {
        super.updatePageDimensions();
        // Settings dimensions are applied after the base page dimensions, so they overwrite
        // matching slots.
        updateCustomDimensionsFromSettings(getSettings());
    }

    /**
     * Overrides default validate; checks to ensure we have an end time which should mean stop() has been called
     *
     * @return True if valid
     */
    @Override
    public boolean validate() {
        if (!super.validate()) {
            return false;
        }

        // An action without an end time (not stopped, or timed out without one) is never valid.
        return _endTime != null;
    }

}
