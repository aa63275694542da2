package com.dalnonex.mpulse.core;

import com.dalnonex.mpulse.core.beacons.MPApiCustomMetricBeacon;
import com.dalnonex.mpulse.core.beacons.MPApiCustomTimerBeacon;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;
import com.dalnonex.mpulse.core.config.MPConfig;
import com.dalnonex.mpulse.core.config.MPConfigDimension;
import com.dalnonex.mpulse.core.config.MPConfigPageParams;
import com.dalnonex.mpulse.core.config.MPulseSettings;
import com.dalnonex.mpulse.core.filter.MPFilter;
import com.dalnonex.mpulse.core.filter.MPFilterManager;
import com.dalnonex.mpulse.core.session.MPSession;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * mPulse Lil API implementation
 */
public class MPulseInternal extends MPulseBase implements MPNotificationCenter.MPNotificationCenterObserver {

    private static final String LOG_TAG = "MPulseInternal";
    /**
     * Logged by the static block below, once, the first time the class is loaded.
     */
    public static final String MPULSE_BUILD_VERSION_NUMBER = "2.6.3";

    static {
        // log build version as soon as class is loaded
        MPLog.info(LOG_TAG, "mPulse Java API build: " + MPULSE_BUILD_VERSION_NUMBER);
        MPLog.info(LOG_TAG, "mPulse initialized.");
    }

    // Default action settings
    static final long ACTION_TIMEOUT_DEFAULT = 1000;
    /**
     * These defaults are also set in the constructor. updateSettings replaces them only when a
     * settings value is non-null.
     */
    static final int MAX_ACTION_RESOURCES_DEFAULT = 250;
    static final MPulseSettings.ActionCollectionBehavior ACTION_COLLECTION_BEHAVIOR_DEFAULT = MPulseSettings.ActionCollectionBehavior.TIMEOUT;

    // Lock object used to synchronize public API initialization.
    private static final Object _initializeLockObject = new Object();

    // Single thread scheduler serving initialize/shutdown requests
    private static ExecutorService _threadExecutionScheduler = null;
    /**
     * Guarded by _initializeLockObject. Set by initializeWithAPIKey even when setup threw, and
     * cleared only by shutdown(int).
     */
    private static boolean _initialized = false;
    
    // These values can be set as part of the config, and then overridden.
    private long _actionTimeout = ACTION_TIMEOUT_DEFAULT;
    private int _maxActionResources = MAX_ACTION_RESOURCES_DEFAULT;
    private MPulseSettings.ActionCollectionBehavior _actionCollectionBehavior = ACTION_COLLECTION_BEHAVIOR_DEFAULT;
    
    // For custom dimensions, store an array of strings with data. When creating beacons these will be added to the page dimensions
    private String _customDimensions[] = new String[10];
    // Used in cases where custom dimension is set before the config was received from mPulse.
    private Map<String, String> _deferredCustomDimensions = new HashMap<String, String>();
    // Used to synchronize access to dimensions set by the user.
    private final Object _dimensionsLockObject = new Object();
    
    // A map with custom timers
    private Map<String, MPApiCustomTimerBeacon> _customTimerDictionary = new HashMap<String, MPApiCustomTimerBeacon>();
    
    // The currently set view group
    private String _viewGroup = "";
    // The currently set A/B test
    private String _abTest = "";

    /**
     * Registers this instance for config refresh notifications, so that dimensions set before the
     * config loaded are applied in onNotification.
     */
    protected MPulseInternal() {
        // Set these properties so that they reset things using these same values.
        _actionCollectionBehavior = ACTION_COLLECTION_BEHAVIOR_DEFAULT;
        _actionTimeout = ACTION_TIMEOUT_DEFAULT;
        _maxActionResources = MAX_ACTION_RESOURCES_DEFAULT;

        // Register MPulseInternal class (self) to be notified of configuration update.
        MPNotificationCenter.defaultCenter().addObserver(this, "BoomerangConfigRefreshed");
    }

