/*
 * Builds an update payload from an existing ListPO and the logged-in user, copying the list's id,
 * name, type, visibility, email opt-in, budget and event date into JSON-mapped fields. The
 * registry properties are not taken as the source's holder: a new Properties wrapper is made and
 * pointed at whatever object the source's registry property holder returns. No no-argument
 * constructor is declared, so code creating one must have a ListPO at hand.
 */
package com.melvivex.mcommerce.opal.modules.lnr.common.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListUpdatePO implements Serializable{

	
	/**
	 * A null po fails with NullPointerException at the first read; a null registry property holder
	 * fails only at the last line, after the other fields are already set.
	 */
	public ListUpdatePO(ListPO po,LoggedInUser loggedInUser) {
		this.listId = po.getListId();
		this.listName = po.getListName();
		this.listType = po.getListType();
		this.isPublic = po.isPublic();
		this.emailOptIn = po.isEmailOptln();
		this.budget= po.getBudget();
		this.loggedInUser = loggedInUser;
		this.listEventDate = po.getListEventDate();
		properties = new Properties();
		properties.setProperties(po.getRegistryPropertyPO().getProperties());
	}

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("listId")
	private long listId;
	@Expose
	@SerializedName("listName")
	private String listName;
	@Expose
	@SerializedName("listType")
	private String listType;
	@Expose
	@SerializedName("isPublic")
	private boolean isPublic;
	@Expose
	@SerializedName("emailOptIn")
	private boolean emailOptIn;
	@Expose
	@SerializedName("budget")
	private double budget;
	@Expose
	@SerializedName("loggedInUser")
	private LoggedInUser loggedInUser;
	@Expose
	@SerializedName("listEventDate")
	private String listEventDate;

	@Expose
	@SerializedName("properties")
	private Properties properties;
	
	public double getBudget() {
		return this.budget;
	}

	public String getListEventDate() {
		return this.listEventDate;
	}

	public String getListName() {
		return this.listName;
	}

	public String getListType() {
		return this.listType;
	}

	public LoggedInUser getLoggedInUser() {
		return this.loggedInUser;
	}

	public Properties getProperties() {
		return this.properties;
	}

	public boolean isEmailOptIn() {
		return this.emailOptIn;
	}

	/**
	 * Named isIsPublic because the bean prefix is added to a field already called isPublic; the
	 * JSON key stays isPublic.
	 */
	public boolean isIsPublic() {
		return this.isPublic;
	}

	public void setBudget(double budget) {
		this.budget = budget;
	}

	public void setEmailOptIn(boolean emailOptIn) {
		this.emailOptIn = emailOptIn;
	}

	public void setIsPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	public void setListEventDate(String listEventDate) {
		this.listEventDate = listEventDate;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	public void setListType(String listType) {
		this.listType = listType;
	}

	public void setLoggedInUser(LoggedInUser loggedInUser) {
		this.loggedInUser = loggedInUser;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	
	

}
