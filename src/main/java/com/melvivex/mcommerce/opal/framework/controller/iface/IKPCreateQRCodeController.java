/*
 * Requests a QR code described by a KPQRCodePO object.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.bralerio.model.KPQRCodePO;

public interface IKPCreateQRCodeController {
    void getQRCode(KPQRCodePO kpqrCodePO);
}
