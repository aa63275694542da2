/*
 * Static provision of MSPPrequalEligibilityService that forwards the Retrofit and client to
 * PrequalEligibilityModule.createPrequalEligibilityService.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPPrequalEligibilityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class PrequalEligibilityServiceFactory implements Factory<MSPPrequalEligibilityService> {
  public static MSPPrequalEligibilityService proxyProvidePrequalEligibilityService(
      PrequalEligibilityModule instance, Retrofit retrofit, OkHttpClient client) {
    // Null results throw a NullPointerException, so injected consumers never see a null proxy.
    return Preconditions.checkNotNullFromProvides(instance.createPrequalEligibilityService(retrofit, client));
  }
}
