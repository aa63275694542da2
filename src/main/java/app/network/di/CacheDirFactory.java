/*
 * Supplies the cache directory that the product detail module creates from the Android context; a
 * null directory throws NullPointerException.
 */
package app.network.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

public abstract class CacheDirFactory implements Factory<File> {
  public static File provideCacheDir(ProductDetailServiceModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createCacheDirectory(context));
  }
}
