/*
 * A single no-argument fetch; any result arrives through another channel.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IKPGetWalletDataController {
    void getWalletData();
}
