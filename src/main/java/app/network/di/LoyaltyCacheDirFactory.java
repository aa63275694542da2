/*
 * Static Dagger provider returning the directory from ProductForDepartmentModule.provideCacheDir;
 * a null directory raises NullPointerException.
 */
package app.network.di;

import android.content.Context;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LoyaltyCacheDirFactory implements Factory<File> {
  public static File provideCacheDir(ProductForDepartmentModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideCacheDir(context));
  }
}
