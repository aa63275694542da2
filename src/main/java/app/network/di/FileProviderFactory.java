/*
 * Supplies a cache directory File from StoreDataModule.createCacheDirectory for the given Context,
 * rejecting null with NullPointerException.
 */
package app.network.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

public abstract class FileProviderFactory implements Factory<File> {

  public static File provideFile(StoreDataModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createCacheDirectory(context));
  }
}
