/*
 * Serializes a region's whole entry map to its cache file on its own thread once started; the path
 * comes from InMemoryCacheAsync.file, so writer and reader use the same file.
 */
package com.melvivex.mcommerce.opal.helper.cache.inmemory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;

/**
 * Writes a region's entries to its file off the calling thread; a null map deletes the file.
 */
public class CacheSaverThread extends Thread {

    private final LinkedHashMap<String, InMemoryCacheVO> mHashmap;

    private final String mFileName;

    public CacheSaverThread(LinkedHashMap<String, InMemoryCacheVO> hashmap, String fileName) {
        this.mHashmap = hashmap;
        this.mFileName = fileName;
    }

    @Override
    public void run() {
        File file = InMemoryCacheAsync.file(mFileName);
        if (mHashmap == null) {
            // A null map is how flush clears a region.
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(mHashmap);
        } catch (Exception e) {
            // A failed write removes the partial file, so the next read finds no file and returns
            // null.
            file.delete();
        }
    }
}
