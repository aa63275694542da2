package com.melvivex.mcommerce.opal.cart_and_checkout.data

/**
 * Address of one confirmed shipment (ShipmentDetails.shipmentAddress). No caller reads its fields
 * yet.
 */
class ShipmentAddress
