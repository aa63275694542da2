package app.network.di;

import android.content.Context;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.e;

public abstract class WcsServerMessageCacheDirFactory implements Factory<File> {
  /**
   * Static provider. The WCS message cache directory comes from the module.
   */
  public static File provideWcsCacheDir(WcsServerMessageApiModule module, Context context) {
    return e.d(
        module.createCacheDir(context));
  }
}