    /**
     * Initialize mPulse Mobile with an API Key and a user specified server URL. This is typically only used for internal QA or testing.
     * @param apiKey The APIKey that can be given out to start monitoring injection.
     * @param baseURL The server URL returned by the mPulse portal.
     */
    public static MPulseBase initializeWithAPIKey(String apiKey, URL baseURL) {
        return MPulseInternal.initializeWithAPIKey(apiKey, baseURL, null);
    }
    
    /**
     * Initialize mPulse Mobile with an API Key, a user specified server URL, and a settings object.
     * This is typically only used for internal QA or testing.
     * @param apiKey The APIKey that can be given out to start monitoring injection.
     * @param baseURL The server URL returned by the mPulse portal.
     * @param setting The settings to apply.
     */
    public static MPulseBase initializeWithAPIKey(String apiKey, URL baseURL, MPulseSettings setting) {
        
        // Held for the whole setup so that two concurrent first calls cannot each create a
        // scheduler. shutdown(int) takes the same lock, so setup and teardown never interleave.
        synchronized (_initializeLockObject) {
            // A repeat call ignores apiKey and baseURL and only re-applies the settings.
            // Dimensions are applied here and again inside updateSettings, and setting the same
            // values twice gives the same result.
            if (_initialized) {
                MPLog.debug(LOG_TAG, "Already initialized");
                // Make sure dimensions are applied
                MPulseInternal.updateDimensions(MPulseBase.mPulseInstance, setting);
                // Apply all settings
                MPulseBase.mPulseInstance.updateSettings(setting);
                return MPulseBase.mPulseInstance;
            }
            
            // Create a new single thread scheduler in this case.
            _threadExecutionScheduler = Executors.newSingleThreadScheduledExecutor();
    
            // Make sure we get the mPulse shared instance
            MPulseBase.sharedInstance();
            
            // The scheduler must exist before setAPIKey runs, because setAPIKey refuses to work
            // when it is null or shut down. A failure in this block is only logged, and the
            // instance is still returned.
            try {
                // Set up the mPulse Mobile-specific server URLs
                MPConfig.sharedInstance().setMPulseServerURL(baseURL);
                // Create and start up the beacon collector
                MPBeaconCollector.sharedInstance();
    
                // Now initialize with API key
                MPulseBase.mPulseInstance.setAPIKey(apiKey);
                // Apply all settings
                MPulseBase.mPulseInstance.updateSettings(setting);
                
            } catch (Exception e) {
                // Unable to initialize mPulse Mobile with API key.
                MPLog.warn(LOG_TAG, "Unable to initialize mPulse Mobile with API Key. Exception occurred.", e);
            }
            
            // Set even when the block above failed, so later calls take the already-initialized
            // path until shutdown(int) runs.
            _initialized = true;
        }

        return MPulseBase.mPulseInstance;
    }

    public static void shutdown() {
        // The cast drops any fraction, and the collector gets five more than the beacon interval,
        // e.g. an interval of 60 gives a delay of 65. If reading the interval throws, the whole
        // shutdown is skipped.
        try {
            int beaconInterval = (int) MPConfig.sharedInstance().getBeaconInterval();
            MPulseInternal.shutdown(beaconInterval + 5);
        } catch (Exception e) {
            MPLog.warn(LOG_TAG, "Config shutdown failed.", e);
        }
    }

    /**
     * Used to determine if the mPulse instance has been setup and not shutdown. Public so that QA can test the lifecycle of the object.
     * @return {@code true} if mPulse is initialized, {@code false} otherwise
     */
    public boolean isInstanceInitialized() {
        // Checks the shared instance rather than the _initialized flag.
        return (MPulseBase.sharedInstance() != null);
    }

    /**
     * Returns the APIKey of the current instance. Mainly used for testing.
     * @return the APIKey of the current instance
     */
    @Override
    public String getAPIKey() {
        // Stays null when the config lookup throws.
        String apiKey = null;
        try {
            apiKey = MPConfig.sharedInstance().getAPIKey();
        } catch (Exception e) {
            // Unable to get Api Key.
            MPLog.warn(LOG_TAG, "Unable to get API Key. Exception occurred.", e);
        }
        
        return apiKey;
    }

