package walletapi;

/**
 * Key-value store the wallet keeps its encrypted cache in. Keys and values are raw bytes.
 */
public interface CacheInterface {

    boolean put(byte[] key, byte[] data);

    byte[] get(byte[] key);

    boolean remove(byte[] key);

    boolean flushAll();

    /**
     * All stored keys; null when the store has no backing storage.
     */
    byte[][] getAllKeys();

    /**
     * The store is usable when it has backing storage to list keys from.
     */
    default boolean isAvailable() {
        return getAllKeys() != null;
    }
}
