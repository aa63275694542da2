package com.google.cloud.ai.chat.messenger.internal;

import java.util.LinkedHashMap;

/**
 * Map of keys to MapNode entries, kept in insertion order. MapKeySetView is a live view of its keys.
 */
public final class NodeMap {
    final LinkedHashMap<Object, MapNode> nodes = new LinkedHashMap<>();

    public int size() {
        return nodes.size();
    }

    public boolean containsKey(Object key) {
        return nodes.containsKey(key);
    }

    /**
     * The node stored under the key; with create, a missing key gets a new node with no value,
     * otherwise a missing key gives null.
     */
    public MapNode findNode(Object key, boolean create) {
        MapNode node = nodes.get(key);
        if (node == null && create) {
            node = new MapNode(key);
            nodes.put(key, node);
        }
        return node;
    }

    /**
     * Drops the node from the map when unlink is set; a node no longer in the map is ignored.
     */
    public void removeNode(MapNode node, boolean unlink) {
        if (unlink && nodes.get(node.key) == node) {
            nodes.remove(node.key);
        }
    }

    public void clear() {
        nodes.clear();
    }
}
