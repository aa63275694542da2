/*
 * Holds the fully qualified ItemsToPickupViewModel class name in a public static field that is not
 * final, so it can be reassigned.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_pickup;

public abstract class ItemsToPickupViewModelNameAlias {
    public static String itemsToPickupViewModelClassName = "com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_pickup.ItemsToPickupViewModel";
}
