package com.dalnonex.mpulse.core.collection;

import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.MPNotificationCenter;
import com.dalnonex.mpulse.core.MPulseMetricTimerOptions;
import com.dalnonex.mpulse.core.beacons.MPApiActionBeacon;
import com.dalnonex.mpulse.core.beacons.MPApiCustomMetricBeacon;
import com.dalnonex.mpulse.core.beacons.MPApiCustomTimerBeacon;
import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.beacons.collector.BeaconType;
import com.dalnonex.mpulse.core.collection.events.MPBeaconCollectorEventListener;
import com.dalnonex.mpulse.core.collection.events.MPBeaconCollectorEventObject;
import com.dalnonex.mpulse.core.config.MPConfig;
import com.dalnonex.mpulse.core.config.MPConfigPageParams;
import com.dalnonex.mpulse.core.config.MPulseSettings;
import com.dalnonex.mpulse.core.filter.MPFilterManager;
import com.dalnonex.mpulse.core.obfuscate.MPBeaconObfuscator;
import com.dalnonex.mpulse.core.session.MPSession;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Process-wide singleton that queues beacons and binds metrics, timers and network requests to the
 * current Action. It defers beacons until the config is available and sends batches on a repeating
 * schedule.
 */
public class MPBeaconCollector implements MPNotificationCenter.MPNotificationCenterObserver {

    private static final String LOG_TAG = "MPBeaconCollector";

    private static volatile MPBeaconCollector beaconCollectorInstance;

    /**
     * Object used to lock changes to shared resources.
     */
    private static final Object sharedLockObject = new Object();
    /**
     * Separate lock for the deferred list, which is filled on the executor thread and drained from
     * the notification callback.
     */
    private static final Object _sharedDeferredBeaconsLock = new Object();

    private final Set<MPBeaconCollectorEventListener> _eventListeners = new HashSet<>();

    /**
     * The currently active Action beacon. "Collecting" beacon added to the
     * current will be aggregated under that parent action.
     */
    private MPApiActionBeacon _actionBeacon;

    /**
     * Timer used to schedule task to send the action beacon.
     */
    private Timer _actionTimeoutTimer;

    /**
     * Task pending to the action timeout timer.
     */
    private MPBeaconCollector.ActionTimeoutTask _actionTimeoutTask;

    /**
     * Maps original unfinished beacon keys to the keys they were switched to.
     */
    private Map<Object, Object> _switchedUnfinishedKeys = new ConcurrentHashMap<>();
    /**
     * List of the currently attached beacon obfuscator.
     */
    private Map<String, MPBeaconObfuscator> _beaconObfuscators = new ConcurrentHashMap<>();

    /**
     * List of the beacon to be added to the next batch.
     */
    private ArrayList<MPBeacon> _beacons = new ArrayList<>();

    /**
     * List of beacons that have been deferred while the config is unavailable
     */
    private ArrayList<MPBeacon> _deferredBeacons = new ArrayList<>();
    private static final int MAX_DEFERRED_BEACONS = 100;

    /**
     * List of unfinished network beacon that will be waited upon for completion.
     */
    private Map<Object, MPBeacon> _unfinishedBeacon = new ConcurrentHashMap<>();

    /**
     * Switch used to disable the collector from sending the next batch of beacon.
     */
    private boolean _disableBatchSending;

    /**
     * Single-threaded scheduled executor used for beacon processing.
     */
    private ScheduledExecutorService _executor;

    // Singleton

    private MPBeaconCollector() {
        _switchedUnfinishedKeys = new ConcurrentHashMap<Object, Object>();
        _disableBatchSending = false;
        _executor = Executors.newSingleThreadScheduledExecutor();
        // The first batch is attempted 5 seconds after construction; later delays come from the
        // config beacon interval.
        enqueueSendBatchTask(5);
        // Registering for config refreshes lets deferred beacons be re-queued once the config
        // becomes available.
        MPNotificationCenter.defaultCenter().addObserver(this, "BoomerangConfigRefreshed");
    }

    // Functional

    public static MPBeaconCollector sharedInstance() {
        // Creation happens under the shared lock, so concurrent first calls get one instance.
        synchronized (sharedLockObject) {
            if (beaconCollectorInstance == null) {
                // Initialize the instance.
                beaconCollectorInstance = new MPBeaconCollector();
            }
            return beaconCollectorInstance;
        }
    }

    /**
     * Add a beacon to the Collection queue for it be sent once the batch expires.
     * Note that beacons are processed on the same thread, serializing the collection operation.
     *
     * @param beacon The object to be sent as a beacon.
     */
    public void addBeacon(final MPBeacon beacon) {
        addBeacon(beacon, null);
    }

    /**
     * Add the MPBeacon with a metricOptions object. This must be used to add Timer and
     * Metric beacons: What should be done with them if an action is in progress.
     *
     * @param beacon:        The beacon to be add to the collection.
     * @param metricOptions: The instruction on what to do with how to bind the beacon.
     */
    public void addBeacon(final MPBeacon beacon, final MPulseMetricTimerOptions metricOptions) {
        // A shut-down executor would reject the task, so beacons arriving after shutdown are
        // dropped here without a log line.
        if (_executor.isShutdown() || _executor.isTerminated())
            return;

        // All beacon processing and every scheduled batch send run on this one executor thread, and
        // _beacons is also guarded by sharedLockObject for clearBatch(). A zero delay still queues behind
        // tasks that are already due.
        _executor.<Void>schedule(new Callable<Void>() {
            @Override
            public Void call() {
                addBeaconInternal(beacon, metricOptions);
                return null;
            }
        }, 0, TimeUnit.SECONDS);
    }

