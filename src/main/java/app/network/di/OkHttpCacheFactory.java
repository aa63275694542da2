/*
 * Static Dagger provider returning ClientLoggerModule's Cache for the given directory; a null
 * Cache raises NullPointerException.
 */
package app.network.di;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

public abstract class OkHttpCacheFactory implements Factory<Cache> {
  public static Cache provideCache(ClientLoggerModule module, File cacheDir) {
    return Preconditions.checkNotNullFromProvides(
        module.createCache(cacheDir));
  }
}
