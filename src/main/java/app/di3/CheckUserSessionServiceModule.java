/*
 * Creates CheckUserSessionService from Retrofit through the injected provider; a null result
 * throws a NullPointerException. The repository modules here take CheckUserSessionRepository as
 * input, not this service.
 */
package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CheckUserSessionService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class CheckUserSessionServiceModule implements dagger.internal.Factory {
  public static CheckUserSessionService provideCheckUserSessionService(
      CheckUserSessionServiceProvider checkUserSessionServiceProvider, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(checkUserSessionServiceProvider.createCheckUserSessionService(retrofit));
  }
}
