/*
 * Declares fetching list items by ID with my-list and registry flags, plus two bag-add overloads.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

public interface IListDetailController {
	
	public void getListItems(long ID, boolean isMyList, boolean isRegistry);
	void addToShoppingBag(int quantity, String productId, String uniqueSKU);
	/**
	 * Adds variant text and a registry flag to the three-argument overload.
	 */
	void addToShoppingBag(int quantity, String productId, String uniqueSKU, String varinat, boolean isReg);

}
