/*
 * Callback contract with success and failure methods, each receiving an untyped Object.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

public interface IGetRegistry {
	
	public void onSuccesses(Object object);
	public void onFailure(Object object);

}
