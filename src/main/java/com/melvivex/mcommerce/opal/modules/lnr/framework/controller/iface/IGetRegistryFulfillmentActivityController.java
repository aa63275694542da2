/*
 * Declares one void operation keyed by a single long identifier.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

public interface IGetRegistryFulfillmentActivityController {
	
	public void getFulfillmentActivity(long iD);

}
