/*
 * Holds the process-wide collector configuration and keeps it current. sharedInstance lazily
 * creates one MPConfig under a lock. Once the server URL and API key are set, refresh builds a
 * config URL and fetches JSON on a short-lived executor, and initWithResponse turns that JSON into
 * the beacon interval, session expiry, beacon URL, page params, filters and URL patterns, enabling
 * or disabling beacons. Each refresh schedules the next on a single-thread scheduled executor
 * using configRefreshInterval, which a fetch may change from a Cache-Control max-age or set to 60
 * s on failure. Progress is announced through two MPNotificationCenter notifications.
 */
package com.dalnonex.mpulse.core.config;

import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.MPNotificationCenter;
import com.dalnonex.mpulse.core.filter.MPFilterManager;
import com.dalnonex.mpulse.core.session.MPSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MPConfig {
    private static final String LOG_TAG = "MPConfig";
    private static final int CONFIG_NOT_READY_INTERVAL = 60; // secs
	private static final int DEFAULT_BEACON_INTERVAL = 60; // secs
    private static final int ASYNC_TASK_TIMEOUT = 30; // secs
    private static final String ENCODING_UTF_8 = "utf-8";
	private static final String HTTP_HEADER_CC_NAME = "Cache-Control";
	private static final int HTTP_TIMEOUT = 10000;

    public static final String CONFIG_GET_REQUEST_COMPLETE = "ConfigGetRequestComplete";
    public static final String BOOMERANG_CONFIG_REFRESHED = "BoomerangConfigRefreshed";
    public static final String SESSION_ID_KEY = "SESSION_ID";
    public static final String STRIP_QUERY_STRING_KEY = "strip_query_string";

    /**
     * Lazily created singleton; every read and write of it goes through sharedLockObject in
     * sharedInstance and dispose.
     */
    private static MPConfig configInstance;
    private static final Object sharedLockObject = new Object();

    private URL _serverURL;
    private String _apiKey;
    private boolean _userEnabledBeacons;
    private boolean _stripQueryString = false;
    private boolean _stripQueryStringOverride = false;

	private double _beaconInterval;
    private URL _configURL;
    private URL _beaconURL;
    private MPConfigPageParams _config;
    private String _currentSignature;
    private double _sessionExpirationTime;
    private String _libraryName;
    private MPFilterManager _filterManager;
    private List<String> _urlPatterns;
    private MPConfigPageParams.NetworkRequestFilterOptions _filterOption;
    private boolean _networkMonitoringOverride = false;
    private boolean _refreshDisabled;

	/**
	 * Server-driven switch for sending beacons. It is written on the fetch thread and by whichever
	 * thread runs refresh, and read through beaconsEnabled; volatile so other threads see the
	 * latest value.
	 */
	private volatile boolean _beaconsEnabled = false;
	/**
	 * Seconds until the next scheduled refresh. It starts at 300, is replaced by a positive
	 * Cache-Control max-age, is set to 60 after a failed or empty fetch, and goes back to 300 on
	 * the next success only if it is still 60.
	 */
	private int configRefreshInterval = 300;      // default in secs
	// thread to refresh config
    private ScheduledExecutorService _executor = Executors.newSingleThreadScheduledExecutor();

	private MPConfig() throws MalformedURLException, JSONException {

		// initialize with default URL, if exists
		initialize();
	}

	/**
	 * Only drops the shared reference; the next sharedInstance call builds a new instance with
	 * default state, so the URL, key and flags must be set again.
	 */
	public static void dispose() {
		synchronized (sharedLockObject) {
			configInstance = null;
		}
	}

    /**
     * Schedules one refresh after delay seconds. Because refresh re-enqueues itself, this forms a
     * repeating cycle that stops once shutdown has been called. Exceptions thrown by refresh stay
     * inside the Future, which is not kept.
     */
    private void enqueueRefreshTask(int delay){
        if(_executor != null
                && !_executor.isShutdown()
                && !_executor.isTerminated()){
            _executor.schedule(new Callable<Void>() {
                @Override
                public Void call() throws MalformedURLException, JSONException {
                    refresh();
                    return null;
                }
            }, delay, TimeUnit.SECONDS);
        }
    }

	/**
	 * Runs on initWithURL's temporary executor and performs the HTTP GET for the config. It
	 * returns the body text, or null on a non-2xx status or any exception; in those failure cases
	 * it also disables beacons on the shared instance.
	 */
	private class ConfigFetcherCallable implements Callable<String> {
		private URL _configURL;

		public ConfigFetcherCallable(URL url){
			_configURL = url;
		}

		/**
		 * readLine drops line terminators, so a multi-line JSON body arrives as one joined string.
		 * Returns null for a null stream and an empty string if reading fails; initWithResponse
		 * disables beacons for both.
		 */
		private String parseResponse(InputStream responseStream){
			if(responseStream == null){
				return null;
			}

			try{
				InputStreamReader responseReader = new InputStreamReader(responseStream, ENCODING_UTF_8);
				BufferedReader responseBufferedReader = new BufferedReader(responseReader);
				StringBuilder responseBuilder = new StringBuilder();
				String readLine;
				while((readLine = responseBufferedReader.readLine()) != null){
					responseBuilder.append(readLine);
				}
				responseBufferedReader.close();
				responseReader.close();

				return responseBuilder.toString();
			}
			catch(UnsupportedEncodingException ex){
				MPLog.warn(LOG_TAG, "Failed to parse the collector response due an encoding issue", ex);
			}
			catch(IOException ex){
				MPLog.warn(LOG_TAG, "Failed to read response from stream:" + responseStream, ex);
			}
			catch(Exception ex){
				MPLog.warn(LOG_TAG, "An unknown exception occured when Config was requested", ex);
			}
			finally{
				try{
					responseStream.close();
				}
				catch(IOException ex){
					MPLog.warn(LOG_TAG, "Failed to close response stream", ex);
				}
			}
			return "";
		}

		public String call(){
			MPLog.debug(LOG_TAG, "Sending request for config: " + _configURL);
			try{
				HttpURLConnection conn = (HttpURLConnection)_configURL.openConnection();
				conn.setConnectTimeout(HTTP_TIMEOUT);
				conn.setReadTimeout(HTTP_TIMEOUT);
				conn.setRequestMethod("GET");
				conn.connect();
				int statusCode = conn.getResponseCode();
				// Any 2xx status counts as success, and a positive max-age from Cache-Control
				// replaces the refresh interval before the body is read.
				if(statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE){
					MPLog.debug(LOG_TAG, "Config request to url: '" + _configURL.toString()  + "' was successful.");
					Map<String, List<String>> headers = conn.getHeaderFields();
					int ttl = MPConfig.getRefreshIntervalFromHeaders(headers);
					if(ttl > 0){
						MPConfig.sharedInstance().setConfigInterval(ttl);
					}
					return parseResponse((InputStream)conn.getContent());
				}
				else{
					MPLog.warn(LOG_TAG, "Config request response was not a success! (" + String.valueOf(statusCode) + ")");
					MPConfig.sharedInstance().markBeaconsDisabled();
				}
			}
			catch(Exception e){
				MPLog.error(LOG_TAG, "Unable to get Config from the server.", e);
				try{
					MPConfig.sharedInstance().markBeaconsDisabled();
				}
				catch(Exception ex2){
					MPLog.error(LOG_TAG, "Unable to disable beacons.", ex2);
				}
			}
			return null;
		}
	}

	/**
	 * Scans every Cache-Control value for a comma-separated part containing max-age and parses the
	 * text after '='. For example "public, max-age=120" splits into "public" and " max-age=120",
	 * giving 120. If several values carry max-age the last one wins; 0 means none was found, and
	 * the caller then keeps the current interval.
	 */
	public static int getRefreshIntervalFromHeaders(Map<String, List<String>> headers){
		int ttl = 0;
		List<String> cacheControlHeaders = headers.get(HTTP_HEADER_CC_NAME);
		if(cacheControlHeaders != null && cacheControlHeaders.size() > 0){
			Iterator<String> iter = cacheControlHeaders.listIterator();
			while(iter.hasNext()){
				String value = iter.next();
				if(value != null && value.contains("max-age")){
					String[] parts = value.split(",");
					for(String part : parts){
						if(part.contains("max-age")){
							// get ttl time in seconds
							ttl = Integer.parseInt(part.split("=")[1]);
							MPLog.debug(LOG_TAG, "Found Max-Age flag: " + String.valueOf(ttl));
							break;
						}
					}
				}
			}
		}
		return ttl;
	}

	/**
	 * Does nothing when the user has turned beacons off. Otherwise it waits up to 30 s for the
	 * fetch; a timeout or failure leaves jsonStr null, so initWithResponse takes its empty branch
	 * and disables beacons. The executor is then shut down, given 10 s to finish, and forced down
	 * if still running.
	 */
	private void initWithURL() throws MalformedURLException, JSONException {
		String jsonStr = null;
		if(_userEnabledBeacons) {
			ExecutorService executor = Executors.newSingleThreadExecutor();
			Future<String> configFuture = executor.submit(new ConfigFetcherCallable(_configURL));
            // fetch data
			try{
				jsonStr = configFuture.get(ASYNC_TASK_TIMEOUT, TimeUnit.SECONDS);
			}
			catch(Exception e){
				MPLog.warn(LOG_TAG, "Fetching config failed", e);
			}

            // prevent future adds
            executor.shutdown();
            // wait for completion
			try{
				executor.awaitTermination(10, TimeUnit.SECONDS);
			}
			catch(InterruptedException e){
                MPLog.warn(LOG_TAG, "Waiting for executor termination interrupted.", e);
			}
            if(!executor.isTerminated()){
                // tasks did not complete
                executor.shutdownNow();
            }

            // send config request complete notification
			sendConfigRequestCompleteNotification();

            // process response
			MPLog.debug(LOG_TAG, "Response received: " + jsonStr);
			initWithResponse(jsonStr);
		}
	}

	/**
	 * Sets the refresh interval to 60 s, the CONFIG_NOT_READY_INTERVAL value, so a failed fetch is
	 * tried again sooner than the 300 s default.
	 */
	private void markBeaconsDisabled() {
		_beaconsEnabled = false;
        // wait before requesting again
		setConfigInterval(60);
		MPLog.debug(LOG_TAG, "Beacons disabled");
	}

	private void markBeaconsEnabled() {
		_beaconsEnabled = true;
        // Compares against 60 because markBeaconsDisabled sets exactly that value; an interval
        // taken from a max-age header is otherwise left as it is.
        if(configRefreshInterval == CONFIG_NOT_READY_INTERVAL){
            // reset to default
            configRefreshInterval = 300;
        }
		MPLog.debug(LOG_TAG, "Beacons enabled");
	}

	/**
	 * Reached only from the constructor, before any setter can run, so _serverURL and _apiKey are
	 * still null and the else branch leaves beacons disabled.
	 */
	private void initialize() throws MalformedURLException, JSONException {
		_userEnabledBeacons = true;
		_beaconInterval = DEFAULT_BEACON_INTERVAL;
		_libraryName = "java";

        //MP - Create Filter Manager with default settings
        _filterManager = new MPFilterManager();

		if(_serverURL != null && _apiKey != null && _apiKey.length() != 0) {
            buildConfigRequestURL();
			refresh();
		}
		else {
			_beaconsEnabled = false;
		}
	}

    private void sendConfigRefreshNotification(String sessionId) {
        Map<String, String> userInfo = new HashMap<String,String>();
        userInfo.put(SESSION_ID_KEY, sessionId);
        MPNotificationCenter.defaultCenter().postNotificationName(BOOMERANG_CONFIG_REFRESHED, null, userInfo);
    }

    private void sendConfigRequestCompleteNotification(){
        MPNotificationCenter.defaultCenter().postNotificationName(CONFIG_GET_REQUEST_COMPLETE, null, null);
    }

    /* singleton pattern, call this to share this instance */
	public static MPConfig sharedInstance() throws MalformedURLException, JSONException {
		synchronized(sharedLockObject) {
			if(configInstance == null) {
				configInstance = new MPConfig();
			}
			return configInstance;
		}
	}

	/**
	 * Beacons are sent only when the user switch and the server-driven switch are both on.
	 */
	public boolean beaconsEnabled() {
		if(!_userEnabledBeacons) return false;
		return (_beaconsEnabled);
	}

    /**
     * Appends key, version, library name and, when the shared session is started, its ID to the
     * server URL. For a server URL S without "?delay=" and key K, the result starts S?key=K&v=...;
     * a URL that already holds ?delay= gets &key= instead.
     */
    public void buildConfigRequestURL() throws MalformedURLException{
        StringBuilder configURLString = new StringBuilder();
        configURLString.append(_serverURL);
        // check for query string
        configURLString.append(configURLString.toString().contains("?delay=") ? "&key=" : "?key=");
        configURLString.append(_apiKey);
        configURLString.append("&v=");
        configURLString.append("2.6.3");
        configURLString.append("&l=");
        configURLString.append(_libraryName);

        // add in session
        MPSession session = MPSession.sharedInstance();
        if(session.isStarted()){
            configURLString.append("&si=");
            configURLString.append(session.getID());
        }

        _configURL = new URL(configURLString.toString());
        MPLog.debug(LOG_TAG, "Config URL: " + configURLString);
    }

	/**
	 * Each of the three network-monitoring methods clears both filter lists, records the chosen
	 * option and, if a config is loaded, applies it at once. Setting the override flag makes
	 * initWithResponse pass this choice into every later MPConfigPageParams, so it survives
	 * refreshes.
	 */
	public void disableNetworkMonitoring() {
        getFilterManager().clearWhiteListFilters();
        getFilterManager().clearBlackListFilters();
		_filterOption = MPConfigPageParams.NetworkRequestFilterOptions.NONE;
        if(_config != null){
            //MP - order matters if consume options clears filters
            _config.setNetworkRequestFilterOptions(_filterOption);
            getFilterManager().consumePageParams(_config);
        }
        _networkMonitoringOverride = true;
	}

	public void enableFilteredNetworkMonitoring() {
        getFilterManager().clearWhiteListFilters();
        getFilterManager().clearBlackListFilters();
        _filterOption = MPConfigPageParams.NetworkRequestFilterOptions.MATCH;
		if(_config != null){
            //MP - order matters if consume options clears filters
            _config.setNetworkRequestFilterOptions(_filterOption);
            getFilterManager().consumePageParams(_config);
        }
		_networkMonitoringOverride = true;
	}

	public void enableNetworkMonitoring() {
        getFilterManager().clearWhiteListFilters();
        getFilterManager().clearBlackListFilters();
        _filterOption = MPConfigPageParams.NetworkRequestFilterOptions.ALL;
		if(_config != null){
            //MP - order matters if consume options clears filters
            _config.setNetworkRequestFilterOptions(_filterOption);
            getFilterManager().consumePageParams(_config);
        }
		_networkMonitoringOverride = true;
	}


	// MARK: Getters
	public String getAPIKey() { return _apiKey; }

	public double getBeaconInterval() { return _beaconInterval; }

	public URL getBeaconURL() { return _beaconURL; }

	public MPConfigPageParams getConfig() { return _config; }

	public int getConfigInterval() { return configRefreshInterval; }

	public URL getConfigURL() { return _configURL; }

	public String getCurrentSignature() { return _currentSignature; }

    public MPFilterManager getFilterManager(){ return _filterManager; }

    public MPConfigPageParams.NetworkRequestFilterOptions getFilterOption() { return _filterOption; }

    public URL getMPulseServerURL() { return _serverURL; }

	public boolean getNetworkMonitoringOverride() { return _networkMonitoringOverride; }

	public double getSessionExpirationTime() { return _sessionExpirationTime; }

	public List<String> getUrlPatterns() { return _urlPatterns; }


	// MARK: Processing of Configuration Response JSON
	public void initWithResponse(String response) throws MalformedURLException, JSONException {
        // make sure filter manager is not null
        if(getFilterManager() == null){
            setFilterManager(new MPFilterManager());
        }

		if(response != null && response.length() > 0) {
			JSONObject json;
			try {
				json = new JSONObject(response);
				if(json.get("beacon_url")== null) {
                    MPLog.error(LOG_TAG, "Invalid Config JSON received: " + response);
					markBeaconsDisabled();
					return;
				}
			} catch (Exception e) {
                MPLog.warn(LOG_TAG, "Error parsing Config JSON: " + response, e);
				markBeaconsDisabled();
				return;
			}

			_currentSignature = json.get("h.cr").toString();

			// Enforce a minimum beacon interval
			try {
				_beaconInterval = json.has("beacon_interval")?json.getInt("beacon_interval"):DEFAULT_BEACON_INTERVAL;
			} catch (Exception e) {
                MPLog.warn(LOG_TAG, "Error parsing Config beacon interval: " + response, e);
				_beaconInterval = DEFAULT_BEACON_INTERVAL;
			}
			// A missing or unparsable interval falls back to 60 s, and so does any value below 1,
			// such as 0 or -5.
			if(_beaconInterval < 1.0f) {
				_beaconInterval = DEFAULT_BEACON_INTERVAL;
			}

            _sessionExpirationTime = json.getJSONObject("RT").getDouble("session_exp");

			if(_beaconURL == null) {
				String bu = json.get("beacon_url").toString();
				if(_configURL != null) {
                    // take the protocol from the config URL
					int idx = _configURL.toString().indexOf("//");
					String proto = _configURL.toString().substring(0, idx);
					_beaconURL = new URL(proto + bu.replace("\"", "") + "batch");
				}

				MPLog.debug(LOG_TAG, "Beacon URL: " + _beaconURL);
			}

			// A value set through setStripQueryString wins over the server's value.
			if(!_stripQueryStringOverride) {
				if (json.has(STRIP_QUERY_STRING_KEY))
					_stripQueryString = json.getBoolean("strip_query_string");
			}

			JSONObject pageParams = json.getJSONObject("PageParams");
			// Page params are rebuilt with the user's network-monitoring override and option. Both
			// filter lists are emptied before the new params are consumed, so filters from an
			// earlier refresh do not linger.
			_config = new MPConfigPageParams(pageParams.toString(), getNetworkMonitoringOverride(), _filterOption);
            getFilterManager().clearBlackListFilters();
            getFilterManager().clearWhiteListFilters();
			getFilterManager().consumePageParams(_config);
			MPLog.debug(LOG_TAG, "Config: " + _config);

			// The list is replaced, not appended to, on every successful response.
			_urlPatterns = new ArrayList<String>();
			JSONArray patterns = pageParams.getJSONArray("urlPatterns");
			for(int idx=0; idx < patterns.length(); idx++){
				String pattern = patterns.getString(idx);
				_urlPatterns.add(pattern);
			}

            // mark enabled
            markBeaconsEnabled();

			// Let other components know the session ID is fresh
			sendConfigRefreshNotification(json.get("session_id").toString());

            // add this in after session has been initialized
            if(_configURL != null && !_configURL.toString().contains("&si=")){
                buildConfigRequestURL();
            }
		}
		else {
            MPLog.error(LOG_TAG, "Empty Config JSON received: " + response);
			markBeaconsDisabled();
			_config = null;
		}
	}

	public boolean isUserEnabledBeacons() { return _userEnabledBeacons; }

	// MARK: Config Refresh
	public void refresh() throws MalformedURLException, JSONException {
        if(_refreshDisabled){
            return;
        }
        try {
            initWithURL();
        } finally {
            enqueueRefreshTask(configRefreshInterval);
        }
	}


	// MARK: Setters
	public void setAPIKey(String value) {
		_apiKey = value;
	}

	/**
	 * Takes seconds; the new value is used when refresh next schedules itself, not by a task
	 * already queued.
	 */
	public void setConfigInterval(int value) {
		configRefreshInterval = value;
		MPLog.debug(LOG_TAG, "ConfigRefresh Interval: " + String.valueOf(configRefreshInterval));
	}

	public void setFilterManager(MPFilterManager mgr){ _filterManager = mgr; }

	public void setLibraryName(String value) {
		_libraryName = value;
	}

	public void setMPulseServerURL(URL value) {
		_serverURL = value;
	}

	public void setNetworkMonitoringOverride(boolean disable) { _networkMonitoringOverride = disable; }

    public void setRefreshDisabled(boolean refreshDisabled) { _refreshDisabled = refreshDisabled; }

	/**
	 * Also sets the override so later config responses cannot change the value.
	 */
	public void setStripQueryString(boolean strip) {
		_stripQueryString = strip;
		_stripQueryStringOverride = true;
	}

	public void setUserEnabledBeacons(boolean enable) { _userEnabledBeacons = enable; }

    /**
     * shutdownNow cancels queued refreshes, tries to interrupt a running one and makes
     * enqueueRefreshTask a no-op from then on, ending the refresh cycle.
     */
    public void shutdown() {
        _executor.shutdownNow();
    }

	public boolean stripQueryString() { return _stripQueryString; }
}
