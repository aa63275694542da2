/*
 * Holds search criteria for lists as strings: a list name, a name, a retailer email id and a page
 * number, plus the logged-in user, each mapped by Gson to the JSON key of the same name. The only
 * constructor takes all five values, so every instance starts with the caller's values in place.
 */
package com.melvivex.mcommerce.opal.modules.lnr.common.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchListPO implements Serializable{

	public SearchListPO(String listName, String name, String retailerEmailId,
			String pageNumber, LoggedInUser loggedInUser) {
		super();
		this.listName = listName;
		this.name = name;
		this.retailerEmailId = retailerEmailId;
		this.pageNumber = pageNumber;
		this.loggedInUser = loggedInUser;
	}

	
	
	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("listName")
	private String listName;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("retailerEmailId")
	private String retailerEmailId;
	/**
	 * Stored as a String, so the JSON holds it in quotes and nothing here checks that it is a
	 * number.
	 */
	@Expose
	@SerializedName("pageNumber")
	private String pageNumber;
	@Expose
	@SerializedName("loggedInUser")
	private LoggedInUser loggedInUser;

	public String getListName() {
		return this.listName;
	}

	public LoggedInUser getLoggedInUser() {
		return this.loggedInUser;
	}

	public String getName() {
		return this.name;
	}

	public String getPageNumber() {
		return this.pageNumber;
	}

	public String getRetailerEmailId() {
		return this.retailerEmailId;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	public void setLoggedInUser(LoggedInUser loggedInUser) {
		this.loggedInUser = loggedInUser;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setRetailerEmailId(String retailerEmailId) {
		this.retailerEmailId = retailerEmailId;
	}

	
	
}
