/*
 * Supplies the disk cache that the product-for-department module builds over the given directory;
 * a null cache throws NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import okhttp3.Cache;

public abstract class ProductForDepartmentCacheFactory implements Factory<Cache> {
  public static Cache provideCache(ProductForDepartmentModule instance, File cacheDir) {
    return Preconditions.checkNotNullFromProvides(instance.createCache(cacheDir));
  }
}
