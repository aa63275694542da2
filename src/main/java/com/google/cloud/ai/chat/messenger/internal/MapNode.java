package com.google.cloud.ai.chat.messenger.internal;

/**
 * One entry of a NodeMap: its key and the value stored under it.
 */
public final class MapNode {
    public final Object key;
    public Object value;

    MapNode(Object key) {
        this.key = key;
    }
}
