package com.melvivex.mcommerce.opal.helper.cache.inmemory;

/**
 * Hands out the cache region for a region number (3 CMS, 6 test-and-target, 7 server log
 * retries, 8 visual search ...). Each call returns a new region object reporting to the listener.
 */
public final class InMemoryCacheHelper {

    private InMemoryCacheHelper() {
    }

    public static IInMemoryCacheRegion getRegion(byte region, CacheListener listener) {
        if (region == InMemoryCacheAsync.CMS_REGION) {
            return new InMemoryCMSRegion(listener);
        }
        return new InMemoryFileRegion(region, listener);
    }
}
