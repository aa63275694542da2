package com.melvivex.mcommerce.opal.helper.testandtarget;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.vo.TargetVO;
import com.melvivex.mcommerce.opal.helper.cache.inmemory.CacheListener;
import com.melvivex.mcommerce.opal.helper.cache.inmemory.IInMemoryCacheRegion;
import com.melvivex.mcommerce.opal.helper.cache.inmemory.InMemoryCacheHelper;
import com.melvivex.mcommerce.opal.helper.cache.inmemory.InMemoryCacheVO;

import java.util.LinkedHashMap;

/**
 * <u>Helper</u> class for the persistence of target config. <P> This cache has an embedded region based caching mechanism
 * wherein the code would cache the target config into cache with the help of <code>Key</code>.
 */
public class TargetCacheHelper implements CacheListener {

    /**
     * Cache key for both get and put.
     */
    private final String mParams;

    private final TargetCacheListener mCacheListener;

    /**
     * Fetched again on every get and put, with this object as the listener.
     */
    private IInMemoryCacheRegion mCacheRegion;

    public TargetCacheHelper(String params, TargetCacheListener cacheListener) {
        this.mParams = params;
        this.mCacheListener = cacheListener;
    }

    /**
     * This method will get the data from the Cache.
     */
    public void get() {
        // If no region comes back, nothing is read and the listener is told null.
        mCacheRegion = InMemoryCacheHelper.getRegion((byte) 6, this);
        if(mCacheRegion != null) {
            mCacheRegion.get(mParams);
        } else {
            onCompleted(null);
        }
    }

    /**
     * Callback after the cache data is retrieved.
     * @param linkedHashMap having the InMemoryCacheVO object is there in the cache.
     */
    @Override
    public void onCompleted(LinkedHashMap<String, InMemoryCacheVO> linkedHashMap) {
        // The listener gets one onCacheRetrieved call: the stored data when the key is present,
        // otherwise null, including when the map itself is null. With no listener, nothing is
        // reported.
        if(linkedHashMap != null) {
            InMemoryCacheVO cacheData = linkedHashMap.get(mParams);
            if(null != mCacheListener) {
                if(cacheData != null) {
                    mCacheListener.onCacheRetrieved(cacheData.getmCacheData());
                } else {
                    mCacheListener.onCacheRetrieved(null);
                }
            }

        } else if(null != mCacheListener) {
            mCacheListener.onCacheRetrieved(null);
        }

    }

    /**
     * This method will put the target config into Cache.
     *
     * @param targetVO TargetVO object
     */
    public void put(final TargetVO targetVO) {
        // The expiry is the current time plus the validity duration. For example, now 1000 plus
        // duration 500 stores an entry expiring at 1500. The TargetVO is stored as its Gson JSON
        // string.
        mCacheRegion = InMemoryCacheHelper.getRegion((byte) 6, this);
        if((mCacheRegion != null) && (MelvivexPhoneApplication.getConfig() != null)) {
            mCacheRegion.put(mParams,
                    new InMemoryCacheVO(System.currentTimeMillis()
                            + MelvivexPhoneApplication.getConfig().getTargetCacheValidityDuration(),
                            new Gson().toJson(targetVO)));
        } else {
            // Without a region or config nothing is stored, and the listener is told null, as for
            // a cache miss.
            mCacheListener.onCacheRetrieved(null);
        }
    }
}
