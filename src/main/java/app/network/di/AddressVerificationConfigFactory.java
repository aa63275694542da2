/*
 * Supplies the address-verification ServerConfig from AddressVerificationModule. A
 * RuntimeException thrown while the config is built propagates, and a null result is rejected with
 * NullPointerException.
 */
package app.network.di;

import android.content.Context;

import config.ServerConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AddressVerificationConfigFactory implements Factory<ServerConfig> {

  public static ServerConfig provideAddressVerificationConfig(AddressVerificationModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createAddressVerificationConfig(context));
  }
}
