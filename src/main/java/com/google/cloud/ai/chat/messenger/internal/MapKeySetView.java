/*
 * A live, mutable view of the keys of a NodeMap: size, membership tests, iteration and clearing go
 * straight to the map, and removing a key unlinks its node from the map.
 */
package com.google.cloud.ai.chat.messenger.internal;

import java.util.Iterator;

import kotlin.NotImplementedError;

public final class MapKeySetView extends kotlin.collections.AbstractMutableSet {
    public final NodeMap map;

    public MapKeySetView(NodeMap map) {
        this.map = map;
    }

    @Override
    public final int getSize() {
        return this.map.size();
    }

    @Override
    public final boolean contains(Object element) {
        return this.map.containsKey(element);
    }

    @Override
    public final Iterator iterator() {
        return new MapKeyIterator(this.map);
    }

    @Override
    public final boolean add(Object element) {
        throw new NotImplementedError();
    }

    @Override
    public final boolean remove(Object element) {
        NodeMap map = this.map;
        MapNode node = null;
        // A null element is never looked up, so removing null returns false.
        if (element != null) {
            try {
                // A ClassCastException thrown by the lookup leaves node null, so the call returns
                // false.
                node = map.findNode(element, false);
            } catch (ClassCastException e) {
                // an element of an incompatible type is not in the map
            }
        }
        if (node != null) {
            map.removeNode(node, true);
        }
        // True only when a matching node was found and removed.
        return node != null;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }
}
