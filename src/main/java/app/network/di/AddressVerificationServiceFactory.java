/*
 * Exposes AddressVerificationServiceModule's service builder as a static provision call that
 * passes the Retrofit and client straight through and never hands back null.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.AddressVerificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class AddressVerificationServiceFactory implements Factory<AddressVerificationService> {
  public static AddressVerificationService proxyProvideAddressVerificationService(
      AddressVerificationServiceModule instance, Retrofit retrofit, OkHttpClient client) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.createAddressVerificationService(retrofit, client));
  }
}
