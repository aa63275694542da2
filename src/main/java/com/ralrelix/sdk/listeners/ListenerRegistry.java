package com.ralrelix.sdk.listeners;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners attached to an SDK component. Iterating walks a snapshot, so a listener may be
 * added or the registry cleared while results are being handed out.
 */
public class ListenerRegistry<T> implements Iterable<T> {

    public final List<T> listeners = new CopyOnWriteArrayList<>();

    public void add(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public Iterator<T> iterator() {
        return listeners.iterator();
    }
}
