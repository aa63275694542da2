package com.dalnonex.mpulse.android;

import android.content.Context;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.beacons.MPAppLaunchBeacon;
import com.dalnonex.mpulse.android.demographics.MPDemographics;
import com.dalnonex.mpulse.android.filter.CallableFilterMatcher;
import com.dalnonex.mpulse.android.filter.MPFilterManager;
import com.dalnonex.mpulse.android.filter.MPPatternFilterGeneric;
import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.android.obfuscate.MPURLQueryStringObfuscator;
import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.MPNotificationCenter;
import com.dalnonex.mpulse.core.MPulseBase;
import com.dalnonex.mpulse.core.MPulseInternal;
import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;
import com.dalnonex.mpulse.core.config.MPConfig;
import com.dalnonex.mpulse.core.config.MPulseSettings;
import com.dalnonex.mpulse.core.filter.MPFilterResult;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * mPulse class for Android.  This class is used for mPulse initialization, setup, and configuration.
 *
 */
public class MPulse extends MPulseInternal implements MPNotificationCenter.MPNotificationCenterObserver {

    private static final String LOG_TAG	= "MPulse (Android)";
    
    /**
     * Guards a single app-launch beacon per instance. After dispose, a new instance starts with
     * this false again.
     */
    private boolean _hasSentAppLaunch = false;
     
    /**
     * Dispose the singleton instance of MPulse.
     */
    public static void dispose() {
        // Only clears the singleton reference. shutdown() stops interception and the core first,
        // then calls this.
        synchronized (MPulseBase.sharedLockObject) {
            MPulseBase.mPulseInstance = null;
        }
    }

    /**
     * Initialize the mPulse object with the API Key in order for beacon data being sent to the mPulse backend servers.
     *
     * @param apiKey - mPulse API Key.
     * @return this - MPulse instance
     * @deprecated use initializeWithAPIKey(String apiKey, Context context)
     */
    @Deprecated

    public static MPulse initializeWithAPIKey(String apiKey) {
        return(initializeWithAPIKey(apiKey, (URL) null, (Context) null, (MPulseSettings) null));
    }

    /**
     * Singleton instance of MPulse.
     *
     * @return this - MPulse instance.
     */
    public static MPulse sharedInstance() {
        // Lazy creation under the lock shared with MPulseBase, so concurrent callers get one
        // instance. The observer is registered only here, once per instance.
        synchronized (MPulseBase.sharedLockObject) {
            if (MPulseBase.mPulseInstance == null) {
                MPulseBase.mPulseInstance = new MPulse();
                MPNotificationCenter.defaultCenter().addObserver((MPulse)MPulseBase.mPulseInstance, "SessionIDRefreshed");

                // Configuration failures are logged, not thrown, so the instance is still
                // returned.
                try
                {
                    MPConfig.sharedInstance().setLibraryName("android");
                    MPConfig.sharedInstance().setFilterManager(new MPFilterManager());

                    MPBeaconCollector.sharedInstance().addBeaconObfuscator(new MPURLQueryStringObfuscator());
                }
                catch (Exception e) {
                    MPLog.warn(LOG_TAG, "Unable to set library name. Exception occurred.", e);
                }
                // Called only to create the demographics singleton alongside this instance.
                MPDemographics.sharedInstance();
            }
        }

        return (MPulse)MPulseBase.mPulseInstance;
    }

    /**
     * Will remove the following:
     * -- Shutdown an already enabled mPulse implementation
     * -- Shutdown the HTTP interceptor
     * -- Remove the singleton instance
     *
     * Disposing the  mPulse library instance is an irreversible step and the singleton will be released.  Requiring initialization again.
     *
     */
    public static void shutdown() {

        // Interception is disposed first, then the core is shut down, and the singleton reference
        // is cleared last.
        MPInterceptDelegate.dispose();

        //  Call the method in MPulseInternal to stop everything else
        MPulseInternal.shutdown();

        dispose();
    }

    /**
     * Adds a black list filter for url. Url that match the pattern will not be beaconed.
     *
     * @param pattern - A regex to match the url.
     * @return void
     */
    public void addUrlBlackListFilter(String pattern) {
        addUrlBlackListFilter(pattern, null);
    }

    /**
     * Adds a white list filter for url. Url that match the pattern will be beaconed.
     *
     * @param pattern - A regex to match the url.
     * @return void
     */
    public void addUrlWhiteListFilter(String pattern) {
        addUrlWhiteListFilter(pattern, null);
    }