    /*
     * This is the internal version of the addBeacon method. It is the one that must be
     * executed from the executor thread.
     *
     * @param beacon: The beacon to be added to the batch queue
     * @param metricOptions: The instruction on how to bind the beacon.
     */
    private void addBeaconInternal(MPBeacon beacon, MPulseMetricTimerOptions metricOptions) {

        try {
            MPConfig.sharedInstance();

            // A beacon is accepted only once. The flag is set only on acceptance, so a deferred
            // beacon stays eligible when it is re-added.
            if (beacon.addedToCollector()) {
                return;
            }

            if (shouldSendBeacon(beacon)) {
                beacon.setAddedToCollector(true);
                // Should the beacon be bound to the action?
                boolean goodForCollection = true;

                if (getActionBeacon() != null) {
                    // add the beacon to the action.
                    // If the metricOptions is NULL, then the options will be the default values.
                    goodForCollection = addBeaconToAction(beacon, metricOptions);
                }

                // Network beacons are kept only if the action step allowed them and the URL
                // filters pass.
                if (beacon.getBeaconType() == BeaconType.API_NETWORK_REQUEST) {
                    if (goodForCollection && shouldTrackNetworkBeacon(beacon)) {
                        goodForCollection = true;
                    } else {
                        goodForCollection = false;
                    }
                }

                if (!goodForCollection) {
                    return;
                }

                obfuscateBeacon(beacon);

                MPSession.sharedInstance().addBeacon(beacon);

                synchronized (sharedLockObject) {
                    _beacons.add(beacon);
                }
                // Listeners hear about the beacon only after it is in the session and the batch.
                fireBeaconAddedEvent(beacon);
            } else {
                // Should the Beacon be deferred?
                if (beacon.isDeferable()) {
                    // When the queue is full the newest beacon is dropped. Queued ones are kept
                    // until a config refresh or clearBatch().
                    synchronized(_sharedDeferredBeaconsLock) {
                        // Cap the size of the deferred queue.
                        if (_deferredBeacons.size() < MAX_DEFERRED_BEACONS) {
                            _deferredBeacons.add(beacon);
                            MPLog.debug(LOG_TAG, "Deferring beacon " + beacon.getClass().getName());
                        } else {
                            MPLog.debug(LOG_TAG, "Deferred queue full, dropping beacon " + beacon.getClass().getName());
                        }
                    }
                } else {
                    MPLog.debug(LOG_TAG, "Dropping beacon " + beacon.getClass().getName());
                }
            }

        } catch (Exception e) {
            MPLog.debug(LOG_TAG, "Failed to process incoming beacon.", e);
        }
    }

