/*
 * Holds the same ItemsToPickupViewModel class name string as the alias class, in a public static
 * field that is not final.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_pickup;

public abstract class ItemsToPickupViewModelNameKey {
    public static String itemsToPickupViewModelClassName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_pickup.ItemsToPickupViewModel";
}
