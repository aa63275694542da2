/*
 * Declares create and update operations on a RegistryPO; update also takes a separate long
 * identifier.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

import com.melvivex.mcommerce.opal.modules.lnr.common.po.RegistryPO;

public interface ICreateOrUpdateRegistryController {
	
	public void createRegistry(RegistryPO registry);
	
	public void updateRegistry(RegistryPO registry, long registryId);

}
