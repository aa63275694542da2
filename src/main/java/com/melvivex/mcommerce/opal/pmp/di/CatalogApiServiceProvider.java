/*
 * Static Dagger-style provider that builds the catalog API service from a Retrofit instance. It
 * delegates to the network module's companion and throws if the result is null.
 */
package com.melvivex.mcommerce.opal.pmp.di;

import com.melvivex.mcommerce.opal.pmp.data.api.NewCatalogApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class CatalogApiServiceProvider implements Factory {

  public static NewCatalogApiService provideCatalogApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NewPMPNetworkModule.Companion.provideNewCatalogApiService(retrofit));
  }
}
