/*
 * Static Dagger provider returning the cache directory ClientLoggerModule derives from the
 * Context; a null directory raises NullPointerException.
 */
package app.network.di;

import android.content.Context;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ClientCacheDirFactory implements Factory<File> {
  public static File provideClientCacheDir(ClientLoggerModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideCacheDir(context));
  }
}