    /**
     * Adds a white list filter for view group. Beacons that match the pattern will be tagged with specific viewGroup name.
     *
     * @param pattern - A regex to match certain type beacons.
     * @param filterName - A name for the white list filter.
     * @param viewGroup - A view group name for the beacons that match the pattern.
     * @return void
     */
    public void addViewGroupFilter(String pattern, String filterName, String viewGroup) {
        // The cast relies on sharedInstance having installed an MPFilterManager.
        MPFilterManager filterManager = (MPFilterManager)getFilterManager();
        filterManager.addViewGroupFilter(pattern, filterName, viewGroup);
    }

    @Override
    public void onNotification(MPNotificationCenter.MPNotification notification) {

        // Base handling runs for every notification. The launch beacon is sent only once, on the
        // first SessionIDRefreshed.
        super.onNotification(notification);

        if (_hasSentAppLaunch == false) {
            if (notification != null) {
                if (notification.getName() != null) {
                    if (notification.getName().equals("SessionIDRefreshed") == true) {
                        // Set before sending, so if sendBeacon throws, later refreshes do not
                        // retry.
                        _hasSentAppLaunch = true;

                        MPAppLaunchBeacon.sendBeacon();
                    }
                }
            }
        }
    }

    /**
     * Initialize the mPulse object with the initial configuration settings to be used.
     * @param apiKey mPulse API Key.
     * @param settings Initial configuration settings to be used.
     * @return this - MPulse instance
     */
    public static MPulse initializeWithAPIKey(String apiKey, MPulseSettings settings) {

        return(initializeWithAPIKey(apiKey, (URL) null, (Context) null, settings));
    }

    /**
     * Adds a black list filter for url. Url that match the pattern will not be beaconed.
     *
     * @param pattern - A regex to match the url.
     * @param filterName - User defined name for black list filter.
     * @return void
     */
    public void addUrlBlackListFilter(String pattern, String filterName) {
        // Only network request beacons can match. Other beacon types, and a null or empty URL,
        // give an unmatched result.
        CallableFilterMatcher urlBlackListFilterMatcher = new CallableFilterMatcher() {
            @Override
            public MPFilterResult call(MPBeacon beacon, MPPatternFilterGeneric filter) {

                MPFilterResult filterResult = new MPFilterResult();

                if (beacon instanceof MPApiNetworkRequestBeacon) {
                    MPApiNetworkRequestBeacon networkBeacon = (MPApiNetworkRequestBeacon) beacon;

                    if ((networkBeacon.getUrl() == null) || (networkBeacon.getUrl().equals("") == true)) {
                        return(filterResult);
                    }

                    try {
                        if (networkBeacon.getUrl().matches(filter.getPattern())) {

                            filterResult.setMatched(true);

                            // An empty view group is treated the same as none.
                            if ((filter.getViewGroup() != null) && (filter.getViewGroup().equals("") == false))
                            {
                                filterResult.setViewGroup(filter.getViewGroup());
                            }
                        }
                    }
                    catch (Exception e) {
                        MPLog.debug(LOG_TAG, "Failed to run URLBlackListFilter: " + filter.getFilterName() + " with exception: " + e.getMessage());
                    }
                }

                return(filterResult);
            }
        };

        // filterName keys the filter in the manager. With the one-argument overload it is null.
        MPPatternFilterGeneric filter = new MPPatternFilterGeneric(filterName, pattern, filterName, urlBlackListFilterMatcher);
        getFilterManager().addUserBlackListFilter(filterName, filter);
    }

    /**
     * Adds a white list filter for url. Url that match the pattern will be beaconed.
     *
     * @param pattern - A regex to match the url.
     * @param filterName - User defined name for white list filter.
     * @return void
     */
    public void addUrlWhiteListFilter(String pattern, String filterName) {
        // Same matching rules as the black list matcher; only the list it is registered in
        // differs.
        CallableFilterMatcher whiteListFilterMatcher = new CallableFilterMatcher() {
            @Override
            public MPFilterResult call(MPBeacon beacon, MPPatternFilterGeneric filter) {

                MPFilterResult filterResult = new MPFilterResult();

                if (beacon instanceof MPApiNetworkRequestBeacon) {
                    MPApiNetworkRequestBeacon networkBeacon = (MPApiNetworkRequestBeacon) beacon;

                    if ((networkBeacon.getUrl() == null) || (networkBeacon.getUrl().equals("") == true)) {
                        return(filterResult);
                    }

                    try {
                        if (networkBeacon.getUrl().matches(filter.getPattern())) {

                            if ((filter.getViewGroup() != null) && (filter.getViewGroup().equals("") == false))
                            {
                                filterResult.setViewGroup(filter.getViewGroup());
                            }

                            filterResult.setMatched(true);
                        }
                    }
                    catch (Exception e) {
                        MPLog.debug(LOG_TAG, "Failed to run URLWhiteListFilter: " + filter.getFilterName() + " with exception: " + e.getMessage());
                    }
                }

                return(filterResult);
            }
        };

        MPPatternFilterGeneric filter = new MPPatternFilterGeneric(filterName, pattern, filterName, whiteListFilterMatcher);
        getFilterManager().addUserWhiteListFilter(filterName, filter);
    }

