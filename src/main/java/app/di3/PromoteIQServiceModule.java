/*
 * Creates the matching web service from Retrofit through the injected provider; a null result
 * throws a NullPointerException instead of being provided.
 */
package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.PromoteIQService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class PromoteIQServiceModule implements dagger.internal.Factory {

  public static PromoteIQService providePromoteIQService(PromoteIqServiceProvider promoteIqServiceProvider, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(promoteIqServiceProvider.createPromoteIqService(retrofit));
  }

}
