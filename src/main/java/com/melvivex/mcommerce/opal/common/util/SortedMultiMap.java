/*
 * TreeMap from each key to a HashSet of values: putValue creates the set on first use and drops
 * duplicate values, and getValuesAsList returns a copied ArrayList or null for an unknown key.
 */
package com.melvivex.mcommerce.opal.common.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeMap;

public class SortedMultiMap extends TreeMap<Object, HashSet<Object>> {

	private static final long serialVersionUID = 1L;

	public ArrayList<Object> getValuesAsList(Object key) {
		ArrayList<Object> arrayList = null;
		if (get(key) != null) {
			arrayList = new ArrayList<Object>((HashSet<Object>) get(key));
		}
		return arrayList;
	}
	
	public void putValue(Object key, Object value) {
		HashSet<Object> values = null;
		if (get(key) == null) {
			values = new HashSet<Object>();
		}
		else {
			values = get(key);
		}
		values.add(value);
		put(key, values);
	}
}
