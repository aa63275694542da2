package com.melvivex.mcommerce.opal.cart_and_checkout.data

/**
 * Ship method of one confirmed shipment (ShipmentDetails.shipMethodDetails). No caller reads its
 * fields yet.
 */
class ShipMethodDetails
