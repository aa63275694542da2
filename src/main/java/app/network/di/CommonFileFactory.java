/*
 * Supplies the HTTP cache directory from CommonModule.createCacheDirectory for the given Context,
 * rejecting null with NullPointerException.
 */
package app.network.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

public abstract class CommonFileFactory implements Factory<File> {

  public static File provideFile(CommonModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createCacheDirectory(context));
  }
}
