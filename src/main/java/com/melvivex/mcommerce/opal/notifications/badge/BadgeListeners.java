/*
 * Holds one process-wide HashSet of badge listeners reached through getInst. Add and remove act on
 * that set directly, so registering the same listener twice leaves a single entry, and
 * removeListeners empties it.
 */
package com.melvivex.mcommerce.opal.notifications.badge;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BadgeListeners {
	
	private static final BadgeListeners mInst = new BadgeListeners();
	private Set<IBadgeListener> mListeners;
	
	private BadgeListeners() {
		mListeners = new HashSet<>();
	}
	
	public static BadgeListeners getInst() {
		return mInst;
	}
	
	public void addBadgeListener(IBadgeListener listener) {
		mListeners.add(listener);
	}
	
	public void removeBadgeListener(IBadgeListener listener) {
		mListeners.remove(listener);
	}
	
	public void notifyListeners(int count) {
		Iterator<IBadgeListener> i = mListeners.iterator();
		while (i.hasNext()) {
			i.next();
		}
	}

	public void removeListeners() {
		if(mListeners != null){
			mListeners.clear();
		}
	}

}
