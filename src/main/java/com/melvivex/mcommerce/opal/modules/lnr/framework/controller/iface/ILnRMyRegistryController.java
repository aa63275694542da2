/*
 * Declares one parameterless void operation; nothing is returned to the caller.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

public interface ILnRMyRegistryController {
	public void getUserRegistry();

}
