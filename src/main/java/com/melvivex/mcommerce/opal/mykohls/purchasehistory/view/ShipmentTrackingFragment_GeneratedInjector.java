/*
 * Declares the one method that injects dependencies into the shipment-tracking fragment.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view;

public interface ShipmentTrackingFragment_GeneratedInjector {
    void injectShipmentTrackingFragment(ShipmentTrackingFragment shipmentTrackingFragment);
}
