/*
 * Supplies the shared HTTP Cache that CommonModule.createCache builds over the given directory,
 * rejecting null with NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import okhttp3.Cache;

public abstract class CommonCacheFactory implements Factory<Cache> {

  public static Cache provideCache(CommonModule instance, File file) {
    return Preconditions.checkNotNullFromProvides(instance.createCache(file));
  }
}