    /**
     * Add a beacon to an Action under this specific set of option.
     *
     * @param beacon  The beacon being added.
     * @param options The Collection options.
     */
    private boolean addBeaconToAction(MPBeacon beacon,
                                      MPulseMetricTimerOptions options) {
        // Defaults are to bind to the action and to send a duplicate as its own beacon. A caller's
        // options object with null fields is filled in place.
        if (options == null) {
            options = new MPulseMetricTimerOptions();
        }
        if (options.duringAction == null) {
            options.duringAction = MPulseMetricTimerOptions.DuringAction.INCLUDE_ON_ACTION_BEACON;
        }
        if (options.onActionDuplicate == null) {
            options.onActionDuplicate = MPulseMetricTimerOptions.OnActionDuplicate.SEND_DIRECT_BEACON;
        }

        // The action is read again under the lock because startAction or stopAction on another
        // thread may have replaced or cleared it since the caller's check.
        synchronized (sharedLockObject) {
            MPApiActionBeacon currentBeacon = getActionBeacon();

            if (currentBeacon == null) {
                return true;
            }

            if (beacon.getBeaconType() == BeaconType.API_NETWORK_REQUEST) {
                MPLog.debug(LOG_TAG, "Adding beacon to Action Collection: " + beacon.toString());
                ClientBeaconBatch.ClientBeaconRecord.Builder sectionRecordBuilder =
                        new ClientBeaconBatch.ClientBeaconRecord.Builder();
                beacon.serialize(sectionRecordBuilder);
                currentBeacon.addNetworkBeacon(sectionRecordBuilder);
            } else if (beacon.getBeaconType() == BeaconType.API_CUSTOM_METRIC) {
                if (options.duringAction == MPulseMetricTimerOptions.DuringAction.SEND_DIRECT_BEACON) {
                    return true;
                }

                MPApiCustomMetricBeacon metricBeacon = (MPApiCustomMetricBeacon) beacon;
                MPApiCustomMetricBeacon duplicateMetric = currentBeacon.getCustomMetricBeacon(metricBeacon.getMetricName());

                // See if there are dups and what actions to take
                if (duplicateMetric != null) {
                    MPLog.debug(LOG_TAG, "Duplicate Custom Metric '" + metricBeacon.getMetricName() + "' for this Action:" +
                            options.onActionDuplicate);
                    boolean shouldAdd = true;
                    // SEND_DIRECT_BEACON lets the duplicate go out on its own, IGNORE drops it
                    // entirely, and SUM folds it into the stored one, so values 3 and 4 give 7 on
                    // the action. A value matching no case leaves shouldAdd true, and the new
                    // metric is stored.
                    switch (options.onActionDuplicate) {
                        case SEND_DIRECT_BEACON:
                            return true;
                        case IGNORE:
                            shouldAdd = false;
                            break;
                        case SUM:
                            duplicateMetric.addMetricValue(metricBeacon.getMetricValue());
                            shouldAdd = false;
                            break;
                    } // end switch

                    if (!shouldAdd) {
                        return false;
                    }
                }
                currentBeacon.setCustomMetricBeacon(metricBeacon);
                // The metric now lives only on the action and is sent with it, not in the batch.
                return false;
            } else if (beacon.getBeaconType() == BeaconType.API_CUSTOM_TIMER) {
                if (options.duringAction == MPulseMetricTimerOptions.DuringAction.SEND_DIRECT_BEACON) {
                    return true;
                }

                MPApiCustomTimerBeacon timerBeacon = (MPApiCustomTimerBeacon) beacon;
                MPApiCustomTimerBeacon duplicateTimer = currentBeacon.getCustomTimerBeacon(timerBeacon.getTimerName());

                // See if there are dups and what actions to take
                if (duplicateTimer != null) {
                    MPLog.debug(LOG_TAG, "Duplicate Custom Timer '" + timerBeacon.getTimerName() + "' for this Action:" + options.onActionDuplicate);
                    boolean shouldAdd = true;
                    // Same duplicate rules as for metrics, keyed by timer name; SUM adds the timer
                    // values.
                    switch (options.onActionDuplicate) {
                        case SEND_DIRECT_BEACON:
                            return true;
                        case IGNORE:
                            shouldAdd = false;
                            break;
                        case SUM:
                            duplicateTimer.addTimerValue(timerBeacon.getTimerValue());
                            shouldAdd = false;
                            break;
                    } // end switch

                    if (!shouldAdd) {
                        return false;
                    }
                }

                currentBeacon.setCustomTimerBeacon(timerBeacon);
                return false;
            }

            // Network beacons and all other types still go to the batch.
            return true;
        }
    }

    /**
     * Disposes the current instance of collector.
     * This helps to recreate a new collector hence start a new batch.
     */
    public static void dispose() {
        // Only the reference is cleared. The next sharedInstance() builds a fresh collector with
        // its own executor, batch timer and empty queues.
        synchronized (sharedLockObject) {
            beaconCollectorInstance = null;
        }
    }

    /**
     * Enqueue a new task to send the next batch.
     * @param seconds  Delay in seconds.
     */
    private void enqueueSendBatchTask(int seconds) {
        _executor.schedule(new Callable<Void>() {
            @Override
            public Void call() {
                sendBatch();
                return null;
            }
        }, seconds, TimeUnit.SECONDS);
    }

    /**
     * Enqueue the next send using the config beacon interval, or the first-send delay if the
     * interval can't be read.
     */
    private void enqueueNextSendBatchTask() {
        int seconds = 5;
        try {
            seconds = (int) MPConfig.sharedInstance().getBeaconInterval();
        } catch (Exception e) {
            MPLog.debug(LOG_TAG, "Failed to read the beacon interval.", e);
        }
        if (!_executor.isShutdown()) {
            enqueueSendBatchTask(seconds);
        }
    }

    private void fireBeaconAddedEvent(MPBeacon beacon) {
        MPBeaconCollectorEventObject event = new MPBeaconCollectorEventObject(this, beacon);

        // Listeners run on the executor thread while this lock is held, so a slow listener delays
        // beacon processing and blocks add/removeEventListener. Each listener's exception is
        // caught, so the remaining listeners still run.
        synchronized (_eventListeners) {
            MPLog.debug(LOG_TAG, "Beacon has been added, distributing to " + _eventListeners.size() + " listener(s)... " + beacon);

            for (MPBeaconCollectorEventListener curEventListener : _eventListeners) {
                try {
                    curEventListener.beaconAdded(event);
                } catch (Exception e) {
                    MPLog.error(LOG_TAG, "Beacon listener caused an exception", e);
                }
            }
        }
    }

    /**
     * Returns 0 when there is no action, no settings, no timeout value or an error. Larger values
     * are truncated by intValue().
     */
    private int getActionTimeout() {
        synchronized (sharedLockObject) {
            int actionTimeout = 0;
            try {
                MPulseSettings settings = new MPulseSettings();
                if (getActionBeacon() != null && getActionBeacon().getSettings() != null) {
                    settings = getActionBeacon().getSettings();
                }

                Long time = 0L;
                if (settings.getActionTimeout() != null && settings.getActionTimeout() != 0) {
                    time = settings.getActionTimeout();
                }

                if (time != null) {
                    actionTimeout = time.intValue();
                }
            } catch (Exception exception) {
                MPLog.debug(LOG_TAG, "An error occurred when getting action timeout.", exception);
            }

            return actionTimeout;
        }
    }

