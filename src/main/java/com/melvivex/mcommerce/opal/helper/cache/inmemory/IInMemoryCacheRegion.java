package com.melvivex.mcommerce.opal.helper.cache.inmemory;

import java.util.LinkedHashMap;

/**
 * A named cache region whose entries are kept in a file; reads are reported to the listener.
 */
public abstract class IInMemoryCacheRegion {

    private final CacheListener mListener;

    protected IInMemoryCacheRegion(CacheListener aListener) {
        this.mListener = aListener;
    }

    /** Reads the region and reports it to the listener through finishCacheFetching. */
    public abstract void get(String aKey);

    public abstract boolean put(String aKey, InMemoryCacheVO cacheElement);

    public abstract boolean delete(String aKey, LinkedHashMap<String, InMemoryCacheVO> aIn);

    /** Drops every entry of the region. */
    public abstract boolean flush();

    public abstract void save(LinkedHashMap<String, InMemoryCacheVO> bLinkedHashMap);

    /** Hands the entries read to the listener, if there is one. */
    protected void finishCacheFetching(LinkedHashMap<String, InMemoryCacheVO> cacheHashmap) {
        if (mListener != null) {
            mListener.onCompleted(cacheHashmap);
        }
    }
}
