package com.melvivex.mcommerce.opal.wallet.util;

import android.content.Context;

import com.melvivex.mcommerce.opal.wallet.rest.containers.WalletResponse;

/**
 * Commit and clear only delegate to AbstractCache.
 */
public class WalletCache extends AbstractCache {

	public static void commit(Context context, String cacheKey, Object object) {
		AbstractCache.commit(context, cacheKey, object);
	}
	

	
	/**
	 * Passes WalletResponse.class, so callers receive a WalletResponse without casting.
	 */
	public static WalletResponse get(Context context, String cacheKey) {
		return get(context, cacheKey, WalletResponse.class);
	}
	
	public static void clear(Context context, String cacheKey) {
		AbstractCache.clear(context, cacheKey);
	}

}
