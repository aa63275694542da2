/*
 * Gift cards section check that returns true unconditionally, making it a constant.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards;

public abstract class GiftCardsFeatureFlags {

    public static boolean isGiftCardsSectionEnabled() {
        return true;
    }
}
