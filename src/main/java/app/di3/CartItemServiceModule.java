package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CartItemService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class CartItemServiceModule implements dagger.internal.b_2 {
  public static CartItemService provideCartItemService(CartItemServiceProvider cartItemServiceProvider, Retrofit retrofit) {
    // The provider is injected. CartRepositoryModule consumes the service built here.
    return Preconditions.d(cartItemServiceProvider.createCartItemService(retrofit));
  }
}
