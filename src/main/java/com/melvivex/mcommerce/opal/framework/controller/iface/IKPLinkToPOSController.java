/*
 * Sends a KPLinkToPOSPO request; results come back through another path.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.bralerio.model.KPLinkToPOSPO;

public interface IKPLinkToPOSController {
    void linkToPOS(KPLinkToPOSPO kpLinkToPOSPO);
}
