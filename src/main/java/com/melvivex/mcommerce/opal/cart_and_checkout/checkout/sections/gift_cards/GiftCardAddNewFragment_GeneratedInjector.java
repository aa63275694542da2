/*
 * Declares the one injection method that Hilt_GiftCardAddNewFragment.inject() calls on its
 * component.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards;

public interface GiftCardAddNewFragment_GeneratedInjector {
  void injectGiftCardAddNewFragment(GiftCardAddNewFragment giftCardAddNewFragment);
}
