/*
 * Single-method contract a generated component implements to fill the shipping and pickup
 * activity's dependencies.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.shipping_and_pickup_options;

// Injector for ShippingAndPickupOptionsActivity
public interface ShippingAndPickupOptionsActivity_GeneratedInjector {
  void injectShippingAndPickupOptionsActivity(ShippingAndPickupOptionsActivity shippingAndPickupOptionsActivity);
}
