package com.melvivex.mcommerce.opal.wallet.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide registry of ActionListeners by event key (e.g. "allwallet", "onlyreward",
 * "updateloyaltydata"). A broadcast tells every listener registered under its key; listeners
 * registered twice under one key are told once.
 */
public class ListenerManager {

    private static final ListenerManager INSTANCE = new ListenerManager();

    private final Map<String, List<ActionListener>> mListeners = new HashMap<>();

    private ListenerManager() {
    }

    public static ListenerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerListener(ActionListener listener, String key) {
        if (listener == null || key == null) {
            return;
        }
        List<ActionListener> listeners = mListeners.get(key);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mListeners.put(key, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void broadcastListener(String key) {
        List<ActionListener> listeners;
        synchronized (this) {
            List<ActionListener> registered = mListeners.get(key);
            if (registered == null) {
                return;
            }
            listeners = new ArrayList<>(registered);
        }
        for (ActionListener listener : listeners) {
            listener.onActionPerformed();
        }
    }

    /** The data goes nowhere: listeners are only told that the event happened. */
    public void broadcastListener(String key, Object data) {
        broadcastListener(key);
    }
}