    private boolean hasObfuscators() {
        synchronized (sharedLockObject) {
            return (_beaconObfuscators.size() > 0);
        }
    }

    /**
     * Run a beacon through all the obfuscators.
     * @param beacon  The beacon to be updated.
     */
    private void obfuscateBeacon(MPBeacon beacon) {
        synchronized (sharedLockObject) {
            if (this.hasObfuscators()) {
                for (Map.Entry<String, MPBeaconObfuscator> entry : _beaconObfuscators.entrySet()) {
                    MPBeaconObfuscator obfuscator = entry.getValue();
                    if (obfuscator.obfuscatesBeaconType(beacon.getBeaconType())) {
                        MPLog.debug(LOG_TAG, "Running beacon obfuscator: " + MPBeaconObfuscator.name() + " on beacon: " + beacon.toString());
                        obfuscator.obfuscate(beacon);
                    }
                }
            }
        }
    }

    private void resetNetworkFilters() {
        synchronized (sharedLockObject) {
            try {
                if (getActionBeacon() != null) {
                    // Only a mode that startAction saved is restored, because the action's option
                    // differed from the config. Otherwise monitoring is left as is.
                    MPConfigPageParams.NetworkRequestFilterOptions originalOptionsSet = getActionBeacon().getPreviousNetworkRequestFilterOption();

                    // Reset network Filters to original value.
                    if (originalOptionsSet != null) {
                        if (originalOptionsSet == MPConfigPageParams.NetworkRequestFilterOptions.ALL) {
                            MPConfig.sharedInstance().enableNetworkMonitoring();
                        } else if (originalOptionsSet == MPConfigPageParams.NetworkRequestFilterOptions.MATCH) {
                            MPConfig.sharedInstance().enableFilteredNetworkMonitoring();
                        } else if (originalOptionsSet == MPConfigPageParams.NetworkRequestFilterOptions.NONE) {
                            MPConfig.sharedInstance().disableNetworkMonitoring();
                        }
                    }
                }

            } catch (Exception exception) {
                MPLog.error(LOG_TAG, "An error occurred when restting network filters.", exception);
            }
        }
    }

    /**
     * Set the current beacon collecting the action event.
     *
     * @param beacon The beacon to be collecting across the Action.
     */
    private void setActionBeacon(MPApiActionBeacon beacon) {
        _actionBeacon = beacon;
    }

    /**
     * All four must hold: config loaded with page params, beacons enabled, a filter manager, and a
     * valid beacon. Any failure or exception returns false, and the caller then defers or drops
     * the beacon.
     */
    private boolean shouldSendBeacon(MPBeacon beacon) {
        try {
            MPConfig config = MPConfig.sharedInstance();
            MPLog.debug(LOG_TAG, "Checking if beacon needs to be deferred. (" + beacon + ")");
            if (config != null && config.getConfig() != null) {
                if (config.beaconsEnabled()) {
                    if (config.getFilterManager() != null) {
                        if (beacon.validate()) {
                            MPLog.debug(LOG_TAG, "Beacon validated successfully.");
                            return true;
                        } else {
                            MPLog.debug(LOG_TAG, "Beacon failed to validate.");
                        }
                    } else {
                        MPLog.debug(LOG_TAG, "MPulse FilterManager was not initialized.");
                    }
                } else {
                    MPLog.debug(LOG_TAG, "Beacon are not enabled in the configuration.");
                }
            } else {
                if (config == null) {
                    MPLog.debug(LOG_TAG, "mPulse configuration was not available.");
                } else {
                    MPLog.debug(LOG_TAG, "mPulse config has no page params.");
                }
            }
        } catch (Exception exception) {
            MPLog.error(LOG_TAG, "Failed to verify if the beacon should be sent.");
        }

        MPLog.debug(LOG_TAG, "Beacon can not be sent to the server at this time.");
        return false;
    }

    private boolean shouldTrackNetworkBeacon(MPBeacon beacon) throws MalformedURLException, JSONException {
        // Called only after shouldSendBeacon succeeded, which checked the config, its page params
        // and the filter manager for null.
        MPConfig config = MPConfig.sharedInstance();
        MPConfigPageParams.NetworkRequestFilterOptions networkRequestFilterOptions =
                config.getConfig().getNetworkRequestFilterOptions();

        MPFilterManager urlFilterList = config.getFilterManager();
        MPLog.debug(LOG_TAG, "Checking beacon against filters in: " + config.getFilterManager());

        if (networkRequestFilterOptions == MPConfigPageParams.NetworkRequestFilterOptions.MATCH &&
                (urlFilterList.hasWhiteListFilters() || urlFilterList.hasUserWhiteListFilters())) {

            if (!urlFilterList.matchWhiteListFilter(beacon) &&
                    urlFilterList.hasUserWhiteListFilters() &&
                    !urlFilterList.matchUserWhiteListFilter(beacon)) {
                return false;
            }
        } else if (networkRequestFilterOptions == MPConfigPageParams.NetworkRequestFilterOptions.ALL &&
                (urlFilterList.hasBlackListFilters() ||
                        urlFilterList.hasUserBlackListFilters() ||
                        urlFilterList.hasViewGroupNameFilters())) {

            // match viewGroupName and replace viewGroupName with Group Name if match any Group name
            urlFilterList.matchViewGroupNameFilter(beacon);

            if (urlFilterList.matchBlackListFilter(beacon) ||
                    (urlFilterList.hasUserBlackListFilters() && urlFilterList.matchUserBlackListFilter(beacon))) {
                return false;
            }
        } else if (networkRequestFilterOptions == MPConfigPageParams.NetworkRequestFilterOptions.NONE &&
                (urlFilterList.hasBlackListFilters() ||
                        urlFilterList.hasUserBlackListFilters())) {

            if (urlFilterList.matchBlackListFilter(beacon) ||
                    (urlFilterList.hasUserBlackListFilters() && urlFilterList.matchUserBlackListFilter(beacon))) {
                return false;
            }
        }

        // A mode with no applicable filters, or a null mode, tracks every network beacon.
        return true;
    }

