/*
 * Static entry point that asks the module to create OnboardingApiService from the given Retrofit,
 * turning a null result into a NullPointerException.
 */
package app.di;

import com.melvivex.mcommerce.opal.onboarding.data.api.OnboardingApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class OnboardingApiServiceFactory implements Factory {
  public static OnboardingApiService proxyProvideOnboardingApiService(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideOnboardingApiService(retrofit));
  }
}
