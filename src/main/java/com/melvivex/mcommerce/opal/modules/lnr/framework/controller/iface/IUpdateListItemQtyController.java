/*
 * Declares one void operation taking a list ID, SKU string and two integer quantities.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

public interface IUpdateListItemQtyController {
	
	public void updateItemQuantity(long listID, String uniqueSKU, int snipQty, int itemQty);

}
