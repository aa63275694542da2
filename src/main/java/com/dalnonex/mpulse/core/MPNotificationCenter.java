package com.dalnonex.mpulse.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide notification center: observers subscribe to a notification name and are called,
 * on the posting thread, each time a notification of that name is posted.
 */
public class MPNotificationCenter {
    private static final String LOG_TAG = "MPNotificationCenter";
    private static final MPNotificationCenter s_defaultCenter = new MPNotificationCenter();

    /** Receives the notifications it was added for. */
    public interface MPNotificationCenterObserver {
        void onNotification(MPNotification notification);
    }

    /** One posted notification: its name, the posting object and the user info. */
    public static class MPNotification {
        private final String _name;
        private final Object _object;
        private final Map<String, String> _userInfo;

        public MPNotification(String name, Object object, Map<String, String> userInfo) {
            _name = name;
            _object = object;
            _userInfo = userInfo;
        }

        public String getName() {
            return _name;
        }

        public Object getObject() {
            return _object;
        }

        public Map<String, String> getUserInfo() {
            return _userInfo;
        }
    }

    private final Map<String, List<MPNotificationCenterObserver>> _observers =
            new HashMap<String, List<MPNotificationCenterObserver>>();

    public static MPNotificationCenter defaultCenter() {
        return s_defaultCenter;
    }

    /** Adding the same observer twice for a name has no further effect. */
    public void addObserver(MPNotificationCenterObserver observer, String name) {
        if (observer == null || name == null) {
            return;
        }
        synchronized (_observers) {
            List<MPNotificationCenterObserver> list = _observers.get(name);
            if (list == null) {
                list = new ArrayList<MPNotificationCenterObserver>();
                _observers.put(name, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public void clearObservers() {
        synchronized (_observers) {
            _observers.clear();
        }
    }

    /**
     * Calls every observer of the name with a new notification. The observers are copied first, so
     * an observer may add or remove observers while being called; one that throws does not stop
     * the others.
     */
    public void postNotificationName(String name, Object object, Map<String, String> userInfo) {
        List<MPNotificationCenterObserver> targets;
        synchronized (_observers) {
            List<MPNotificationCenterObserver> list = _observers.get(name);
            if (list == null || list.isEmpty()) {
                return;
            }
            targets = new ArrayList<MPNotificationCenterObserver>(list);
        }
        MPNotification notification = new MPNotification(name, object, userInfo);
        for (MPNotificationCenterObserver observer : targets) {
            try {
                observer.onNotification(notification);
            } catch (Exception e) {
                MPLog.error(LOG_TAG, "Observer failed on notification " + name, e);
            }
        }
    }
}