    /**
     * Returns the Server URL of the current instance. Mainly used for testing.
     * @return the Server URL of the current instance
     */
    @Override
    public URL getServerURL() {
        // Stays null when the config lookup throws.
        URL mPulseServerURL = null;
        try {
            mPulseServerURL = MPConfig.sharedInstance().getMPulseServerURL();
        } catch (Exception e) {
            // Unable to get Server URL.
            MPLog.warn(LOG_TAG, "Unable to get Server URL. Exception occurred.", e);
        }
        
        return mPulseServerURL;
    }

    /**
     * Enable mPulse data collection. Typically used to start collection after a user logs in, or the code determines
     * that the condition to monitor are present (e.g.: Selection of item of interest on a page).
     * The monitoring will be enabled if it was previously disabled.
     */
    @Override
    public void enable() {
        try {
            MPConfig.sharedInstance().setUserEnabledBeacons(true);
        } catch (Exception e) {
            // Unable to enable mPulse Mobile.
            MPLog.warn(LOG_TAG, "Unable to enable mPulse Mobile. Exception occurred.", e);
        }
    }

    /**
     * Disable mPulse data collection. Typically used to stop injection after a user logs out, or the code determines
     * that the condition to monitor are no longer present (e.g.: De-Selection of item of interest on a page, or moving to a page of uninterest)
     * The monitoring will bee disabled if it was previously enabled.
     */
    @Override
    public void disable() {
        try {
            MPConfig.sharedInstance().setUserEnabledBeacons(false);
        } catch (Exception e) {
            // Unable to disable mPulse Mobile.
            MPLog.warn(LOG_TAG, "Unable to disable mPulse Mobile. Exception occurred.", e);
        }
    }

    /**
     * Returns the ViewGroup of the current instance. Mainly used for testing.
     * @return the ViewGroup of the current instance
     */
    @Override
    public String getViewGroup() {
        return _viewGroup;
    }

    @Override
    public void resetViewGroup() {
        // Reset to an empty string rather than null, matching the initial value.
        _viewGroup = "";
    }

    /**
     * Returns the Current ABTest. Mainly used for testing.
     * @return ABTest name
     */
    @Override
    public String getABTest() {
        return _abTest;
    }

    @Override
    public void resetABTest() {
        _abTest = "";
    }

    @Override
    public void cancelTimer(String timerKey) {
        try {
            if (!isInstanceInitialized()) {
                return;
            }
    
            // Only drops the entry; unlike stopTimer, endTimer is not called. An unknown key is
            // ignored.
            _customTimerDictionary.remove(timerKey);
        } catch (Exception e) {
            // Unable to cancel Timer.
            MPLog.warn(LOG_TAG, "Unable to cancel Timer. Exception occurred.", e);
        }
    }

    /**
     * If called while configuration is still loading, stores custom dimension for later application.
     * Otherwise applies it to the current custom dimensions array.
     *
     * @param name
     * @param value
     */
    @Override
    public void setDimension(String name, String value) {
        try {
            if (!isInstanceInitialized()) {
                return;
            }
    
            // Same lock as resetAllDimensions, so a reset cannot interleave with a set.
            synchronized (_dimensionsLockObject) {
                MPConfigPageParams config = MPConfig.sharedInstance().getConfig();
                // A null config means it has not loaded yet. Values then go to the deferred map
                // and are applied when the refresh notification arrives.
                if (config != null) {
                    // get the corresponding dimension from config dictionary, and set value to the respective custom dimension
                    MPConfigDimension dimension = config.getDimension(name);
                    // Names missing from a loaded config are dropped, not deferred.
                    if (null == dimension) {
                        MPLog.warn(LOG_TAG, "Dimension '" + name + "' not found in config, ignoring");
                    } else if (null != value && value.length() > 0) {
                        // getIndex() must lie in 0..9, the size of _customDimensions. An index
                        // outside that range throws and is logged by the catch below.
                        _customDimensions[dimension.getIndex()] = value;
                    } else {
                        // A null or empty value clears the slot, which is how resetDimension
                        // works.
                        _customDimensions[dimension.getIndex()] = null;
                    }
                } else {
                    // Deferred entries are keyed by name, so the last value set before the config
                    // loads wins. An empty or null value removes a pending entry.
                    if (null == value || value.length() == 0) {
                        // this is a reset
                        MPLog.debug(LOG_TAG, "Deferred Dimension, '" + name + "' reset");
                        _deferredCustomDimensions.remove(name);
                    } else {
                        MPLog.debug(LOG_TAG, "Deferring set Dimension, '" + name + "' = '" + value + "'");
                        _deferredCustomDimensions.put(name, value);
                    }
                }
            }
        } catch (Exception e) {
            // Unable to set Dimension.
            MPLog.warn(LOG_TAG, "Unable to set Dimension. Exception occurred.", e);
        }
    }

