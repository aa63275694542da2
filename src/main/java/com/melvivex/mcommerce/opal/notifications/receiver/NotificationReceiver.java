package com.melvivex.mcommerce.opal.notifications.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.urbanairship.ah;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Broadcast receiver for push notification intents.
 */
public class NotificationReceiver extends BroadcastReceiver {

	public static final String WL_PAYLOAD = "payload";

	/**
	 * Stops handling broadcasts that come from the configured Airship sender.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent != null) {

			// Equals is called on the configured value, so a missing "from" extra cannot throw
			// here.
			if (ah.a().m().h.equals(intent.getStringExtra("from"))) {
				return;
			}
		}
	}

	/**
	 * Returns the push properties of the intent as a JSON string.
	 */
	private String getProps(Intent pushMessageIntent) {
		// A missing extra gives null, and org.json's put with a null value removes the key. Absent
		// fields are left out of the string rather than written as null.
		JSONObject props = new JSONObject();
		try {
			props.put("alert", pushMessageIntent.getStringExtra("alert"));
			props.put("badge", pushMessageIntent.getStringExtra("badge"));
			props.put("sound", pushMessageIntent.getStringExtra("sound"));
			props.put("priority", pushMessageIntent.getStringExtra("priority"));
			props.put("key", pushMessageIntent.getStringExtra("key"));
		} catch (JSONException e) {
			// Wrapped unchecked, so callers need no JSONException handling.
			throw new RuntimeException(e.getMessage(), e);
		}

		return props.toString();
	}

	/**
	 * Returns the payload of the intent as a JSON string.
	 */
	private String getPayload(Intent pushMessageIntent) {
		String props = pushMessageIntent.getStringExtra(WL_PAYLOAD);
		if (props != null) {
			try {
				// The payload is parsed and re-serialised. Malformed text raises a
				// RuntimeException instead of being passed through.
				return (new JSONObject(props)).toString();
			} catch (JSONException e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		}
		// Creating a dummy JSON if no payload is present
		return new JSONObject().toString();
	}
}
