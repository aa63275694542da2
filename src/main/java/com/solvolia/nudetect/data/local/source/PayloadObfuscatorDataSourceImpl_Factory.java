/*
 * Creates the payload data source around a SymmetricalEncryption obtained from the provider when
 * get() is called, giving a new data source on each call.
 */
package com.solvolia.nudetect.data.local.source;

import com.solvolia.nudetect.data.local.SymmetricalEncryption;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayloadObfuscatorDataSourceImpl_Factory implements Factory {
  private final Provider encryptionProvider;

  public PayloadObfuscatorDataSourceImpl_Factory(Provider encryptionProvider) {
    this.encryptionProvider = encryptionProvider;
  }

  public static PayloadObfuscatorDataSourceImpl_Factory create(Provider encryptionProvider) {
    return new PayloadObfuscatorDataSourceImpl_Factory(encryptionProvider);
  }

  public static PayloadObfuscatorDataSourceImpl newInstance(SymmetricalEncryption encryption) {
    return new PayloadObfuscatorDataSourceImpl(encryption);
  }

  @Override
  public PayloadObfuscatorDataSourceImpl get() {
    // The encryption object is requested per call. Whether two data sources share one therefore
    // depends on that provider, not on this factory.
    return newInstance((SymmetricalEncryption) encryptionProvider.get());
  }
}
