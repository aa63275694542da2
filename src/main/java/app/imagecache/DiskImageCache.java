/*
 * Keeps one process-wide wrapper around a DiskLruCache that stores bitmaps as PNG under hashed
 * keys in an app cache directory, capped at 50 MiB. The methods shown guard the diskCache handle
 * with one lock object. open creates the handle, then clears the static loading flag and wakes
 * waiters, while get waits on that lock as long as loading is set, so reads issued early block
 * until opening ends. init, openAsync and closeAsync hand work to a DiskCacheTask, and
 * clearDiskCache deletes the stored entries and drops the handle.
 */
package app.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskImageCache {

    private static DiskImageCache instance;

    private final Object lock = new Object();
    public DiskLruCache diskCache;
    private Context context;

    // While set, readers wait until the disk cache has been opened
    public static boolean loading = true;


    private DiskImageCache() {
    }

    public static DiskImageCache getInstance() {
        if (instance == null) {
            instance = new DiskImageCache();
        }
        return instance;
    }

    private String hashKey(String key) {
        String acKey = UtilityMethods.hashString(key);
        if (TextUtils.isEmpty(acKey)) {
            // Falls back to the decimal String.hashCode when hashString yields null or empty.
            acKey = key.hashCode() + "";
        }
        return acKey;
    }

    public void put(String key, Bitmap bitmap) {
        if (!TextUtils.isEmpty(key) && bitmap != null) {
            synchronized (lock) {
                if (diskCache != null) {
                    OutputStream out = null;
                    DiskLruCache.Editor edit = null;
                    try {
                        String hashedKey = hashKey(key);
                        DiskLruCache.Snapshot snapshot = diskCache.get(hashedKey);
                        // An existing entry is never overwritten; its stream is only closed.
                        if (snapshot == null) {
                            // DiskLruCache returns null while another edit of the same key is in
                            // progress, in which case nothing is written.
                            edit = diskCache.edit(hashedKey);
                            if (edit != null) {
                                out = edit.newOutputStream(0);
                                // PNG is lossless, so the quality value has no effect.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                AppLogger.logDebug("DiskImageCache", "Image with key " + key + " has been saved");
                            }
                        } else {
                            snapshot.getInputStream(0).close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (edit != null) {
                                edit.commit();
                            }
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void close() {
        synchronized (lock) {
            if (diskCache != null && !diskCache.isClosed()) {
                try {
                    diskCache.close();
                    // Clearing the handle lets open create a new one later.
                    diskCache = null;
                    AppLogger.logDebug("DiskImageCache", "disk cache closed");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void flush() {
        synchronized (lock) {
            if (diskCache != null) {
                try {
                    diskCache.flush();
                    AppLogger.logDebug("DiskImageCache", "flush: disk cache flushed");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Bitmap get(String key) {
        synchronized (lock) {
            // An interrupt is printed and the loop goes on, so only loading becoming false ends
            // the wait.
            while (loading) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Bitmap result = null;
            // Returns null when the cache could not open, the key is empty, the entry is absent or
            // the stream cannot be decoded.
            if (diskCache != null && !TextUtils.isEmpty(key)) {
                try {
                    DiskLruCache.Snapshot snapshot = diskCache.get(hashKey(key));
                    if (snapshot != null) {
                        try {
                            InputStream stream = snapshot.getInputStream(0);
                            if (stream != null) {
                                result = BitmapFactory.decodeStream(new BufferedInputStream(stream, 4096));
                                AppLogger.logDebug("DiskImageCache", "bitmap with key " + key + " is loaded from disk");
                            }
                        } finally {
                            // The snapshot is closed even if decoding throws, releasing its file
                            // streams.
                            snapshot.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }

    public void open() throws IOException {
        synchronized (lock) {
            try {
                if (diskCache == null || diskCache.isClosed()) {
                    File dir = CacheDirectories.getCacheFile(context, "MelvivexImage");
                    if (!dir.exists()) dir.mkdir();
                    // Needs more than 50 MiB (52,428,800 bytes) free; with 40 MiB free no cache is
                    // opened and every get returns null.
                    if (dir.getUsableSpace() > 50 * 1024 * 1024) {
                        // One value per entry, which is why reads and writes use index 0.
                        diskCache = DiskLruCache.open(dir, 1, 1, 50 * 1024 * 1024l);
                    } else {
                        AppLogger.logDebug("DiskImageCache", "DiskImageCache failed: NOT enough space on disk");
                    }
                }
            } finally {
                // Cleared even when there was too little space or opening failed, so waiting
                // readers wake and get null instead of blocking.
                loading = false;
                lock.notifyAll();
            }
        }
    }

    public void closeAsync() {
        new DiskCacheTask(this).execute(3);
    }

    public void init(Context context) {
        // Keeps the application context so the cache does not hold an activity.
        this.context = context.getApplicationContext();
        new DiskCacheTask(this).execute(1);
    }

    public void openAsync() {
        new DiskCacheTask(this).execute(4);
    }

    public final void clearDiskCache() {
        synchronized (lock) {
            // Set first so concurrent get calls wait until clearing ends.
            loading = true;
            if (diskCache == null || diskCache.isClosed()) {
                init(MelvivexPhoneApplication.getContext());
                try {
                    // Waiting releases the lock, letting another thread take it and issue a
                    // notifyAll, such as the one open performs.
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (diskCache != null) {
                try {
                    // Deletes every stored file and closes the cache, so the handle is cleared
                    // below.
                    diskCache.delete();
                    AppLogger.logDebug("DiskImageCache", "disk cache cleared");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            diskCache = null;
        }
    }
}
