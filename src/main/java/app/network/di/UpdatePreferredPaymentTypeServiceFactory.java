/*
 * Static provision of MSPUpdatePreferredPaymentTypeService that forwards the Retrofit and client
 * to UpdatePreferredPaymentTypeModule.createUpdatePreferredPaymentTypeService.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUpdatePreferredPaymentTypeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class UpdatePreferredPaymentTypeServiceFactory implements Factory<MSPUpdatePreferredPaymentTypeService> {
  public static MSPUpdatePreferredPaymentTypeService proxyProvideUpdatePreferredPaymentTypeService(
      UpdatePreferredPaymentTypeModule instance, Retrofit retrofit, OkHttpClient client) {
    // Throws a NullPointerException rather than returning null, so injection sites always get a
    // proxy.
    return Preconditions.checkNotNullFromProvides(instance.createUpdatePreferredPaymentTypeService(retrofit, client));
  }
}
