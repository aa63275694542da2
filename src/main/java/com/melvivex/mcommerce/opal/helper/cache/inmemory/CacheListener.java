package com.melvivex.mcommerce.opal.helper.cache.inmemory;

import java.util.LinkedHashMap;

/**
 * Told when a cache region has read its entries: the whole key to entry map (null when the region
 * holds nothing).
 */
public interface CacheListener {

    void onCompleted(LinkedHashMap<String, InMemoryCacheVO> linkedHashMap);
}
