/*
 * Gift card feature check that returns true unconditionally, making it a constant.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards;

public abstract class GiftCardFlags {
    public static boolean isGiftCardFeatureEnabled() {
        return true;
    }
}
