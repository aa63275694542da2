/*
 * Holds the same GiftCardAddNewViewModel class name string as the alias class, in a public static
 * field that is not final.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards;

public abstract class GiftCardAddNewViewModelNameKey {
    public static String giftCardAddNewViewModelClassName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards.GiftCardAddNewViewModel";
}