    // Event Listeners

    public void addEventListener(MPBeaconCollectorEventListener eventListener) {
        synchronized (_eventListeners) {
            _eventListeners.add(eventListener);
        }
    }

    /**
     * Add the beacon to the list of obfuscators.
     *
     * @param obfuscator The beacon obfuscator.
     */
    public void addBeaconObfuscator(MPBeaconObfuscator obfuscator) {
        synchronized (sharedLockObject) {
            _beaconObfuscators.put(MPBeaconObfuscator.name(), obfuscator);
        }
    }

    /**
     * Add a pending event to the current timeout based Action.
     */
    public void addPendingEvent() {
        // Can now update the pendingEvents on the myActionBeacon.
        synchronized (sharedLockObject) {
            try {
                if (getActionBeacon() != null &&
                        getActionBeacon().getSettings().getActionCollectionBehavior() ==
                                MPulseSettings.ActionCollectionBehavior.TIMEOUT) {
                    // Only timeout-based actions count pending events here, while
                    // addUnfinishedBeacon counts them for any action.
                    getActionBeacon().addPendingEvent();
                }
            } catch (Exception e) {
                MPLog.debug(LOG_TAG, "An error occurred when adding a pending event.", e);
            }
        }
    }

    /**
     * Register an unfinished beacon under the given key.
     *
     * @param key    The key of the unfinished beacon.
     * @param beacon The unfinished beacon.
     */
    public void addUnfinishedBeacon(Object key, MPBeacon beacon) {
        synchronized (sharedLockObject) {
            // setUnfinishedBeacon can store any map, including null while no action is active,
            // hence the check.
            if (_unfinishedBeacon != null) {
                _unfinishedBeacon.put(key, beacon);

                // If the current action beacon is valid, add a pending event.
                if (getActionBeacon() != null) {
                    getActionBeacon().addPendingEvent();
                }
            }
        }
    }

    /**
     * Clear the processed batch of beacons.
     */
    public void clearBatch() {

        // Queued and deferred beacons are discarded without being sent.
        synchronized (sharedLockObject) {
            _beacons = new ArrayList<MPBeacon>();
        }
        synchronized(_sharedDeferredBeaconsLock) {
            _deferredBeacons = new ArrayList<MPBeacon>();
        }
    }

    public void clearSwitchedUnfinishedBeacon() {
        synchronized (sharedLockObject) {
            _switchedUnfinishedKeys.clear();
        }
    }

    public void clearUnfinishedBeacon() {
        synchronized (sharedLockObject) {
            _unfinishedBeacon.clear();
        }
    }

    public MPApiActionBeacon getActionBeacon() {
        return _actionBeacon;
    }

    /**
     * Returns the live list, not a copy; after the next send it is detached from the collector.
     */
    public ArrayList<MPBeacon> getBeacons() {
        return _beacons;
    }

    public Object getSwitchedUnfinishedKey(Object originalKey) {
        synchronized (sharedLockObject) {
            return _switchedUnfinishedKeys.get(originalKey);
        }
    }

    /**
     * The lock covers only reading the reference; the map itself is returned live.
     */
    public Map<Object, MPBeacon> getUnfinishedBeacon() {
        synchronized (sharedLockObject) {
            return _unfinishedBeacon;
        }
    }

    public MPBeacon getUnfinishedBeaconForKey(Object key) {
        synchronized (sharedLockObject) {
            return _unfinishedBeacon.get(key);
        }
    }

    /**
     * Return true if a Beacon Obfuscator exists for the name provided
     *
     * @param obfuscator Obfuscator to look for in mPulse.
     *
     * @return True if found. Otherwise false.
     */
    public boolean hasObfuscator(MPBeaconObfuscator obfuscator) {
        synchronized (sharedLockObject) {
            return _beaconObfuscators.containsKey(MPBeaconObfuscator.name());
        }
    }

    public boolean hasSwitchedUnfinishedKey(Object oldKey) {
        synchronized (sharedLockObject) {
            return (_switchedUnfinishedKeys.get(oldKey)) != null;
        }
    }

    public boolean hasUnfinishedBeacon(Object key) {
        synchronized (sharedLockObject) {
            return _unfinishedBeacon.containsKey(key);
        }
    }

