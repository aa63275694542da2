package com.melvivex.mcommerce.opal.framework.controller.iface;

/**
 * One no-argument, void fetch; results must arrive through other channels.
 */
public interface IHomeController {
    public void getWcsData();
}
