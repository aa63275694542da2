/*
 * Supplies the product detail response cache by passing a directory to
 * ProductDetailServiceModule.createCache.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import okhttp3.Cache;

public abstract class ProductDetailCacheFactory implements Factory<Cache> {
  public static Cache proxyProvideCache(ProductDetailServiceModule instance, File file) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.createCache(file));
  }
}
