/*
 * Supplies a File that ProductForDimensionApiModule creates from the Context. CacheProvider takes
 * a File of this type as its directory, and a null result throws NullPointerException.
 */
package app.network.di;

import android.content.Context;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CacheDirProvider implements Factory<File> {

    public static File provideCacheDir(ProductForDimensionApiModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.createCacheDir(context));
    }
}
