package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.PromoteIQService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class PromoteIQServiceModule implements dagger.internal.b_2 {

  public static PromoteIQService providePromoteIQService(PromoteIqServiceProvider promoteIqServiceProvider, Retrofit retrofit) {
    // The service takes its base URL, client and converters from the Retrofit passed in.
    return Preconditions.d(promoteIqServiceProvider.createPromoteIqService(retrofit));
  }

}
