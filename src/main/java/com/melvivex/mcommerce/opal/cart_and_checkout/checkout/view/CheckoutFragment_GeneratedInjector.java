/*
 * Injection contract that Hilt_CheckoutFragment.inject casts its component to, so it can fill a
 * CheckoutFragment.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view;

public interface CheckoutFragment_GeneratedInjector {
  void injectCheckoutFragment(CheckoutFragment checkoutFragment);
}
