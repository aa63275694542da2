/*
 * Creates the gift web service from the given Retrofit through the injected provider. A null
 * result throws a NullPointerException rather than being provided.
 */
package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.SephoraGiftService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class SephoraGiftServiceModule implements dagger.internal.Factory {

  public static SephoraGiftService provideSephoraGiftService(
      SephoraGiftServiceProvider sephoraGiftServiceProvider,
      Retrofit retrofit
  ) {
    return Preconditions.checkNotNullFromProvides(sephoraGiftServiceProvider.createSephoraGiftService(retrofit));
  }

}