    /**
     * Initialize the mPulse object with the API Key in order for beacon data being sent to the mPulse backend servers.
     *
     * @param apiKey - mPulse API Key.
     * @param url - optional URL to be used for the Server URL parameter which points to the mPulse backend.
     * @return this - MPulse instance
     * @deprecated use initializeWithAPIKey(String apiKey, URL url, Context context)
     */
    @Deprecated
    public static MPulse initializeWithAPIKey(String apiKey, URL url) {
        return(initializeWithAPIKey(apiKey, url, (Context) null, (MPulseSettings) null));
    }

    /**
     * Initialize the mPulse object with the API Key in order for beacon data being sent to the mPulse backend servers.
     *
     * @param apiKey - mPulse API Key.
     * @param context - application Context for this instance.
     * @return this - MPulse instance
     */
    public static MPulse initializeWithAPIKey(String apiKey, Context context) {
        return(initializeWithAPIKey(apiKey, (URL) null, context, (MPulseSettings) null));
    }

    /**
     * Shut down mPulse, allowing the given grace period for outstanding work.
     *
     * Disposing the mPulse library instance is an irreversible step and the singleton will be released.  Requiring initialization again.
     *
     * @param gracePeriodMs - Amount of time allowed for beacons to be transmitted before being canceled.
     * @return void
     */
    public static void shutdown(int gracePeriodMs) {

        // Same order as shutdown(): interception, then core with the grace period, then the
        // singleton reference.
        MPInterceptDelegate.dispose();

        //  Call the method in MPulseInternal to stop everything else
        MPulseInternal.shutdown(gracePeriodMs);

        dispose();
    }

    /**
     * Initialize the mPulse object with the API Key in order for beacon data being sent to the mPulse backend servers.
     *
     * @param apiKey - mPulse API Key.
     * @param url - optional URL to be used for the Server URL parameter which points to the mPulse backend.
     * @param context - optional application Context for this instance.
     * @return this - MPulse instance
     */
    public static MPulse initializeWithAPIKey(String apiKey, URL url, Context context) {
        return(initializeWithAPIKey(apiKey, url, context, (MPulseSettings) null));
    }

    /**
     * Initialize the mPulse object with the API Key in order for beacon data being sent to the mPulse backend servers.
     *
     * @param apiKey - mPulse API Key.
     * @param settings - Settings to utilize.
     * @param context - optional application Context for this instance.
     * @return this - MPulse instance
     */
    public static MPulse initializeWithAPIKey(String apiKey, Context context, MPulseSettings settings) {
        try
        {
            // A constant URL, so the catch below returns null only if it fails to parse.
            return initializeWithAPIKey(apiKey, new URL("https://c.go-mpulse.net/api/config.json"), context, settings);
        }
        catch(MalformedURLException mue)
        {
            MPLog.error(LOG_TAG, "Failed to initialize mPulse due to a malformed Server URL", mue);
        }

        return null;
    }

    /**
     * Initialize the mPulse object with the API Key in order for beacon data being sent to the mPulse backend servers.
     *
     * @param apiKey - mPulse API Key.
     * @param url - optional URL to be used for the Server URL parameter which points to the mPulse backend.
     * @param context - optional application Context for this instance.
     * @param settings - Settings to utilize.
     * @return this - MPulse instance
     */
    public static MPulse initializeWithAPIKey(String apiKey, URL url, Context context, MPulseSettings settings) {

        // A null context leaves any context stored earlier in MPContext unchanged.
        if (context != null) {
            MPContext.initializeWithContext(context);
        }

        // Creates the instance and registers it as an observer before core initialization runs.
        sharedInstance();

        //  If we don't pass in a URL, then they want default settings. So use our config.json endpoint.
        try {
            // A null URL selects the default config endpoint. Failures are logged and the instance
            // is still returned.
            MPulseInternal.initializeWithAPIKey(apiKey, (url == null ? new URL("https://c.go-mpulse.net/api/config.json") : url), settings);
        } catch(Exception e) {
            MPLog.warn(LOG_TAG, "Unable to initialize. Exception occurred.", e);
        }

        return(MPulse)MPulseBase.mPulseInstance;
    }
}
