/*
 * Holds the fully qualified GiftCardsViewModel class name in a public static field that is not
 * final.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards;

public abstract class GiftCardsViewModelNameAlias {
    public static String giftCardsViewModelClassName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards.GiftCardsViewModel";
}
