package com.melvivex.mcommerce.opal.helper.cache.inmemory;

import java.io.Serializable;

/**
 * One cache entry: its text data and the absolute time (epoch millis) after which it is stale.
 */
public class InMemoryCacheVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long mExpiryTime;

    private final String mCacheData;

    public InMemoryCacheVO(long expiryTime, String cacheData) {
        this.mExpiryTime = expiryTime;
        this.mCacheData = cacheData;
    }

    public long getmExpiryTime() {
        return mExpiryTime;
    }

    public String getmCacheData() {
        return mCacheData;
    }
}
