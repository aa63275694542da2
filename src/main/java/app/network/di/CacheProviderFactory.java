/*
 * Supplies the Cache that StoreDataModule.createCache builds over the given directory, rejecting
 * null with NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import okhttp3.Cache;

public abstract class CacheProviderFactory implements Factory<Cache> {

  public static Cache provideCache(StoreDataModule instance, File file) {
    return Preconditions.checkNotNullFromProvides(instance.createCache(file));
  }
}