    public boolean isDisableBatchSending() {
        return _disableBatchSending;
    }

    @Override
    public void onNotification(MPNotificationCenter.MPNotification notification) {
        ArrayList<MPBeacon> deferredBeacons = null;
        synchronized (_sharedDeferredBeaconsLock) {
            if (notification == null ||
                !notification.getName().equals("BoomerangConfigRefreshed")) {
                return;
            }

            if (_deferredBeacons.isEmpty()) {
                return;
            }

            // Empty the instance variable of deferred beacons now, to minimize
            // the sync overhead
            deferredBeacons = _deferredBeacons;
            // Swapping the list under the lock means beacons deferred during re-adding land in the
            // fresh list. The loop then iterates a list no other thread touches.
            _deferredBeacons = new ArrayList<MPBeacon>();
        }

        // Only the beacon was stored when deferring, so re-added beacons go through with default
        // metric options. With the deferrable flag cleared, a beacon that still can't be sent is
        // dropped instead of being deferred again. Re-adding is asynchronous, so this loop doesn't
        // wait for processing.
        Iterator<MPBeacon> it = deferredBeacons.iterator();
        
        while(it.hasNext()) {
            MPBeacon beacon = it.next();
            // Reset the deferrable flag first so that we don't end up back in
            // the current deferred list of beacons
            beacon.setDeferable(false);
            MPLog.debug(LOG_TAG, "Re-adding beacon " + beacon.getClass().getName());
            // Now add the beacon back into the main queue
            this.addBeacon(beacon);
            // Beacon successfully removed from the deferred queue so remove it from the list
            it.remove();
        }
    }

    /**
     * Remove the registered Beacon Collector event listener.
     *
     * @param eventListener The event listener to be remove.
     */
    public void removeEventListener(MPBeaconCollectorEventListener eventListener) {
        synchronized (_eventListeners) {
            _eventListeners.remove(eventListener);
        }
    }

    public void removePendingEvent() {
        // Can now update the pendingEvents on the myActionBeacon.
        synchronized (sharedLockObject) {
            try {
                if (getActionBeacon() != null &&
                        getActionBeacon().getSettings().getActionCollectionBehavior() ==
                                MPulseSettings.ActionCollectionBehavior.TIMEOUT) {
                    // No specific beacon is passed here, unlike the unfinished-beacon removals.
                    getActionBeacon().removePendingEvent(null);
                }
            } catch (Exception e) {
                MPLog.debug(LOG_TAG, "An error occurred when removing a pending event.", e);
            }
        }
    }

    /**
     * Remove the given beacon from the unfinished beacons.
     *
     * @param beacon The beacon being removed.
     */
    public void removeUnfinishedBeacon(MPBeacon beacon) {
        synchronized (sharedLockObject) {
            if (_unfinishedBeacon != null) {
                for (Map.Entry<Object, MPBeacon> entry : _unfinishedBeacon.entrySet()) {
                    MPBeacon currentBeacon = entry.getValue();
                    if (currentBeacon.equals(beacon)) {
                        // Only the first key holding this beacon is removed.
                        _unfinishedBeacon.remove(entry.getKey());
                        if (getActionBeacon() != null) {
                            getActionBeacon().removePendingEvent(beacon);
                        }

                        break;
                    }
                }
            }
        }
    }

    /**
     * Called when a beacon finishes and should no longer be blocking.
     *
     * @param key The beacon key.
     */
    public void removeUnfinishedBeaconForKey(Object key) {
        synchronized (sharedLockObject) {
            if (_unfinishedBeacon != null) {
                if (_unfinishedBeacon.containsKey(key)) {
                    MPBeacon beacon = _unfinishedBeacon.get(key);
                    _unfinishedBeacon.remove(key);
                    if (getActionBeacon() != null) {
                        getActionBeacon().removePendingEvent(beacon);
                    }
                }
            }
        }
    }

    public void sendBatch() {
        // Ignore requests to send the batch if batch sending is disabled
        if (_disableBatchSending) {
            // Nothing is sent now, but the next send is still scheduled.
            enqueueNextSendBatchTask();
            return;
        }

        try {
            if (_beacons.size() == 0) {
                MPLog.debug(LOG_TAG, "No beacons to send.");
            } else {

                // To keep thread safety, start a new list of beacons, and send the current list over the network
                ArrayList<MPBeacon> beacons;
                synchronized (sharedLockObject) {
                    beacons = this._beacons;
                    this._beacons = new ArrayList<MPBeacon>();
                }

                try {
                    new MPBatchTransport().sendBatch(beacons);
                } catch (Exception e) {
                    // Put the unsent beacons back ahead of newer ones so the next send retries them.
                    synchronized (sharedLockObject) {
                        beacons.addAll(this._beacons);
                        this._beacons = beacons;
                    }
                    throw e;
                }
            }
        } catch (Exception e) {
            MPLog.debug(LOG_TAG, "Failed to send batch.", e);
        }

        // Set the timer again.
        enqueueNextSendBatchTask();
    }

    public void setDisableBatchSending(boolean disable) {
        _disableBatchSending = disable;
    }

