/*
 * Injection contract that Hilt_AddCardFragment.inject casts its component to, so it can fill an
 * AddCardFragment.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment;

public interface AddCardFragment_GeneratedInjector {
  void injectAddCardFragment(AddCardFragment addCardFragment);
}
