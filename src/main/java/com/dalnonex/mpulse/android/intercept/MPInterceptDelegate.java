/*
 * Tracks network-request beacons for intercepted connections through one shared instance that
 * registers itself as a beacon collector event listener. Interception code gets a beacon per
 * connection or URL key with obtainBeacon, which parks new beacons in the collector's unfinished
 * list. processBeacon then reads the response code and either marks an error or keeps the beacon
 * unfinished. When the collector reports an added request beacon, beaconAdded drops it from the
 * local map and the unfinished list, and records its keys as sent so obtainBeacon refuses them.
 * Most accessors take one static lock, and static helpers map exceptions and status codes to
 * MPNetworkErrorType codes.
 */
package com.dalnonex.mpulse.android.intercept;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.network.MPNetworkErrorType;
import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;
import com.dalnonex.mpulse.core.collection.events.MPBeaconCollectorEventListener;
import com.dalnonex.mpulse.core.collection.events.MPBeaconCollectorEventObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class MPInterceptDelegate implements MPBeaconCollectorEventListener {
	private static final String LOG_TAG = "MPInterceptDelegate";
	/**
	 * Guards the singleton field and both maps; being static, it serializes sharedInstance and
	 * dispose with the instance methods.
	 */
	private static final Object sharedLockObject                                = new Object();
	private static MPInterceptDelegate httpConnectionDelegateInstance = null;

	/**
	 * Age in milliseconds (default 120000) after which removeUnfinishedBeacon finishes an
	 * unfinished beacon as abandoned and prunes a sent-key record.
	 */
	private long _connectionConsumedTimeout                                     = 120000;
	/**
	 * Beacons tracked per connection key; both processBeacon overloads return early for a key
	 * found here.
	 */
	private Map<Object, MPBeacon> _beacons                                      = new ConcurrentHashMap<Object, MPBeacon>();
	/**
	 * Keys whose beacon was removed, mapped to the removal time in milliseconds; weak keys let
	 * entries vanish once the key object is garbage collected.
	 */
	private WeakHashMap<Object, Long> _sentBeacons                              = new WeakHashMap<Object, Long>();

	// Returns the error code of the MPNetworkErrorType matching the exception.
	// Socket timeouts (directly or as root cause) are reported as host unreachable.
	public static int getErrorCodeFromException(Exception e) {
		MPLog.debug(LOG_TAG, "Trying to determine error type for exception: " + e);

		MPNetworkErrorType networkException = null;
		if(e instanceof SocketTimeoutException) {
			networkException = MPNetworkErrorType.CONNECTION_HOST_UNREACHABLE_EXCEPTION;
		}
		else if(MPInterceptDelegate.getRootCauseInChain(e) instanceof SocketTimeoutException) {
			networkException = MPNetworkErrorType.CONNECTION_HOST_UNREACHABLE_EXCEPTION;
		}
		else {
			// Otherwise the innermost cause's message is handed to MPNetworkErrorType for
			// matching.
			networkException = MPNetworkErrorType.getNetworkExceptionForCause(MPInterceptDelegate.getRootCauseInChain(e).getMessage());
		}
		
		return networkException.getErrorCode();
	}

	/**
	 * Returns the HTTP status text of the connection, or an empty string when it is not an
	 * HttpURLConnection or reading the message throws; HttpURLConnection may itself return null,
	 * which removeUnfinishedBeacon guards against.
	 */
	public static String getNetworkErrorReasonPhrase(Object connection) {
		String reasonPhrase = "";

		if(connection instanceof HttpURLConnection) {
	        HttpURLConnection httpConnection = (HttpURLConnection) connection;

	        try {
				reasonPhrase = httpConnection.getResponseMessage();
			} catch (IOException e1) {
				MPLog.debug(LOG_TAG, "Unable to read HTTP Response message (this exception shoud not happen)", e1);
			}
		}
		return reasonPhrase;
	}

	// Returns the HTTP response code of the connection, or an MPNetworkErrorType code when reading it fails.
	public static int getResponseCode(Object connection) {
		// Stays 0 for non-HTTP connections and for IOExceptions whose message is null or names
		// none of the three errors; isErrorResponseCode counts 0 as an error.
		int responseCode = 0;

		if(connection instanceof HttpURLConnection) {

	        HttpURLConnection httpConnection = (HttpURLConnection) connection;

	        try {
	        	responseCode = httpConnection.getResponseCode();
	        }
	        catch (UnknownHostException e) {
	        	e.printStackTrace();
	        	// A host name that cannot be resolved is reported as network unreachable.
	        	responseCode = MPNetworkErrorType.CONNECTION_NETWORK_UNREACHABLE_EXCEPTION.getErrorCode();
	        }
	        catch (SocketTimeoutException e) {
	        	MPLog.debug(LOG_TAG, "Host did not respond in time. Socket timed out");
	        	e.printStackTrace();
	        	// Generate some generic network error for the time out.
	        	responseCode = MPNetworkErrorType.CONNECTION_NETWORK_UNREACHABLE_EXCEPTION.getErrorCode();
	        }
	        catch (IOException ex) {
	        	MPLog.debug(LOG_TAG, "Unable to read HTTP code (this exception should not happen)");
	        	ex.printStackTrace();
	        	// UnknownHostException and SocketTimeoutException are caught above, so only other
	        	// IOExceptions are matched on their message here.
	        	String errorMessage = ex.getMessage();
	        	if (errorMessage != null) {
	        		// Map known socket error names in the message to network error codes.
	        		if (errorMessage.contains("ECONNREFUSED")) {
	        			responseCode = MPNetworkErrorType.CONNECTION_REFUSED_EXCEPTION.getErrorCode();
	        		}
	        		else if (errorMessage.contains("ETIMEDOUT")) {
	        			responseCode = MPNetworkErrorType.CONNECTION_TIMED_OUT_EXCEPTION.getErrorCode();
	        		}
	        		else if (errorMessage.contains("EHOSTUNREACH")) {
	        			responseCode = MPNetworkErrorType.CONNECTION_HOST_UNREACHABLE_EXCEPTION.getErrorCode();
	        		}
	        	}
	        }
		}

		return responseCode;
	}

	/**
	 * Recurses through getCause until a throwable has no cause, returning the argument itself when
	 * it has none; e.g. an IOException caused by a SocketTimeoutException yields the timeout.
	 */
	public static Throwable getRootCauseInChain(Throwable throwable) {
		if(throwable.getCause() != null) {
			return getRootCauseInChain(throwable.getCause());
		} else {
			return throwable;
		}
	}

	/**
	 * Returns the first argument of an intercepted open call when it is a URL, or null when the
	 * array is null, empty or starts with something else.
	 */
	public static URL getUrlFromOkHttpClientOpenArgs(Object[] args) {
		if (args != null && args.length > 0 && args[0] instanceof URL)
		{
			MPLog.debug(LOG_TAG, "Found URL: " + args[0] + "as first and only argument.");
			return (URL)args[0];
		}

		MPLog.debug(LOG_TAG, "Returns null if the open call was done with no args even if the signature was java.net.URL. This should not happen!");
		return null;
	}
	
	/**
	 * Clears only the two local maps; the collector's unfinished list is left as it is.
	 */
	private void reset() {
		synchronized (sharedLockObject) {
			_beacons.clear();
			_sentBeacons.clear();
		}
	}
	
	/**
	 * Clears and forgets the singleton, so the next sharedInstance call builds a new instance that
	 * registers with the collector again.
	 */
	public static void dispose() {
		synchronized (sharedLockObject) {
			if(httpConnectionDelegateInstance != null) {
				httpConnectionDelegateInstance.reset();
			}
			
			httpConnectionDelegateInstance = null;
		}
	}
	
	/**
	 * Private so instances come only from sharedInstance; construction adds the instance as a
	 * collector listener, which is how beaconAdded starts receiving events.
	 */
	private MPInterceptDelegate() {
		MPBeaconCollector.sharedInstance().addEventListener(this);
	}
	
	/**
	 * Lazily creates the singleton under the shared lock, so concurrent first calls build only one
	 * instance.
	 */
	public static MPInterceptDelegate sharedInstance() {
		synchronized (sharedLockObject) {
			if (MPInterceptDelegate.httpConnectionDelegateInstance == null) {
				MPInterceptDelegate.httpConnectionDelegateInstance = new MPInterceptDelegate();
			}
			
			return MPInterceptDelegate.httpConnectionDelegateInstance;
		}
    }
	
	/**
	 * Stores the beacon under the key, replacing any earlier one.
	 */
	public void addBeacon(Object key, MPApiNetworkRequestBeacon beacon) {
		synchronized (sharedLockObject) {
			this._beacons.put(key, beacon);
		}
	}
	
	/**
	 * Parks the beacon in the collector's unfinished list, where obtainBeacon and the stream
	 * wrapper look it up by key.
	 */
	public void addUnfinishedBeacon(Object key, MPApiNetworkRequestBeacon beacon) {
		synchronized (sharedLockObject) {
			MPBeaconCollector.sharedInstance().addUnfinishedBeacon(key, beacon);
		}
	}
	
	@Override
	public void beaconAdded(MPBeaconCollectorEventObject e) {
		MPLog.debug(LOG_TAG, "Collector sent beacon, removing beacon from internal records. " + e.getBeacon());
		// Only request beacons are handled; other beacon types sent by the collector are ignored.
		if (e != null && e.getBeacon() != null && e.getBeacon() instanceof MPApiNetworkRequestBeacon) {
			MPApiNetworkRequestBeacon beacon = (MPApiNetworkRequestBeacon) e.getBeacon();

			// We have to make sure that this beacon is never used again.
			this.removeBeacon(beacon);
			// This call also runs the pass that finishes stale unfinished beacons and prunes old
			// sent-key records.
			this.removeUnfinishedBeacon(beacon);
		}
	}
	
	/**
	 * True while the key is in the sent set, that is until it is pruned in removeUnfinishedBeacon,
	 * cleared by reset or collected as a weak key.
	 */
	public boolean beaconHasBeenSent(Object key) {
		synchronized (sharedLockObject) {
			return this._sentBeacons.containsKey(key);
		}
	}

	public MPApiNetworkRequestBeacon getBeaconForKey(Object key) {
		synchronized (sharedLockObject) {
			return (MPApiNetworkRequestBeacon)(this._beacons.get(key));
		}
	}
	
	public long getConnectionConsumedTimeout() {
		synchronized (sharedLockObject) {
			return _connectionConsumedTimeout;
		}
	}
	
	public Object getSwitchedUnfinishedKey(Object key) {
		synchronized (sharedLockObject) {
			return MPBeaconCollector.sharedInstance().getSwitchedUnfinishedKey(key);
		}
	}
	
	public MPApiNetworkRequestBeacon getUnfinishedBeaconForKey(Object key) {
		synchronized (sharedLockObject) {
			return (MPApiNetworkRequestBeacon)MPBeaconCollector.sharedInstance().getUnfinishedBeaconForKey(key);
		}
	}
	
	public boolean hasSwitchedUnfinishedKey(Object key) {
		synchronized (sharedLockObject) {
			return MPBeaconCollector.sharedInstance().hasSwitchedUnfinishedKey(key);
		}
	}

	public boolean hasUnfinishedBeacon(Object key) {
		synchronized (sharedLockObject) {
			return MPBeaconCollector.sharedInstance().hasUnfinishedBeacon(key);
		}
	}

	/**
	 * Treats 100 to 399 as success and anything else as an error; e.g. 302 returns false, while
	 * 404 and 0 return true.
	 */
	public boolean isErrorResponseCode(int responseCode) {

		if (responseCode >= 100 && responseCode < 400) {
			return false;
		}
		else if(responseCode >= 400 || responseCode < 100) {
			return true;
		}

		MPLog.debug(LOG_TAG, "Response Code was not in any of our ranges this should never Happen!: " + responseCode);

		return true;
	}
	
	/**
	 * Returns null for a key already marked as sent; otherwise reuses the key's unfinished beacon
	 * or creates one for the key's URL and parks it as unfinished.
	 */
	public MPApiNetworkRequestBeacon obtainBeacon(Object key) {
		synchronized (sharedLockObject) {
			MPApiNetworkRequestBeacon beacon = null;
	        if (MPInterceptDelegate.sharedInstance().beaconHasBeenSent(key)) {
	            // If a beacon has already been sent for this key do not continue.
	            return beacon;
	        }
	        
	        beacon = (MPApiNetworkRequestBeacon)MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(key);
	        
			try {
			
				if (beacon != null) {
					// Restarting the timestamp makes the abandonment timer in
					// removeUnfinishedBeacon count from now for a reused beacon.
					beacon.resetTimestamp();
				}
				else {
			        MPLog.debug(LOG_TAG, "Could not find an unfinished beacon for connection: " + key);
	
			        // Placeholder URL, replaced below when the key carries a URL.
			        URL url = new URL("http://");
	
		        	// A URLConnection key gives its URL and a URL key is used directly; any other
		        	// key keeps the placeholder.
		        	if (key instanceof URLConnection) {
		        		url = ((URLConnection)key).getURL();
		        	}
		        	else if (key instanceof URL) {
		        		url = (URL)key;
		        	}
	
			        beacon = new MPApiNetworkRequestBeacon(url);
	
			        addUnfinishedBeacon(key, beacon);
				}
			}
			catch (Exception e) {
				// The exception is logged and the beacon variable is returned as it stands, which
				// is null if the failure came before a beacon was assigned.
				MPLog.debug(LOG_TAG, "An exception occured while obtaining a beacon. This should never happen!");
				e.printStackTrace();
			}

	        return beacon;
	    }
	}
	
	/**
	 * An error code removes the connection key, which marks it as sent, and records the error with
	 * the status text; a success code parks the beacon as unfinished for the stream wrapper or the
	 * timeout pass to finish.
	 */
	public void processBeacon(MPApiNetworkRequestBeacon pBeacon, URLConnection connection) {
		MPApiNetworkRequestBeacon beacon = pBeacon;

		if (beacon == null) {
			return;
		}

		int responseCode = 0;
		try
		{
			// getResponseCode catches IOExceptions itself; this catch covers any other exception
			// it lets through.
			responseCode = getResponseCode(connection);
		}
		catch (Exception ex)
		{
			MPLog.debug(LOG_TAG, "MPInterceptDelegate.processBeacon(): Error occured when getting responseCode:", ex);
		}

		// If a beacon is already tracked for this connection do not continue.
        if (getBeaconForKey(connection) != null) {
        	return;
        }
			
		MPLog.debug(LOG_TAG, "MPInterceptDelegate.processBeacon(): MPInterceptDelegate.getResponseCode(connection), responseCode: " + responseCode + " beacon: " + beacon);

		if (isErrorResponseCode(responseCode)) {
			removeBeacon(connection);
            // The cast to short keeps only the low 16 bits of the code.
            beacon.setNetworkError((short)responseCode, MPInterceptDelegate.getNetworkErrorReasonPhrase(connection));
        }
        else {
        	addUnfinishedBeacon(connection, beacon);
        }
	}
	
	/**
	 * Removing a key also stamps it with the current time in the sent set, so obtainBeacon returns
	 * null for it until pruned.
	 */
	public void removeBeacon(Object key) {
		synchronized (sharedLockObject) {
			_beacons.remove(key);
			_sentBeacons.put(key, System.currentTimeMillis());
		}
	}
	
	/**
	 * Walks the collector's unfinished map, dropping entries that hold the given beacon and
	 * finishing other beacons that are past the timeout and not yet added to the collector, then
	 * prunes sent-key records past the same timeout.
	 */
	public void removeUnfinishedBeacon(MPApiNetworkRequestBeacon pBeacon) {
		MPApiNetworkRequestBeacon beacon = pBeacon;

		// Discard the given beacon from the unfinished collection and send any beacons that waited too long.
		Map unfinishedBeacons = MPBeaconCollector.sharedInstance().getUnfinishedBeacon();

		MPLog.debug(LOG_TAG, "Current size of unfinished Beacons collection: " + unfinishedBeacons.size());

		Iterator beaconIterator = unfinishedBeacons.entrySet().iterator();
	    while (beaconIterator.hasNext()) {
	        Map.Entry currEntry = (Map.Entry)beaconIterator.next();

	        if (currEntry.getValue() instanceof MPApiNetworkRequestBeacon) {
	        	MPApiNetworkRequestBeacon currBeacon = (MPApiNetworkRequestBeacon)currEntry.getValue();

	        	// Age in milliseconds since the beacon's timestamp; with the default 120000, a
	        	// beacon stamped 130000 ms ago is past the limit.
	        	long timeStamp = System.currentTimeMillis() - currBeacon.getTimestamp().getTime();
	        	MPLog.debug(LOG_TAG, "Time delta since timestamp for current beacon: " + timeStamp);

	        	// Check if currently iterated beacon is equal to the parameter
	        	if (currBeacon.equals(beacon)) {
	        		MPLog.debug(LOG_TAG, "Removing recently added beacon from unfinished beacon list: " + beacon);
					MPBeaconCollector.sharedInstance().removeUnfinishedBeaconForKey(currEntry.getKey());
	        	}
	        	else {
	        		// A beacon older than the connection consumed timeout is taken as abandoned: it is removed
	        		// from the unfinished list and finished from the response code of its connection.
	        		if ((timeStamp > this.getConnectionConsumedTimeout()) && !currBeacon.addedToCollector()) {
						MPLog.debug(LOG_TAG, "Found beacon that has not been added to the collector but is beyond the timer: " + beacon);
	        			MPBeaconCollector.sharedInstance().removeUnfinishedBeaconForKey(currEntry.getKey());
	        			// The entry key is read as a connection; a key that is not an
	        			// HttpURLConnection yields 0, which counts as an error.
	        			int responseCode = MPInterceptDelegate.getResponseCode(currEntry.getKey());
	        			MPLog.debug(LOG_TAG, "Found following for the responseCode in the unconsumed connection: " + responseCode);
	
	    		    	if (isErrorResponseCode(responseCode)) {
	    		    		String reasonPhrase = MPInterceptDelegate.getNetworkErrorReasonPhrase(currEntry.getKey());
	    		    		currBeacon.setNetworkError((short)responseCode, (reasonPhrase != null) ? reasonPhrase : "");
	    		    	}
	    		    	else {
	    		    		// The byte count is unknown here, so 0 is used
	    		    		currBeacon.endRequestWithBytes(0);
	    		    	}
	        		}
	        	}
	        }
	    	
			MPBeaconCollector.sharedInstance().removeUnfinishedBeacon(beacon);
	    }

	    synchronized (sharedLockObject) {
		    Iterator<Map.Entry<Object, Long>> it = _sentBeacons.entrySet().iterator();
			while (it.hasNext()) {
		        Map.Entry currEntry = (Map.Entry)it.next();
		        // Pruning a record older than the timeout lets obtainBeacon hand out a fresh
		        // beacon for that key again.
		        if(((System.currentTimeMillis() - (Long)currEntry.getValue() > this.getConnectionConsumedTimeout()))) {
		        	it.remove();
		        }
		    }
	    }
	}
	
	public void removeUnfinishedBeaconForKey(Object key) {
		synchronized (sharedLockObject) {
			MPBeaconCollector.sharedInstance().removeUnfinishedBeaconForKey(key);
		}
	}
	
	public void setConnectionConsumedTimeout(long connectionConsumedTimeout) {
		synchronized (sharedLockObject) {
			this._connectionConsumedTimeout = connectionConsumedTimeout;
		}
	}
	
	// Moves the beacon stored under the old key to the new key; if the new key already has one, the old key is dropped.
	public void switchKeyForBeacon(Object oldHashableKey, Object newHashableKey) {
		synchronized (sharedLockObject) {
			if (this._beacons.containsKey(oldHashableKey) && !this._beacons.containsKey(newHashableKey)) {
				MPLog.debug(LOG_TAG, "SwitchKey[" + oldHashableKey.getClass() + "->" + newHashableKey.getClass() + "] on beacon");
				this._beacons.put(newHashableKey, this._beacons.remove(oldHashableKey));
			}
			else if (this._beacons.containsKey(newHashableKey) && this._beacons.containsKey(oldHashableKey)) {
				MPLog.debug(LOG_TAG, "SwitchKey: New key: " + newHashableKey + ", already has a beacon in the map. Removing old key: " + oldHashableKey);
				this._beacons.remove(oldHashableKey);
			}
		}
	}
	
	// Moves the unfinished beacon stored under the old key to the new key.
	public void switchKeyForUnfinishedBeacon(Object oldHashableKey, Object newHashableKey) {
		synchronized (sharedLockObject) {
			MPBeaconCollector.sharedInstance().switchKeyForUnfinishedBeacon(oldHashableKey, newHashableKey);
		}
	}

	/**
	 * Removes every key whose stored beacon equals the given one, each removal also marking the
	 * key as sent; ConcurrentHashMap iteration tolerates these removals without throwing.
	 */
	private void removeBeacon(MPApiNetworkRequestBeacon beacon) {
		Iterator<Map.Entry<Object,MPBeacon>> beaconIterator = this._beacons.entrySet().iterator();
	    while (beaconIterator.hasNext()) {
	        Map.Entry<Object,MPBeacon> currEntry = (Map.Entry<Object,MPBeacon>)beaconIterator.next();

	        // Check if currently iterated beacon is equal to the parameter
	        if ((currEntry.getValue() instanceof MPApiNetworkRequestBeacon) && (currEntry.getValue() != null) && (currEntry.getValue()).equals(beacon)) {
				MPLog.debug(LOG_TAG, "Found beacon list of beacons, removing...");
				removeBeacon(currEntry.getKey());
	        }
	    }
	}

	/**
	 * Marks the beacon as a network error when the given response code is an error.
	 */
	public void processBeacon(MPApiNetworkRequestBeacon pBeacon, Object key, int responseCode, String reasonPhrase) {
		MPApiNetworkRequestBeacon beacon = pBeacon;

		if (beacon == null) {
			return;
		}

		// If a beacon is already tracked for this key do not continue.
        if (getBeaconForKey(key) != null) {
        	return;
        }

		MPLog.debug(LOG_TAG, "MPInterceptDelegate.processBeacon(): Checking if response was error or not " + "responseCode: " + responseCode + " beacon: " + beacon);

		// Unlike the connection overload, the code and reason come from the caller, and a success
		// code leaves the beacon untouched instead of parking it as unfinished.
		if (isErrorResponseCode(responseCode)) {
			removeBeacon(key);
            beacon.setNetworkError((short)responseCode, reasonPhrase);
        }
	}
	
	public static boolean processNetworkErrors(Object connection, MPApiNetworkRequestBeacon beacon)
	{
		return true;
	}
}