    @Override
    public void resetDimension(String name) {
        // Passing null takes the clear or remove path in setDimension.
        setDimension(name, null);
    }

    @Override
    protected void setAPIKey(String apiKey) {
        try {
            // Sanity - make sure thread pool was created, not shut down and not terminated
            if (null == _threadExecutionScheduler ||
                    _threadExecutionScheduler.isShutdown() ||
                    _threadExecutionScheduler.isTerminated()) {
                // Lands in the catch below, so after shutdown the key is not set and only a
                // warning is logged.
                throw new MPulseException("Cannot set API key during shutdown.");
            }
    
            // make sure a session was already created - create one if it was not created already.
            MPSession.sharedInstance();
    
            // Set the API key for the config
            MPConfig config = MPConfig.sharedInstance();
            // The session is ensured before the key changes, and the request URL is rebuilt from
            // the new key before the refresh is queued.
            config.setAPIKey(apiKey);
    
            // Build the corresponding URLs
            config.buildConfigRequestURL();
    
            // Use scheduler to make sure config refreshes don't execute in parallel.
            _threadExecutionScheduler.submit(new Runnable() {
                @Override
                public void run() {
                    // Runs on the single-thread scheduler, so refreshes run one at a time in
                    // submission order. Errors are caught here because submit would otherwise keep
                    // them in a Future nobody reads.
                    try {
                        // Update configuration for the new ID
                        config.refresh();
                    } catch (Exception e) {
                        // Unable to refresh Config.
                        MPLog.warn(LOG_TAG, "Unable to refresh Config.", e);
                    }
                }
    
            });
        } catch (Exception e) {
            // Unable to set API Key.
            MPLog.warn(LOG_TAG, "Unable to set API Key. Exception occurred.", e);
        }
    }

    @Override
    public void setActionTimeout(long actionTimeout) {
        _actionTimeout = actionTimeout;
    }

    @Override
    public long getActionTimeout() {
        return _actionTimeout;
    }

    @Override
    public void setActionMaxResources(int maxResources) {
        this._maxActionResources = maxResources;
    }

    @Override
    public int getActionMaxResources() {
        return _maxActionResources;
    }

    @Override
    public void setActionCollectionBehavior(MPulseSettings.ActionCollectionBehavior behavior) {
        _actionCollectionBehavior = behavior;
    }

    @Override
    public MPulseSettings.ActionCollectionBehavior getActionCollectionBehavior() {
        return _actionCollectionBehavior;
    }

    // In this case this really means "set ViewGroup"
    @Override
    public void setViewGroup(String viewGroup) {
        // Stored as given, including null. updateSettings never passes null or empty here.
        _viewGroup = viewGroup;
    }

    // In this case this really means "set ABTest"
    @Override
    public void setABTest(String abTest) {
        _abTest = abTest;
    }

    @Override
    public String startTimer(String timerName) {
        return startTimer(timerName, null);
    }

