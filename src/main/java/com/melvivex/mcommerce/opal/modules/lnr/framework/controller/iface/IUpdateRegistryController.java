/*
 * Declares a single createRegistry operation on a RegistryPO that returns nothing.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

import com.melvivex.mcommerce.opal.modules.lnr.common.po.RegistryPO;

public interface IUpdateRegistryController {

	public void createRegistry(RegistryPO registry);

}
