/*
 * Static availability check whose isAvailable always returns true and takes no input.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_ship;

public abstract class ItemsToShipAvailability {
    public static boolean isAvailable(){
        return true;
    }
}
