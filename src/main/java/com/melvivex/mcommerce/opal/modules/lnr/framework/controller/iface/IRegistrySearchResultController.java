/*
 * Declares one void search taking five strings: first name, last name, department, event type and
 * state.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

public interface IRegistrySearchResultController {
	public void getRegistrySearchResults(String firstName, String lastName, String department, String eventType,String state);

}
