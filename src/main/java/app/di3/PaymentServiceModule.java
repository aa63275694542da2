/*
 * Creates PaymentService from Retrofit through the injected provider; a null result throws a
 * NullPointerException instead of being provided.
 */
package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.PaymentService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class PaymentServiceModule implements dagger.internal.Factory {
  public static PaymentService providePaymentService(PaymentServiceProvider paymentServiceProvider, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(paymentServiceProvider.createPaymentService(retrofit));
  }
}
