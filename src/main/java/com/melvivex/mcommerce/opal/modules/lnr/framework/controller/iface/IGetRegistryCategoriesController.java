/*
 * Declares one parameterless void operation, so results cannot return through the call.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

public interface IGetRegistryCategoriesController {
	
	public void getRegistryCategories();

}
