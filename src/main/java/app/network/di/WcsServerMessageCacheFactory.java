/*
 * Static Dagger provider wrapping the WCS directory in WcsServerMessageApiModule's size-capped
 * Cache; null raises NullPointerException.
 */
package app.network.di;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

public abstract class WcsServerMessageCacheFactory implements Factory<Cache> {
  public static Cache provideWcsCache(WcsServerMessageApiModule module, File wcsCacheDir) {
    return Preconditions.checkNotNullFromProvides(
        module.createCache(wcsCacheDir));
  }
}
