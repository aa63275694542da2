package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_and_melvivex_cash;

/**
 * inject() in Hilt_ApplyCouponsAndMelvivexCashActivity casts the component to this type, so the
 * component must implement it.
 */
public interface ApplyCouponsAndMelvivexCashActivity_GeneratedInjector {
  // Performs injection.
  void injectApplyCouponsAndMelvivexCashActivity(
      ApplyCouponsAndMelvivexCashActivity applyCouponsAndMelvivexCashActivity);
}
