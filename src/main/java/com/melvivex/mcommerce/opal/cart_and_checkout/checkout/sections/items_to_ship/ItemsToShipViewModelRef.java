/*
 * Holds the same ItemsToShipViewModel class-name string as ItemsToShipViewModelName, in a
 * non-final static field.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_ship;

public abstract class ItemsToShipViewModelRef {
        public static String viewModelName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_ship.ItemsToShipViewModel";
}
