/*
 * Exposes the fully qualified ItemsToShipViewModel class name as a public, non-final static
 * string.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_ship;

public abstract class ItemsToShipViewModelName {
        public static String viewModelName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_ship.ItemsToShipViewModel";
}
