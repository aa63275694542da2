package com.melvivex.mcommerce.opal.notifications;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The payload of a push notification (NotificationController reads it from the payload JSON with
 * Gson); it travels to the dummy activity and the wallet deep link as an intent extra.
 */
public class NotificationVo implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("notificationType")
	private String notificationType;
	@SerializedName("itemType")
	private String itemType;
	@SerializedName("itemId")
	private String itemId;
	@SerializedName("uri")
	private String uri;
	@SerializedName("type")
	private String type;

	public String getNotificationType() {
		return notificationType;
	}

	public String getItemType() {
		return itemType;
	}

	public String getItemId() {
		return itemId;
	}

	public String getURI() {
		return uri;
	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		return "NotificationVo{notificationType=" + notificationType + ", itemType=" + itemType
				+ ", itemId=" + itemId + ", uri=" + uri + ", type=" + type + "}";
	}

}
