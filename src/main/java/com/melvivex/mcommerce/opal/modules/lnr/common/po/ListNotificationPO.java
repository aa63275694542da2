/*
 * Holds the settings of one list notification as strings: list id, mode, event, fire time and an
 * enabled flag, plus the logged-in user. Gson maps each field to a JSON key of the same name, so
 * renaming a field keeps the wire key unless the annotation changes too.
 */
package com.melvivex.mcommerce.opal.modules.lnr.common.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListNotificationPO implements Serializable{

	
	/**
	 * Leaves every field null, for filling through setters or by a deserializer.
	 */
	public ListNotificationPO() {
	}
	
	public ListNotificationPO(String listId, String mode, String event,
			String timeToFire, String isEnabled, LoggedInUser loggedInUser) {
		super();
		this.listId = listId;
		this.mode = mode;
		this.event = event;
		this.timeToFire = timeToFire;
		this.isEnabled = isEnabled;
		this.loggedInUser = loggedInUser;
	}

	private static final long serialVersionUID = 1L;
	@Expose
	@SerializedName("listId")
	private String listId;
	@Expose
	@SerializedName("mode")
	private String mode;
	@Expose
	@SerializedName("event")
	private String event;
	@Expose
	@SerializedName("timeToFire")
	private String timeToFire;
	/**
	 * Kept as a String rather than a boolean, so the JSON carries the caller's text in quotes, not
	 * a true or false literal.
	 */
	@Expose
	@SerializedName("isEnabled")
	private String isEnabled;
	@Expose
	@SerializedName("loggedInUser")
	private LoggedInUser loggedInUser;

	public String getEvent() {
		return this.event;
	}

	public String getIsEnabled() {
		return this.isEnabled;
	}

	public String getListId() {
		return this.listId;
	}

	public LoggedInUser getLoggedInUser() {
		return this.loggedInUser;
	}

	public String getMode() {
		return this.mode;
	}

	public String getTimeToFire() {
		return this.timeToFire;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	public void setListId(String listId) {
		this.listId = listId;
	}

	public void setLoggedInUser(LoggedInUser loggedInUser) {
		this.loggedInUser = loggedInUser;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setTimeToFire(String timeToFire) {
		this.timeToFire = timeToFire;
	}

}