    @Override
    public String startTimer(String timerName, MPulseMetricTimerOptions options) {
        try {
            if (!isInstanceInitialized()) {
                // Returns an empty key when not initialized and null when the beacon cannot be
                // built. stopTimer and cancelTimer treat both as unknown keys.
                return "";
            }
    
            MPApiCustomTimerBeacon beacon = new MPApiCustomTimerBeacon(timerName, options);
            // The random suffix lets several timers with the same name run at once, e.g. "Load-"
            // followed by a UUID.
            String timerKey = timerName + "-" + UUID.randomUUID();
            MPLog.debug(LOG_TAG, "TimerKey " + timerKey);
    
            _customTimerDictionary.put(timerKey, beacon);
            
            return timerKey;
        } catch (Exception e) {
            // Unable to start Timer.
            MPLog.warn(LOG_TAG, "Unable to start Timer. Exception occurred.", e);
        }
        
        return null;
    }

    @Override
    public void sendTimer(String timerName, long duration, MPulseMetricTimerOptions options) {
        try {
            if (!isInstanceInitialized()) {
                return;
            }
    
            // Treat the duration as an int, but make sure it's not larger than the max
            int calculatedDuration = duration > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) duration;
            
            // Durations above Integer.MAX_VALUE are clamped, e.g. 3,000,000,000 becomes
            // 2,147,483,647. The beacon is only constructed and not kept, unlike the one in
            // startTimer.
            new MPApiCustomTimerBeacon(timerName, calculatedDuration, options);
        } catch (Exception e) {
            // Unable to send Timer.
            MPLog.warn(LOG_TAG, "Unable to send Timer. Exception occurred.", e);
        }
    }

    /**
     * Stop a Timer with a given key. This will immediately beacon a Timer Beacon.
     *
     * @param timerKey              A key with the timer definition. Should match a value returned when startTimer was called.
     * @param refreshPageDimensions If {@code true}, the page dimensions of the timer are updated before it is sent.
     */
    @Override
    public void stopTimer(String timerKey, boolean refreshPageDimensions) {
        try {
            if (!isInstanceInitialized()) {
                return;
            }
    
            // An unknown, empty or already-stopped key finds nothing, and the call does nothing.
            MPApiCustomTimerBeacon beacon = _customTimerDictionary.get(timerKey);
    
            if (null != beacon) {
                if (refreshPageDimensions) {
                    MPLog.debug(LOG_TAG, "Updating dimensions for " + timerKey);
                    beacon.updatePageDimensions();
                }
    
                // Removed only after endTimer returns. If endTimer throws, the entry stays in the
                // map.
                beacon.endTimer();
                _customTimerDictionary.remove(timerKey);
            }
        } catch (Exception e) {
            // Unable to stop Timer.
            MPLog.warn(LOG_TAG, "Unable to stop Timer. Exception occurred.", e);
        }
    }

    @Override
    public void sendMetric(String timerName, Number value) {
        sendMetric(timerName, value, null);
    }

    @Override
    public void sendMetric(String timerName, Number value, MPulseMetricTimerOptions options) {
        try {
            if (!isInstanceInitialized()) {
                return;
            }
            
            new MPApiCustomMetricBeacon(timerName, value, options);
        } catch (Exception e) {
            // Unable to send metric.
            MPLog.warn(LOG_TAG, "Unable to send metric. Exception occurred.", e);
        }
    }

    /**
     * Clear out user-provided whitelist filters
     */
    public void clearWhiteListFilters() {
        try {
            // A null filter manager throws here, and the error is only debug-logged.
            MPFilterManager manager = MPConfig.sharedInstance().getFilterManager();
            manager.clearUserWhiteListFilters();
        } catch (Exception e) {
            MPLog.debug(LOG_TAG, "An exception occured clearing whitelist filters", e);
        }
    }

    /**
     * Clear user-provided blacklist filters
     */
    public void clearBlackListFilters() {
        try {
            MPFilterManager manager = MPConfig.sharedInstance().getFilterManager();
            manager.clearUserBlackListFilters();
        } catch (Exception e) {
            MPLog.debug(LOG_TAG, "An exception occured clearing blacklist filters", e);
        }
    }

    /**
     * Enable network monitoring using filters set by the user
     */
    public void enableFilteredNetworkMonitoring() {
        try {
            MPConfig.sharedInstance().enableFilteredNetworkMonitoring();
        } catch (Exception e) {
            MPLog.debug(LOG_TAG, "An exception occured when enabling filtered network monitoring", e);
        }
    }

    /**
     * Enable network monitoring
     */
    public void enableNetworkMonitoring() {
        try {
            MPConfig.sharedInstance().enableNetworkMonitoring();
        } catch (Exception e) {
            MPLog.debug(LOG_TAG, "An exception occured when enabling network monitoring", e);
        }
    }

    /**
     * Disable network monitoring
     */
    public void disableNetworkMonitoring() {
        try {
            MPConfig.sharedInstance().disableNetworkMonitoring();
        } catch (Exception e) {
            MPLog.debug(LOG_TAG, "An exception occured when disabling network monitoring", e);
        }
    }

    /**
     * Get a copy of the custom dimensions
     * @return         The custom dimension values, indexed by dimension index
     */
    @Override
    public String[] getDimensions() {
        // A shallow copy, so callers can change the array without touching the stored values.
        return _customDimensions.clone();
    }

    /**
     * Get the deferred dimensions that are awaiting a config load
     *
     * @return A map between dimension names and values
     */
    @Override
    public Map<String, String> getDeferredDimensions() {
        // Return a copy of the defered dimensions as a strategy for protecting mutations
        return new HashMap<String, String>(_deferredCustomDimensions);
    }

    @Override
    public void resetAllDimensions() {
        // Clears both pending and applied values, so a dimension set before the config loads
        // cannot reappear after it.
        synchronized (_dimensionsLockObject) {
            // clear deferred dimensions
            _deferredCustomDimensions.clear();
            // clear all dimensions
            for (int i = 0; i < _customDimensions.length; i++) {
                _customDimensions[i] = null;
            }
        }
    }

    /**
     * Get the filter manager instance
     * @return The filter manager instance
     */
    public MPFilterManager getFilterManager() {
        try {
            return MPConfig.sharedInstance().getFilterManager();
        } catch (Exception e) {
            MPLog.debug(LOG_TAG, "An exception occured when getting filtermanager instance", e);
            return null;
        }
    }

    /**
     * Process Notification - config was refreshed, apply deferred dimensions
     */
    @Override
    public void onNotification(MPNotificationCenter.MPNotification notification) {
      // Same lock as setDimension and resetAllDimensions, so pending values are read and applied
      // without interleaving with a set or a reset.
      synchronized (_dimensionsLockObject) {
        // Returns early when nothing is pending, so refreshes without deferred dimensions do no
        // work.
        if (notification == null ||
                !notification.getName().equals("BoomerangConfigRefreshed") ||
                _deferredCustomDimensions.isEmpty()) {
            // do nothing
            return;
        }

        try {
            MPConfigPageParams config = MPConfig.sharedInstance().getConfig();
            // If the config is still null, entries stay pending for the next refresh notification.
            if (config != null) {
                Iterator<Map.Entry<String, String>> i = _deferredCustomDimensions.entrySet().iterator();
                while (i.hasNext()) {
                    Map.Entry<String, String> kv = i.next();
                    // get the corresponding dimension from config dictionary, and set value to the respective custom dimension
                    String name = kv.getKey();
                    MPConfigDimension dimension = config.getDimension(name);
                    if (null != dimension) {
                        // Values here are never null or empty, because setDimension removes those
                        // instead of storing them.
                        _customDimensions[dimension.getIndex()] = kv.getValue();
                    } else {
                        MPLog.warn(LOG_TAG, "Dimension '" + name + "' not found in config, removing");
                    }
                    // dimension was either applied or ignored - remove it from list of deferred dimensions.
                    i.remove();
                }
            }
        } catch (Exception e) {
            // Applying deferred custom dimensions failed.
            MPLog.warn(LOG_TAG, "Applying deferred custom dimensions failed.", e);
        }
      } // synchronized
    }

    public static void shutdown(int shutdownDelaySecs) {
        MPLog.debug(LOG_TAG, "Shutting down");

        synchronized (_initializeLockObject) {

            if (null != _threadExecutionScheduler) {
                // shutdownNow interrupts a running refresh and drops queued ones. Nulling the
                // field makes setAPIKey refuse until the next initialization creates a new
                // scheduler.
                _threadExecutionScheduler.shutdownNow();
                _threadExecutionScheduler = null;
            }

            if (MPNotificationCenter.defaultCenter() != null) {
                // Removes every observer, including the registration this instance made in its
                // constructor.
                MPNotificationCenter.defaultCenter().clearObservers();
            }

            try {
                // The order is disable refresh, shut down, then dispose. A failure at any step
                // skips the rest of these, but not the session and collector teardown below.
                if (MPConfig.sharedInstance() != null) {
                    // Make sure Refresh is disabled
                    MPConfig.sharedInstance().setRefreshDisabled(true);
                    // Shutdown now
                    MPConfig.sharedInstance().shutdown();
                    // Dispose static object base on factory method
                    MPConfig.dispose();
                }
            } catch (Exception e) {
                // Config shutdown failed.
                MPLog.warn(LOG_TAG, "Config shutdown failed.", e);
            }
    
            // dispose Session
            MPSession.dispose();
    
            // The collector gets shutdownDelaySecs before it is disposed. An exception here leaves
            // the method, and _initialized stays true.
            if (MPBeaconCollector.sharedInstance() != null) {
                MPBeaconCollector.sharedInstance().shutdown(shutdownDelaySecs);
                // dispose BeaconCollector from factory method
                MPBeaconCollector.dispose();
            }

            // Make sure all flags get reset, and we can start fresh
            _initialized = false;
        } // synchronized
    }

    /**
     * Begin an Action with default settings.
     */
    @Override
    public void startAction() {
        try {
            startAction(new MPulseSettings());
        } catch (Exception e) {
            MPLog.debug(LOG_TAG, "An exception occured starting action", e);
        }
    }

    /**
     * Begin an Action with a given name.
     * Only one Action at a time can be active.
     * <p>
     * If an Action is already active, it will be stopped.
     *
     * @param name the region desired to beacon
     */
    @Override
    public void startAction(String name) {
        try {
            MPulseSettings actionSettings = new MPulseSettings();
            actionSettings.setActionName(name);
            startAction(actionSettings);
        } catch (Exception e) {

            MPLog.debug(LOG_TAG, "An exception occurred starting an action", e);
        }
    }

    /**
     * Begin an Action with a given settings. Settings include name, action timeout parameter, action max resources parameter and action collection parameter
     * <p>
     * If an Action is already active, it will be stopped.
     *
     * @param settings the settings passed for this action
     */
    @Override
    public void startAction(MPulseSettings settings) {
        try {
            MPBeaconCollector.sharedInstance().startAction(settings);
        } catch (Exception e) {
            MPLog.debug(LOG_TAG, "An exception occurred when starting action: " + settings.getActionName(), e);
        }
    }

    /**
     * Send a timer, given a duration. Will immediately beacon the timers.
     * This call will return immediately.
     *
     * @param timerName The timer name.
     * @param duration  The duration in milliseconds.
     */
    @Override
    public void sendTimer(String timerName, long duration) {
        this.sendTimer(timerName, duration, null);
    }

    /**
     * Stop an Action, performing a Pageview Beacon on all resources beaconed during the action.
     *
     */
    @Override
    public void stopAction() {
        try {
            MPBeaconCollector.sharedInstance().stopAction(false);
        } catch (Exception e) {
            MPLog.debug(LOG_TAG, "An exception occured stopping action", e);
        }
    }

    /**
     * Stop a Timer with a given key.
     * Example:
     * <pre>
     * String key = mpulse.startTimer("MainMenuLoad");
     * mpulse.performAction1();
     * mpulse.performAction2();
     * mpulse.stopTimer(key);
     * <br></pre>
     *
     * @param timerKey A key with the timer definition. Should match a value return when startTimer was called.
     */
    @Override
    public void stopTimer(String timerKey) {
        this.stopTimer(timerKey, false);
    }

    /**
     * Apply the configuration details from given settings
     *
     * @param settings
     */
    @Override
    public void updateSettings(MPulseSettings settings) {
        // Null settings change nothing.
        if (settings == null) {
            return;
        }
        
        try {
            // A null or empty view group or A/B test keeps the current value. resetViewGroup and
            // resetABTest clear them.
            if (settings.getViewGroup() != null && !settings.getViewGroup().equals("")) {
                mPulseInstance.setViewGroup(settings.getViewGroup());
            }
            if (settings.getABTest() != null && !settings.getABTest().equals("")) {
                mPulseInstance.setABTest(settings.getABTest());
            }
            // Set the custom dimensions for page
            MPulseInternal.updateDimensions(MPulseBase.mPulseInstance, settings);

            MPConfig mgr = MPConfig.sharedInstance();
            // Network filter and query-string options apply only when a config exists.
            if (mgr != null) {
                MPConfigPageParams.NetworkRequestFilterOptions option = settings.getNetworkRequestFilterOptions();

                // A null option leaves monitoring as it is.
                if (option != null) {
                    if (option == MPConfigPageParams.NetworkRequestFilterOptions.ALL) {
                        mgr.enableNetworkMonitoring();
                    }
                    else if (option == MPConfigPageParams.NetworkRequestFilterOptions.MATCH) {
                        mgr.enableFilteredNetworkMonitoring();
                    }
                    else if (option == MPConfigPageParams.NetworkRequestFilterOptions.NONE) {
                        mgr.disableNetworkMonitoring();
                    }
                }

                Boolean stripQueryString = settings.stripQueryString();
                // Written only when it differs from the current value.
                if (stripQueryString != null && mgr.stripQueryString() != settings.stripQueryString().booleanValue()) {
                    mgr.setStripQueryString(settings.stripQueryString());
                }
            }
            // A non-null map replaces all user blacklist filters, so an empty map clears them.
            // Only the map values are used, not the keys.
            if (settings.getBlacklistFilters() != null) {
                MPConfig.sharedInstance().getFilterManager().clearUserBlackListFilters();
                Set<String> filterHashes = settings.getBlacklistFilters().keySet();
                for (String hash : filterHashes) {
                    MPConfig.sharedInstance().getFilterManager().addUserBlackListFilter(null, (MPFilter) settings.getBlacklistFilters().get(hash));
                }
            }
            // Same replace rule as the blacklist: a non-null map, even an empty one, replaces all
            // user whitelist filters.
            if (settings.getWhitelistFilters() != null) {
                MPConfig.sharedInstance().getFilterManager().clearUserWhiteListFilters();
                Set<String> filterHashes = settings.getWhitelistFilters().keySet();
                for (String hash : filterHashes) {
                    MPConfig.sharedInstance().getFilterManager().addUserWhiteListFilter(null, (MPFilter) settings.getWhitelistFilters().get(hash));
                }
            }
            
            // Set the following with provided settings if not null, otherwise, keep the ones from first constructor.
            if (settings.getActionCollectionBehavior() != null) {
                // Each action setting changes only when provided. Null keeps the value set
                // earlier, or the default.
                mPulseInstance.setActionCollectionBehavior(settings.getActionCollectionBehavior());
            }
            if (settings.getActionTimeout() != null) {
                mPulseInstance.setActionTimeout(settings.getActionTimeout());
            }
            if (settings.getActionMaxResources() != null) {
                mPulseInstance.setActionMaxResources(settings.getActionMaxResources());
            }
        } catch (Exception e) {
            MPLog.warn(LOG_TAG, "Unable to apply settings:", e);
        }
    }

    /**
     * Set the custom dimensions for page
     *
     * @param settings
     */
    private static void updateDimensions(MPulseBase api, MPulseSettings settings) {
        // Null or empty maps do nothing. Each entry goes through setDimension, so it is deferred
        // before the config loads and clears the slot when its value is empty.
        if (settings != null && settings.getCustomDimensions() != null && settings.getCustomDimensions().size() > 0) {
            Map<String, String> dimensions = settings.getCustomDimensions();
            for (Map.Entry<String, String> pair : dimensions.entrySet()) {
                api.setDimension(pair.getKey(), pair.getValue());
            }
        }
    }

}
