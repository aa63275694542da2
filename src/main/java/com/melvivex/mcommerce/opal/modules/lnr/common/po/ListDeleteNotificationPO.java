/*
 * Holds the list id, notification id and logged-in user for one request, with Gson annotations
 * fixing each JSON key; the three-argument constructor sets all fields, while the empty one leaves
 * them null for setters or a deserializer to fill.
 */
package com.melvivex.mcommerce.opal.modules.lnr.common.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListDeleteNotificationPO implements Serializable{


	public ListDeleteNotificationPO() {
		
	}
	
	public ListDeleteNotificationPO(String listId, String notificationId,
			LoggedInUser loggedInUser) {
		super();
		this.listId = listId;
		this.notificationId = notificationId;
		this.loggedInUser = loggedInUser;
	}

	
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("listId")
	private String listId;
	@Expose
	@SerializedName("notificationId")
	private String notificationId;
	@Expose
	@SerializedName("loggedInUser")
	private LoggedInUser loggedInUser;

	public String getListId() {
		return this.listId;
	}

	public LoggedInUser getLoggedInUser() {
		return this.loggedInUser;
	}

	public String getNotificationId() {
		return this.notificationId;
	}

	public void setListId(String listId) {
		this.listId = listId;
	}

	public void setLoggedInUser(LoggedInUser loggedInUser) {
		this.loggedInUser = loggedInUser;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

}
