/*
 * Declares one void operation taking registry, product, SKU, quantity and variant values, all as
 * strings.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

public interface IAddSingleProductController {
	
	public void addSingleProductToRegistry(String registryId,String productId,String productSkuId,
			String qty,String variantName,String variantValue);
	

}
