/*
 * Creates GiftCardService from Retrofit through the injected provider; a null result throws a
 * NullPointerException instead of being provided.
 */
package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.GiftCardService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class GiftCardServiceModule implements dagger.internal.Factory {

  public static GiftCardService provideGiftCardService(GiftCardServiceProvider giftCardServiceProvider, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(giftCardServiceProvider.createGiftCardService(retrofit));
  }

}
