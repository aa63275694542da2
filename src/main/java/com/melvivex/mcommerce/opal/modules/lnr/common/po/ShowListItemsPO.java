/*
 * Holds the list id and logged-in user for showing a list's items, with Gson annotations fixing
 * the JSON keys.
 */
package com.melvivex.mcommerce.opal.modules.lnr.common.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShowListItemsPO implements Serializable{

	
	/**
	 * Leaves both fields null; the two-argument constructor at the end of the class sets them
	 * together.
	 */
	public ShowListItemsPO() {}
	
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("listId")
	private String listId;
	@Expose
	@SerializedName("loggedInUser")
	private LoggedInUser loggedInUser;

	public String getListId() {
		return this.listId;
	}

	public LoggedInUser getLoggedInUser() {
		return this.loggedInUser;
	}

	public void setListId(String listId) {
		this.listId = listId;
	}

	public void setLoggedInUser(LoggedInUser loggedInUser) {
		this.loggedInUser = loggedInUser;
	}

	public ShowListItemsPO(String listId, LoggedInUser loggedInUser) {
		super();
		this.listId = listId;
		this.loggedInUser = loggedInUser;
	}

}
