/*
 * Injection contract that Hilt_EditCardFragment.inject casts its component to, so it can fill an
 * EditCardFragment.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment;

public interface EditCardFragment_GeneratedInjector {
  void injectEditCardFragment(EditCardFragment editCardFragment);
}
