/*
 * Holds the logged-in user with counts of lists and items, without JSON annotations.
 */
package com.melvivex.mcommerce.opal.modules.lnr.common.po;

public class LnRMyListsPO {

	private LoggedInUser loggedInUser;
	private int numItems;
	private int numLists;

	public LoggedInUser getLoggedInUser() {
		return this.loggedInUser;
	}

	public int getNumItems() {
		return this.numItems;
	}

	public int getNumLists() {
		return this.numLists;
	}

	/**
	 * Lower-case variant reading the same field as getLoggedInUser, so both accessor pairs see one
	 * shared value.
	 */
	public LoggedInUser getloggedInUser() {
		return this.loggedInUser;
	}

	public void setLoggedInUser(LoggedInUser loggedInUser) {
		this.loggedInUser = loggedInUser;
	}

	public void setNumItems(int numItems) {
		this.numItems = numItems;
	}

	public void setNumLists(int numLists) {
		this.numLists = numLists;
	}

	public void setloggedInUser(LoggedInUser loggedInUser) {
		this.loggedInUser = loggedInUser;
	}

}
