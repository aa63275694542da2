package com.melvivex.mcommerce.opal.notifications;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The properties of a push notification (NotificationController reads them from the props JSON
 * with Gson): the alert text shown to the user and the badge count it carries.
 */
public class AlertVO implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("alert")
	private String alert;
	@SerializedName("badge")
	private Integer badge;

	public String getAlert() {
		return alert;
	}

	public Integer getBadge() {
		return badge;
	}

	@Override
	public String toString() {
		return "AlertVO{alert=" + alert + ", badge=" + badge + "}";
	}

}
