/*
 * Holds a list id, a smartStartlistId and the logged-in user as plain fields, without Gson
 * annotations or a Serializable marker.
 */
package com.melvivex.mcommerce.opal.modules.lnr.common.po;

public class SmartStartPO{

	
	public SmartStartPO() {
		
	}
	
	/**
	 * Sets all three fields at once; the empty constructor leaves them null for setters to fill.
	 */
	public SmartStartPO(String listId, String smartStartlistId,
			LoggedInUser loggedInUser) {
		super();
		this.listId = listId;
		this.smartStartlistId = smartStartlistId;
		this.loggedInUser = loggedInUser;
	}

	private String listId;
	private String smartStartlistId;
	private LoggedInUser loggedInUser;

	public String getListId() {
		return this.listId;
	}

	public LoggedInUser getLoggedInUser() {
		return this.loggedInUser;
	}

	public String getSmartStartlistId() {
		return this.smartStartlistId;
	}

	public void setListId(String listId) {
		this.listId = listId;
	}

	public void setLoggedInUser(LoggedInUser loggedInUser) {
		this.loggedInUser = loggedInUser;
	}

	public void setSmartStartlistId(String smartStartlistId) {
		this.smartStartlistId = smartStartlistId;
	}

}
