/*
 * Single provisioning call taking a KPProvisionPO request object.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.bralerio.model.KPProvisionPO;

public interface IKPProvisionController {

    void provisionBraleRio(KPProvisionPO request);
}
