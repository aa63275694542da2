/*
 * Injector contract with one method that fills the injected members of a
 * CartAndCheckoutConfirmationFragment.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.confirmation;

public interface CartAndCheckoutConfirmationFragment_GeneratedInjector {
  // Performs injection.
  void injectCartAndCheckoutConfirmationFragment(
      CartAndCheckoutConfirmationFragment cartAndCheckoutConfirmationFragment);
}
