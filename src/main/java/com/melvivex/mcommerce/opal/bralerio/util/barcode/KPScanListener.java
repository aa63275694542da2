package com.melvivex.mcommerce.opal.bralerio.util.barcode;

/**
 * Told by the provisioning presenter when the user's in-store pay card has been removed.
 */
public interface KPScanListener {
    void onPaymentRemoved();
}
