package com.melvivex.mcommerce.opal.helper.testandtarget;

/**
 * An interface to intimate the callback after retrieving data from the cache
 */
public interface TargetCacheListener {

    /**
     * cacheData is the cached JSON string, or null when the key, the map or the region is missing.
     */
    void onCacheRetrieved(String cacheData);
}
