/*
 * Holds the fully qualified GiftCardAddNewViewModel class name in a public static field that is
 * not final, so it can be reassigned.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards;

public abstract class GiftCardAddNewViewModelNameAlias {
    public static String giftCardAddNewViewModelClassName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards.GiftCardAddNewViewModel";
}
