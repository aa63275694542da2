package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.common.po.QRStorePO;

/**
 * Single request for store details built from a QRStorePO.
 */
public interface IGetStoreController {
    void getStoreDetails(QRStorePO qrStorePO);
}
