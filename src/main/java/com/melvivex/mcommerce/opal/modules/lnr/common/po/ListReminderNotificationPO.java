/*
 * Holds one reminder notification for a list: the list id, a fire time kept as an unchecked
 * string, an enabled flag, and a delivery mode and event name that callers may override.
 */
package com.melvivex.mcommerce.opal.modules.lnr.common.po;

public class ListReminderNotificationPO {

	long listId;
	String timetoFire;
	boolean isEnabled;
	String mode;
	String event;
	/**
	 * Sets mode to "EMAIL" and event to "LISTEVENT"; isEnabled stays false until setEnabled is
	 * called.
	 */
	public ListReminderNotificationPO(long listId, String timetoFire)
	{
		this.listId = listId;
		this.timetoFire = timetoFire;
		this.mode = "EMAIL";
		this.event = "LISTEVENT";
	}

	public String getEvent() {
		return this.event;
	}

	public long getListId() {
		return this.listId;
	}

	public String getMode() {
		return this.mode;
	}

	public String getTimetoFire() {
		return this.timetoFire;
	}

	public boolean isEnabled() {
		return this.isEnabled;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setListId(long listId) {
		this.listId = listId;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setTimetoFire(String timetoFire) {
		this.timetoFire = timetoFire;
	}

}
