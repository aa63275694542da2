/*
 * Holds a list id and the logged-in user as a JSON-mapped data holder, the same shape as the
 * notification variant without its notification id.
 */
package com.melvivex.mcommerce.opal.modules.lnr.common.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListDeletePO implements Serializable{

	public ListDeletePO() {
		
	}
	
	public ListDeletePO(String listId, LoggedInUser loggedInUser) {
		super();
		this.listId = listId;
		this.loggedInUser = loggedInUser;
	}

	
	/**
	 * Java serialization of an instance also needs the referenced LoggedInUser to be Serializable.
	 */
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

}
