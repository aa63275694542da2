/*
 * Keeps a region as one serialized map. get re-reads the file on a new thread and reports the
 * whole map to the listener, while put reads it on the caller's thread, appends the entry and
 * saves. Each save hands the map to a new CacheSaverThread, so put and flush return before the
 * file is written.
 */
package com.melvivex.mcommerce.opal.helper.cache.inmemory;

import com.melvivex.mcommerce.opal.common.util.UtilityMethods;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A cache region kept in its own file (see InMemoryCacheAsync), like the CMS region: stale
 * entries are dropped when read, and at most MAX_SIZE entries are kept, the oldest going first.
 */
public class InMemoryFileRegion extends IInMemoryCacheRegion {

    private static final int MAX_SIZE = 20;

    private final int mRegion;

    public InMemoryFileRegion(int region, CacheListener aListener) {
        super(aListener);
        this.mRegion = region;
    }

    @Override
    public void get(final String aKey) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, InMemoryCacheVO> cacheHashmap = new InMemoryCacheAsync(mRegion).getHashmapfromFile();
                // Only the requested key is checked for expiry; other stale entries stay until
                // they are requested.
                if (cacheHashmap != null && cacheHashmap.containsKey(aKey)
                        && UtilityMethods.checkDataExpired(cacheHashmap.get(aKey).getmExpiryTime())) {
                    delete(aKey, cacheHashmap);
                    save(cacheHashmap);
                }
                // Runs on this background thread and passes null when the file is missing or
                // unreadable.
                finishCacheFetching(cacheHashmap);
            }
        }).start();
    }

    @Override
    public boolean put(String aKey, InMemoryCacheVO cacheElement) {
        LinkedHashMap<String, InMemoryCacheVO> saved = new InMemoryCacheAsync(mRegion).getHashmapfromFile();
        if (saved == null) {
            saved = new LinkedHashMap<>();
        }
        // Removing first moves a re-put key to the end of the insertion order, so it is evicted
        // last.
        saved.remove(aKey);
        saved.put(aKey, cacheElement);
        Iterator<String> keys = saved.keySet().iterator();
        // With 20 entries saved, a new key makes 21, and the loop drops the first, oldest key to
        // get back to 20.
        while (saved.size() > MAX_SIZE && keys.hasNext()) {
            keys.next();
            keys.remove();
        }
        save(saved);
        return true;
    }

    @Override
    public boolean delete(String aKey, LinkedHashMap<String, InMemoryCacheVO> aIn) {
        if (aIn == null) {
            return false;
        }
        aIn.remove(aKey);
        return true;
    }

    @Override
    public boolean flush() {
        save(null);
        return true;
    }

    @Override
    public void save(LinkedHashMap<String, InMemoryCacheVO> bLinkedHashMap) {
        new CacheSaverThread(bLinkedHashMap, InMemoryCacheAsync.fileName(mRegion)).start();
    }
}
