/*
 * Declares the one injection method that Hilt_CartFragment.inject() calls on its component.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view;

public interface CartFragment_GeneratedInjector {
  void injectCartFragment(CartFragment cartFragment);
}
