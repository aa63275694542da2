/*
 * Contract for a cache keyed by byte arrays: store, read, remove, list keys and release resources.
 */
package com.melvivex.wallet.interfaces;

public interface CacheInterface {
    boolean put (byte [] key, byte[] value);
    byte[] get (byte [] key);
    boolean flush (byte[] key);
    boolean flushAll();
    byte[][] getAllKeys();
    void cleanup();
}
