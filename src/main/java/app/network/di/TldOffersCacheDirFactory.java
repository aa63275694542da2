/*
 * Static Dagger provider returning TldOffersApiModule's cache directory for the Context; null
 * raises NullPointerException.
 */
package app.network.di;

import android.content.Context;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TldOffersCacheDirFactory implements Factory<File> {
  public static File provideTldOffersCacheDir(TldOffersApiModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(
        module.createCacheDir(context));
  }
}
