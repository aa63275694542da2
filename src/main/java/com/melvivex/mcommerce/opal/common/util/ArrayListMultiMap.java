package com.melvivex.mcommerce.opal.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map from a key to the list of values put under it, in the order they were put (a value put
 * twice is listed twice). Keys keep the order of their first value.
 */
public class ArrayListMultiMap<K, V> {

    private final LinkedHashMap<K, ArrayList<V>> map = new LinkedHashMap<>();

    public static <K, V> ArrayListMultiMap<K, V> create() {
        return new ArrayListMultiMap<>();
    }

    public void putValue(K key, V value) {
        ArrayList<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    /** The values under key, or null when nothing was put under it. */
    public ArrayList<V> getValue(K key) {
        return map.get(key);
    }

    public Collection<ArrayList<V>> getAllValues() {
        return map.values();
    }

    public Iterator<Map.Entry<K, ArrayList<V>>> entries() {
        return map.entrySet().iterator();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }
}
