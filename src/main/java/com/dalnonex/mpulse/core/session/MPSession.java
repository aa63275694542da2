package com.dalnonex.mpulse.core.session;

import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.MPNotificationCenter;
import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.beacons.collector.BeaconType;
import com.dalnonex.mpulse.core.config.MPConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The mPulse session: its ID comes from the server config (posted as BoomerangConfigRefreshed);
 * a new ID starts a new session and posts SessionIDRefreshed. The session counts the network
 * requests it saw and their total duration, and ends after the config's session expiration time
 * (seconds) without beacons, starting afresh on the next beacon.
 */
public class MPSession implements MPNotificationCenter.MPNotificationCenterObserver {
    private static final String LOG_TAG = "MPSession";
    public static final String SESSION_ID_REFRESHED = "SessionIDRefreshed";

    private static MPSession s_instance;
    private static final Object s_lock = new Object();

    private String _id;
    private boolean _started;
    private Date _startTime;
    private Date _lastBeaconTime;
    private int _totalNetworkRequestCount;
    private double _totalNetworkRequestDuration;

    private MPSession() {
        MPNotificationCenter.defaultCenter().addObserver(this, MPConfig.BOOMERANG_CONFIG_REFRESHED);
    }

    public static MPSession sharedInstance() {
        synchronized (s_lock) {
            if (s_instance == null) {
                s_instance = new MPSession();
            }
            return s_instance;
        }
    }

    public static void dispose() {
        synchronized (s_lock) {
            s_instance = null;
        }
    }

    @Override
    public void onNotification(MPNotificationCenter.MPNotification notification) {
        if (notification == null || !MPConfig.BOOMERANG_CONFIG_REFRESHED.equals(notification.getName())) {
            return;
        }
        Map<String, String> userInfo = notification.getUserInfo();
        String sessionId = userInfo != null ? userInfo.get(MPConfig.SESSION_ID_KEY) : null;
        if (sessionId == null || sessionId.length() == 0) {
            return;
        }
        boolean refreshed;
        synchronized (this) {
            refreshed = !sessionId.equals(_id) || !_started;
            if (refreshed) {
                _id = sessionId;
                start(new Date());
            }
        }
        if (refreshed) {
            MPLog.debug(LOG_TAG, "Session started: " + sessionId);
            Map<String, String> info = new HashMap<String, String>();
            info.put(MPConfig.SESSION_ID_KEY, sessionId);
            MPNotificationCenter.defaultCenter().postNotificationName(SESSION_ID_REFRESHED, this, info);
        }
    }

    private void start(Date now) {
        _started = true;
        _startTime = now;
        _lastBeaconTime = null;
        _totalNetworkRequestCount = 0;
        _totalNetworkRequestDuration = 0;
    }

    /** Counts the beacon into the session; restarts the session first when it has expired. */
    public synchronized void addBeacon(MPBeacon beacon) {
        if (!_started || beacon == null) {
            return;
        }
        Date now = new Date();
        double expirationSecs = 0;
        try {
            expirationSecs = MPConfig.sharedInstance().getSessionExpirationTime();
        } catch (Exception e) {
            MPLog.debug(LOG_TAG, "Session expiration time not available.", e);
        }
        Date last = _lastBeaconTime != null ? _lastBeaconTime : _startTime;
        if (expirationSecs > 0 && last != null && now.getTime() - last.getTime() > expirationSecs * 1000) {
            MPLog.debug(LOG_TAG, "Session expired; starting a new one.");
            start(now);
        }
        _lastBeaconTime = now;
        if (beacon.getBeaconType() == BeaconType.API_NETWORK_REQUEST) {
            _totalNetworkRequestCount++;
            if (beacon.getDuration() > 0) {
                _totalNetworkRequestDuration += beacon.getDuration();
            }
        }
    }

    public synchronized String getID() { return _id; }

    public synchronized boolean isStarted() { return _started; }

    public synchronized Date getStartTime() { return _startTime; }

    public synchronized Date getLastBeaconTime() { return _lastBeaconTime; }

    public synchronized int getTotalNetworkRequestCount() { return _totalNetworkRequestCount; }

    public synchronized double getTotalNetworkRequestDuration() { return _totalNetworkRequestDuration; }
}
