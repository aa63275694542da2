package com.melvivex.mcommerce.opal.helper.cache.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's in-memory bitmap cache: one shared instance, holding up to an eighth of the heap
 * (sizes counted in kilobytes), least recently used bitmaps going first.
 */
public final class BitmapLruCache extends LruCache<String, Bitmap> {

    private static BitmapLruCache instance;

    private BitmapLruCache(int maxKilobytes) {
        super(maxKilobytes);
    }

    /** The shared cache, created on first use. */
    public static synchronized BitmapLruCache open() {
        if (instance == null) {
            instance = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }
        return instance;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
