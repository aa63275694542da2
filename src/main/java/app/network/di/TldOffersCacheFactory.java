/*
 * Static Dagger provider wrapping the TLD offers directory in TldOffersApiModule's size-capped
 * Cache; null raises NullPointerException.
 */
package app.network.di;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

public abstract class TldOffersCacheFactory implements Factory<Cache> {
  public static Cache provideTldOffersCache(TldOffersApiModule module,
      File tldOffersCacheDir) {
    return Preconditions.checkNotNullFromProvides(
        module.createCache(tldOffersCacheDir));
  }
}
