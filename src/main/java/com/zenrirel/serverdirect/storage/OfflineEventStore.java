package com.zenrirel.serverdirect.storage;

import com.zenrirel.serverdirect.ServerDirectRequest;

import java.util.List;

/**
 * Where published events wait until the dispatch task can send them.
 */
public interface OfflineEventStore {
    void save(ServerDirectRequest request);

    /**
     * Returns the stored events that have not expired, oldest first, and empties the store.
     */
    List<ServerDirectRequest> findAndClear();
}
