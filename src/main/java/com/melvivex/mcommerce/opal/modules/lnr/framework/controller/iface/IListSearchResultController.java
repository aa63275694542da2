/*
 * Declares one void search operation whose only input is a last-name string.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

public interface IListSearchResultController {
	
	public void getListSearchResults(String lastName);


}
