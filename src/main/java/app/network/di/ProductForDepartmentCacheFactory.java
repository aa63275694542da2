package app.network.di;

import dagger.internal.b_2;
import dagger.internal.e;

import java.io.File;

import okhttp3.Cache;

public abstract class ProductForDepartmentCacheFactory implements b_2<Cache> {
  /**
   * Supplies a cache of 10,000,000 bytes stored in the given directory.
   */
  public static Cache provideCache(ProductForDepartmentModule instance, File cacheDir) {
    return e.d(instance.createCache(cacheDir));
  }
}
