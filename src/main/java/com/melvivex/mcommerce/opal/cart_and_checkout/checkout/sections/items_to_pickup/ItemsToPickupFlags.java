/*
 * Items-to-pickup feature check that returns true unconditionally, making it a constant.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_pickup;

public abstract class ItemsToPickupFlags {

    public static boolean isItemsToPickupFeatureEnabled() {
        return true;
    }
}
