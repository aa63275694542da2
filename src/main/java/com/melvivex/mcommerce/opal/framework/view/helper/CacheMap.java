/*
 * Implements Map by forwarding every operation, equals and hashCode included, to a private
 * HashMap. It therefore accepts null keys and values. The entrySet, keySet and values views come
 * straight from that HashMap, so changes made through them change this map.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CacheMap<K, V> implements Map<K, V> {

	private final Map<K, V> mDelegate = new HashMap<K, V>();

	@Override
	public void clear() {
		mDelegate.clear();

	}

	@Override
	public boolean containsKey(Object key) {
		return mDelegate.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		return mDelegate.containsValue(value);
	}

	@Override
	public Set<java.util.Map.Entry<K, V>> entrySet() {
		return mDelegate.entrySet();
	}

	@Override
	public boolean equals(Object o) {
		return mDelegate.equals(o);
	}

	@Override
	public V get(Object key) {
		return mDelegate.get(key);
	}

	@Override
	public int hashCode() {
		return mDelegate.hashCode();
	}

	@Override
	public boolean isEmpty() {
		return mDelegate.isEmpty();
	}

	@Override
	public Set<K> keySet() {
		return mDelegate.keySet();
	}

	@Override
	public V put(K key, V value) {
		final V previous = mDelegate.put(key, value);
		return previous;
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		// Copies entries one at a time through put instead of delegating putAll, so any logic
		// added to put also runs here.
		for (K key : map.keySet())
			put(key, map.get(key));
	}

	@Override
	public V remove(Object key) {
		return mDelegate.remove(key);
	}

	@Override
	public int size() {
		return mDelegate.size();
	}

	@Override
	public Collection<V> values() {
		return mDelegate.values();
	}

}
