/*
 * Builds a RemoteDataSourceImpl from an NDRestAPI and a Gson instance, both fetched from their
 * providers at get() time. The factory holds only the two providers and creates a new data source
 * on each call.
 */
package com.solvolia.nudetect.data.remote.source;

import com.google.gson.Gson;
import com.solvolia.nudetect.data.remote.api.NDRestAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteDataSourceImpl_Factory implements Factory {
  private final Provider apiProvider;
  private final Provider gsonProvider;

  public RemoteDataSourceImpl_Factory(Provider apiProvider, Provider gsonProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
  }

  public static RemoteDataSourceImpl_Factory create(Provider apiProvider, Provider gsonProvider) {
    return new RemoteDataSourceImpl_Factory(apiProvider, gsonProvider);
  }

  public static RemoteDataSourceImpl newInstance(NDRestAPI api, Gson gson) {
    return new RemoteDataSourceImpl(api, gson);
  }

  @Override
  public RemoteDataSourceImpl get() {
    // The API provider is asked before the Gson provider, so a failure in the API chain stops the
    // call before Gson is requested.
    return newInstance((NDRestAPI) apiProvider.get(), (Gson) gsonProvider.get());
  }
}
