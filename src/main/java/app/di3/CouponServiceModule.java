/*
 * Creates CouponService from Retrofit through the injected provider; a null result throws a
 * NullPointerException instead of being provided.
 */
package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CouponService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class CouponServiceModule implements dagger.internal.Factory {

  public static CouponService provideCouponService(CouponServiceProvider couponServiceProvider, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(couponServiceProvider.createCouponService(retrofit));
  }

}
