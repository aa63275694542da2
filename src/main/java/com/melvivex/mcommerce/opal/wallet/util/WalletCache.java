/*
 * Static helpers that store, read back and remove cached wallet data through CacheStore, keyed by
 * a caller-chosen string.
 */
package com.melvivex.mcommerce.opal.wallet.util;

import android.content.Context;

import com.melvivex.wallet.model.response.WalletResponse;

import app.typeface.CacheStore;

/**
 * Commit and clear only delegate to CacheStore.
 */
public class WalletCache extends CacheStore {

	/**
	 * Any object type is accepted here, but get reads entries back only as WalletResponse.
	 */
	public static void commit(Context context, String cacheKey, Object object) {
		CacheStore.save(context, cacheKey, object);
	}
	

	
	/**
	 * The cast assumes this key was committed with a WalletResponse.
	 */
	public static WalletResponse get(Context context, String cacheKey) {
		return (WalletResponse) load(context, cacheKey, WalletResponse.class);
	}
	
	public static void clear(Context context, String cacheKey) {
		CacheStore.remove(context, cacheKey);
	}

}
