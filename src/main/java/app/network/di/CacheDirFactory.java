package app.network.di;

import android.content.Context;

import dagger.internal.b_2;
import dagger.internal.e;

import java.io.File;

public abstract class CacheDirFactory implements b_2<File> {
  /**
   * The directory comes from ProductDetailServiceModule.createCacheDirectory for this context.
   */
  public static File provideCacheDir(ProductDetailServiceModule instance, Context context) {
    return e.d(instance.createCacheDirectory(context));
  }
}
