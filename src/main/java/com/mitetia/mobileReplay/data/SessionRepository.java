package com.mitetia.mobileReplay.data;

/**
 * Storage of the replay sessions' recorded data on the device.
 */
public interface SessionRepository {

    /** Deletes every stored session's data directories. */
    void deleteData();
}
