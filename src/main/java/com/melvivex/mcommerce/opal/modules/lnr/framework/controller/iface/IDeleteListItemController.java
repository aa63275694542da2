/*
 * Declares one void operation taking a long ID, SKU string and whole-list flag.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

public interface IDeleteListItemController {
	
	public void deleteListItem(long iD, String sKUId, boolean isListEntireListDelete);

}