    public void setUnfinishedBeacon(Map<Object, MPBeacon> unfinishedBeacon) {
        synchronized (sharedLockObject) {
            // The given map is kept as is, not copied. The action's pending count is reset to its
            // size, so three entries give three pending events.
            _unfinishedBeacon = unfinishedBeacon;
            if (getActionBeacon() != null) {
                getActionBeacon().setPendingEvents(unfinishedBeacon.values().size());
            }
        }
    }

    /**
     * Shutdown the collector with a timeout.
     *
     * @param timeout Time to wait for the collector to terminate.
     */
    public void shutdown(int timeout) {
        // Zero or less stops at once and discards queued beacons. Otherwise queued work gets up to
        // timeout seconds before a forced stop.
        if (timeout <= 0) {
            _executor.shutdownNow();
        } else {
            _executor.shutdown();
            try {
                // Under the executor's default policy, the delayed batch send still runs after
                // shutdown(), so this wait can last until it fires or the timeout passes.
                _executor.awaitTermination(timeout, TimeUnit.SECONDS);
            } catch (InterruptedException ie) {
                MPLog.warn(LOG_TAG, "Waiting for executor termination interrupted.", ie);
            }
            if (!_executor.isTerminated()) {
                _executor.shutdownNow();
            }
        }
    }

    /**
     * Create an ActionBeacon.
     *
     * @param settings The Action settings used to define this type of Action.
     */
    public void startAction(MPulseSettings settings) {
        synchronized (sharedLockObject) {
            try {
                // An action still running is aborted and stopped without waiting before the new
                // one replaces it.
                if (getActionBeacon() != null && !getActionBeacon().stopped()) {
                    MPLog.debug(LOG_TAG,
                            "startAction while Action still in progress! Ending previous action. " + getActionBeacon().toString());

                    // Stop the action without waiting!
                    MPApiActionBeacon abortedActionBeacon = getActionBeacon();
                    abortedActionBeacon.abort();
                    stopAction(false);
                    if (getActionBeacon() == abortedActionBeacon) {
                        // A timeout-based action with unfinished requests is still open; close it now.
                        abortedActionBeacon.stop(false, new Date());
                        this.addBeacon(abortedActionBeacon);
                        this.resetNetworkFilters();
                        this.setActionBeacon(null);
                    }
                }

                MPApiActionBeacon newActionBeacon = new MPApiActionBeacon(settings);
                MPConfigPageParams config = MPConfig.sharedInstance().getConfig();

                // Set network filter
                if (settings != null && config != null &&
                        config.getNetworkRequestFilterOptions() != null) {
                    if (settings.getNetworkRequestFilterOptions() != null &&
                            !(settings.getNetworkRequestFilterOptions().equals(config.getNetworkRequestFilterOptions()))) {
                        // Saved only when the action changes the mode, so resetNetworkFilters has
                        // something to restore only in that case.
                        newActionBeacon.setPreviousNetworkRequestFilterOption(config.getNetworkRequestFilterOptions());
                    }

                    MPConfigPageParams.NetworkRequestFilterOptions newFilterOption = settings.getNetworkRequestFilterOptions();

                    if (newFilterOption == MPConfigPageParams.NetworkRequestFilterOptions.ALL) {
                        MPConfig.sharedInstance().enableNetworkMonitoring();
                    } else if (newFilterOption == MPConfigPageParams.NetworkRequestFilterOptions.MATCH) {
                        MPConfig.sharedInstance().enableFilteredNetworkMonitoring();
                    } else if (newFilterOption == MPConfigPageParams.NetworkRequestFilterOptions.NONE) {
                        MPConfig.sharedInstance().disableNetworkMonitoring();
                    }
                }

                setActionBeacon(newActionBeacon);

                // start the action timeout if there are no unfinished beacons.
                if (getUnfinishedBeacon() != null && getUnfinishedBeacon().isEmpty()) {
                    startActionTimeout();
                }

                MPLog.debug(LOG_TAG, "Starting new Action:" + newActionBeacon);
            } catch (Exception exception) {
                MPLog.error(LOG_TAG, "Failed to start Action Beacon.", exception);
            }
        }
    }

    /**
     * Reset the timer running on current Action if there is one.
     */
    public void startActionTimeout() {
        synchronized (sharedLockObject) {
            try {
                if (getActionBeacon() != null) {
                    if (_actionTimeoutTimer != null) {
                        _actionTimeoutTimer.cancel();
                        MPLog.debug(LOG_TAG, "Re-starting Action Timeout of: " +
                                String.valueOf(this.getActionTimeout()) +
                                " for action beacon: " +
                                getActionBeacon().toString());
                    } else {
                        MPLog.debug(LOG_TAG, "Starting Action Timeout of: " +
                                String.valueOf(this.getActionTimeout()) +
                                " for action beacon: " +
                                getActionBeacon().toString());
                    }

                    // A cancelled Timer can't be reused, so every restart creates a new Timer and
                    // task. Cancelling the old one above drops its pending run.
                    _actionTimeoutTimer = new Timer();
                    _actionTimeoutTask = new ActionTimeoutTask();
                    // java.util.Timer takes the delay in milliseconds, so an action timeout
                    // setting of 2000 fires after two seconds. A missing or zero setting fires at
                    // once.
                    _actionTimeoutTimer.schedule(_actionTimeoutTask, getActionTimeout());
                }
            } catch (Exception exception) {
                MPLog.error(LOG_TAG, "An exception occured resetting action timeout timer", exception);
            }
        }

    }

