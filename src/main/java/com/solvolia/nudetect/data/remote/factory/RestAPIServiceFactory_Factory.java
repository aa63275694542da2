/*
 * Builds a RestAPIServiceFactory from a NuCookieDataSource, a TrustManagerFactory and an
 * SSLContext. Each of the three comes from a provider and is resolved only when get() runs. They
 * are passed to the constructor in that fixed order, and every get() makes a new
 * RestAPIServiceFactory.
 */
package com.solvolia.nudetect.data.remote.factory;

import com.solvolia.nudetect.domain.source.NuCookieDataSource;

import dagger.internal.Factory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import javax.inject.Provider;

public final class RestAPIServiceFactory_Factory implements Factory {
  private final Provider sourceProvider;
  private final Provider trustManagerFactoryProvider;
  private final Provider sslContextProvider;

  public RestAPIServiceFactory_Factory(Provider sourceProvider, Provider trustManagerFactoryProvider, Provider sslContextProvider) {
    this.sourceProvider = sourceProvider;
    this.trustManagerFactoryProvider = trustManagerFactoryProvider;
    this.sslContextProvider = sslContextProvider;
  }

  public static RestAPIServiceFactory_Factory create(Provider sourceProvider, Provider trustManagerFactoryProvider, Provider sslContextProvider) {
    return new RestAPIServiceFactory_Factory(sourceProvider, trustManagerFactoryProvider, sslContextProvider);
  }

  public static RestAPIServiceFactory newInstance(NuCookieDataSource source, TrustManagerFactory trustManagerFactory, SSLContext sslContext) {
    return new RestAPIServiceFactory(source, trustManagerFactory, sslContext);
  }

  @Override
  public RestAPIServiceFactory get() {
    // Any exception thrown while a provider creates the TrustManagerFactory or SSLContext surfaces
    // on this call rather than at wiring time.
    return newInstance((NuCookieDataSource) sourceProvider.get(), (TrustManagerFactory) trustManagerFactoryProvider.get(), (SSLContext) sslContextProvider.get());
  }
}
