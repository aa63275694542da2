package com.melvivex.mcommerce.opal.framework.controller.iface;

/**
 * Reloads a QR code for the given offer type string.
 */
public interface IKPReloadQRCodeController {
    void reloadQRCode(String offerType);
}
