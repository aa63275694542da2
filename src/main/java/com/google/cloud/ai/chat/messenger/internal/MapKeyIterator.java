package com.google.cloud.ai.chat.messenger.internal;

import java.util.Iterator;

/**
 * Walks the keys of a NodeMap in insertion order; remove takes the last key out of the map.
 */
public final class MapKeyIterator implements Iterator<Object> {
    private final Iterator<Object> keys;

    public MapKeyIterator(NodeMap map) {
        this.keys = map.nodes.keySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return keys.hasNext();
    }

    @Override
    public Object next() {
        return keys.next();
    }

    @Override
    public void remove() {
        keys.remove();
    }
}