    /**
     * Close out the current Action beacon.
     */
    public void stopAction(boolean canWaitUntilCollectionFinishes) {
        // Taken before acquiring the lock, so time spent waiting for it doesn't move the recorded
        // stop time.
        Date stopDate = new Date();

        synchronized (sharedLockObject) {
            try {
                if (getActionBeacon() != null) {
                    MPLog.debug(LOG_TAG, "Stop called on active action: " + getActionBeacon().toString());
                    boolean shouldWaitForStop = getActionBeacon().getSettings().shouldWaitForStop();
                    if (shouldWaitForStop) {
                        // Wait-for-stop actions are closed now, carrying a serialized copy of each
                        // still-open network request.
                        Map<Object, MPBeacon> unfinishedBeaconMap = getUnfinishedBeacon();
                        if (unfinishedBeaconMap != null) {
                            // Attach unfinished network requests to the action.
                            for (Map.Entry<Object, MPBeacon> entry : unfinishedBeaconMap.entrySet()) {
                                MPBeacon beacon = entry.getValue();
                                if (beacon.getBeaconType() == BeaconType.API_NETWORK_REQUEST) {
                                    ClientBeaconBatch.ClientBeaconRecord.Builder sectionRecordBuilder =
                                            new ClientBeaconBatch.ClientBeaconRecord.Builder();
                                    beacon.serialize(sectionRecordBuilder);
                                    getActionBeacon().addUnfinishedRequests(sectionRecordBuilder);
                                }
                            }
                        }
                    } else {
                        // For actions that don't wait for stop, any unfinished beacon leaves the
                        // action active, and nothing is sent by this call.
                        if (!getUnfinishedBeacon().isEmpty() && !shouldWaitForStop) {
                            MPLog.debug(LOG_TAG, "StopAction() called for TIMEOUT based action");
                            MPLog.debug(LOG_TAG, "There are still: " + String.valueOf(getUnfinishedBeacon().size()) +
                                    " unfinished beacon! Waiting for them to finish.");
                            return;
                        }
                    }
                    getActionBeacon().stop(canWaitUntilCollectionFinishes, stopDate);
                    // The action beacon is queued asynchronously, so the executor sees it only
                    // after the action has been cleared below. An action-type beacon is never
                    // absorbed by addBeaconToAction anyway, since only network, metric and timer
                    // types are handled there.
                    this.addBeacon(getActionBeacon());
                    // Must run before setActionBeacon(null): it reads the monitoring mode saved on
                    // the action beacon, so with the action cleared nothing would be restored.
                    this.resetNetworkFilters();
                    this.setActionBeacon(null);
                }
            } catch (Exception exception) {
                MPLog.error(LOG_TAG, "An error occured stopping action.", exception);
            }
        }
    }

    public void switchKeyForUnfinishedBeacon(Object oldKey, Object newKey) {
        synchronized (sharedLockObject) {
            if (_unfinishedBeacon.containsKey(oldKey) &&
                    !_unfinishedBeacon.containsKey(newKey)) {

                MPLog.debug(LOG_TAG, "SwitchKey[" + oldKey.getClass() + "->" + newKey.getClass() + "] on unfinished Beacon");
                // The beacon moves to the new key, and the old key is recorded so
                // getSwitchedUnfinishedKey can map it forward. Pending event counts are unchanged.
                _unfinishedBeacon.put(newKey, _unfinishedBeacon.remove(oldKey));
                _switchedUnfinishedKeys.put(oldKey, newKey);
            } else if (_unfinishedBeacon.containsKey(newKey) && _unfinishedBeacon.containsKey(oldKey)) {
                MPLog.debug(LOG_TAG, "SwitchKey: New key: " + newKey + ", already has an unfinished beacon in the map. Removing old key: " + oldKey);

                // When both keys are present, the old entry is discarded and no switch is
                // recorded.
                _unfinishedBeacon.remove(oldKey);
            }
        }
    }

    private class ActionTimeoutTask extends TimerTask {
        private static final String LOG_TAG = "ActionTimeoutTask";

        /**
         * Stops the current timeout based Action once it has no pending events.
         */
        @Override
        public void run() {
            // Remove the current Action beacon and send it.
            MPBeaconCollector collector = MPBeaconCollector.sharedInstance();
            // Runs on the Timer's own thread, not the executor. It goes through sharedInstance(),
            // so after dispose() it acts on the new collector.
            MPApiActionBeacon actionBeacon = collector.getActionBeacon();

            if (actionBeacon != null &&
                    actionBeacon.getSettings().getActionCollectionBehavior() ==
                            MPulseSettings.ActionCollectionBehavior.TIMEOUT) {

                // Stop only if there are no pending events.
                if (actionBeacon.getPendingEvents() == 0) {
                    MPLog.debug(LOG_TAG, "Action timeout reached! Notifying MPBeaconCollector to stop the action.");
                    MPBeaconCollector.sharedInstance().stopAction(true);
                }
            }
        }
    }
}
