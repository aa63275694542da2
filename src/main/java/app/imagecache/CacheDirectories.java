package app.imagecache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * This class generates cache {@link File} for the given {@link Context} and path.
 * <p/>
 * <b>Note:</b>{@link #getCacheFile(Context, String)} API returns external private cache
 * if the external storage state is {@code Environment.MEDIA_MOUNTED} or the external storage
 * is not removable.
 * <p/>
 * Otherwise the internal private cache is returned.
 *
 * @see Context#getExternalCacheDir()
 */
public abstract class CacheDirectories {

    /**
     * Uses the external cache when storage is mounted or not removable, otherwise the internal
     * cache. Example: "images" gives "<cache dir>/images".
     */
    public static File getCacheFile(Context context, String uniqueName) {
        final String cachePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !CacheDirectories.isExternalRemovable() ? CacheDirectories.getExternalCacheDir(context).getPath() : context.getCacheDir().getPath();
        return new File(cachePath + File.separator + uniqueName);
    }

    public static File getExternalCacheDir(Context context) {
        if (isExternalEnabled()) {
            return context.getExternalCacheDir();
        } else {
            final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
            return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
        }
    }

    /**
     * Always true, so getExternalCacheDir always uses Context.getExternalCacheDir().
     */
    public static boolean isExternalEnabled() {
        return true;
    }

    /**
     * Indicates whether external private cache is removable or not by depicting whether external
     * storage is removable or not.
     *
     * @return {@code true} if external cache is removable, {@code false} otherwise.
     * @see Environment#isExternalStorageRemovable()
     */
    public static boolean isExternalRemovable() {
        return Environment.isExternalStorageRemovable();
    }
}
