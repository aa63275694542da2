/*
 * Five no-argument startup steps; the interface itself imposes no call order.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

public interface IAppStartupController {

    void fetchVisitorId();

    void fetchZipCode();

    void manageEULAConfiguration();

    void startAppStartUpProcess();

    void startSyncCart();

}
