/*
 * Wraps the inherited cache calls with one fixed key, ActivityChecks.cacheKey, so clear, save and
 * load all touch the same entry.
 */
package app.typeface;

import android.content.Context;

import com.melvivex.mcommerce.opal.wallet.rest.containers.LoyaltyProfileResponse;

public abstract class LoyaltyProfileCache extends CacheStore {
	
	public static void clear(Context context) {
		remove(context, ActivityChecks.cacheKey);
	}
	
	public static void save(Context context, Object data) {
		CacheStore.save(context, ActivityChecks.cacheKey, data);
	}
	
	public static LoyaltyProfileResponse load(Context context) {
		// save accepts any Object, but load casts the result to LoyaltyProfileResponse, so only
		// that type should be saved under this key.
		return (LoyaltyProfileResponse)load(context, ActivityChecks.cacheKey, LoyaltyProfileResponse.class);
	}
}
