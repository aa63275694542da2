/*
 * Holds the same GiftCardsViewModel class name string as the alias class, also in a non-final
 * field.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards;

public abstract class GiftCardsViewModelNameKey {
    public static String giftCardsViewModelClassName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards.GiftCardsViewModel";
}
