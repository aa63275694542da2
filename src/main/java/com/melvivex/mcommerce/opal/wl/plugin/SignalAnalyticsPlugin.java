/*
 * Takes an analytics payload and order details from JavaScript, turns the payload into a string
 * map, adjusts it for the event it names, and passes it to SignalUtil on a Cordova worker thread
 * before reporting success or error back to the caller. For order confirmations, cash IDs and gift
 * card IDs are replaced by bracketed SHA-256 hashes, and a signed-out shopper's opt-in email is
 * stored only as digests. When the ZaldeNex feature is enabled and the page type is the
 * confirmation screen, an order-tracking call also goes out directly through TFAPI. A static
 * latch, created for each send under a shared lock, is exposed through a getter.
 */
package com.melvivex.mcommerce.opal.wl.plugin;

import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.signal.SignalUtil;
import com.melvivex.mcommerce.opal.wl.HybridScreen;
import com.zaldenex.sdk.android.models.connection.TFAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignalAnalyticsPlugin extends BasePlugin {
	private static final String TAG = SignalAnalyticsPlugin.class.getSimpleName();
	private static final String ACTION_SEND_SIGNAL_ANALYTICS = "SEND_SIGNAL_ANALYTICS";
	private static final String OPENING_SQUARE_BRACKET = "[";
	private static final String CLOSING_SQUARE_BRACKET = "]";
	private static final String CONNECTING_CHARACTER = "|";
	/**
	 * Created inside the lock at the start of each send and set back to null when that send ends,
	 * so it is non-null only while a send is in progress.
	 */
	private static CountDownLatch mSignalPluginLatch;
	private static final Object mLock = new Object();
	

	/**
	 * Returns null whenever no send is running, so callers must check before using it.
	 */
	public static CountDownLatch getSignalPluginLatch() {
		return mSignalPluginLatch;
	}

	
	/**
	 * This is triggered by a cordova.exec call from JavaScript.
	 * 
	 * @param action the type of request we're being asked to perform
	 * @param optionsArray an array of parameters for the request
	 */
	@Override
	public boolean performAction(String action, JSONArray optionsArray) throws JSONException {
		AppLogger.logDebug(TAG,"Perform actions on Hybrid Response:"+optionsArray);
		// Index 0 holds a JSON object string with the analytics fields, including "action"; index
		// 1 holds the order details as JSON. Both are parsed before the action is checked, so
		// malformed JSON throws JSONException for any action.
		String screenName = optionsArray.getString(0);
		final JSONObject orderDetails = new JSONObject(optionsArray.getString(1));
		JSONObject analyticsObject = new JSONObject(screenName);
		if (screenName != null && action.equals(ACTION_SEND_SIGNAL_ANALYTICS)) {
			HashMap<String, String> signalMap = new HashMap<String, String>();
			signalMap = (HashMap<String, String>) UtilityMethods.jsonToMap(analyticsObject);
			// The "action" field names the event and is removed so that it is not forwarded as a
			// data field.
			final String event = signalMap.get("action");
			signalMap.remove("action");
			if (event.equals("remove_from_cart")) {
				if (!TextUtils.isEmpty(signalMap.get("product_name"))) {
					// Product names can arrive HTML-encoded. Decoding gives plain text, e.g. "Tom
					// &amp; Co" becomes "Tom & Co".
					signalMap.put("product_name", Html.fromHtml(signalMap.get("product_name")).toString());
				}
			} else if (event.equals("order_confirmation")) {
				// Example: "[12|34]" becomes "[" + SHA-256 of "12" + "|" + SHA-256 of "34" + "]";
				// a missing value or the text "null" becomes an empty string.
				signalMap.put("pageData.orderConfirmation.melvivexCashIDs", applyHashOnOrderConfirmationField(signalMap.get("pageData.orderConfirmation.melvivexCashIDs")));
				signalMap.put("giftcard_id", applyHashOnOrderConfirmationField(signalMap.get("giftcard_id")));
				// An empty order-details object skips this block; a non-empty one must contain
				// "salesAlertEmail", or getBoolean throws. Signed-in users get only the flag,
				// while signed-out users with an email get the hashed email and no flag.
				if (orderDetails.length() > 0 && orderDetails.getBoolean("salesAlertEmail")) {
					if(MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserSignInStatus()) {
						signalMap.put("salesAlertEmail", String.valueOf(orderDetails.getBoolean("salesAlertEmail")));
					} else if (!TextUtils.isEmpty(orderDetails.getString("email"))) {
						addSalesAlertEmail(signalMap, orderDetails.getString("email"));
					}
				}
			} else if (event.equals("sale_alert_email")) {
				if (orderDetails.length() > 0 && orderDetails.getBoolean("salesAlertEmail")) {
					signalMap.put("salesAlertEmail", String.valueOf(orderDetails.getBoolean("salesAlertEmail")));
				}
			}

			// Order tracking also goes straight to ZaldeNex when the feature is on and this is the
			// confirmation page.
			if (isIncludeTFSignal(signalMap)){
				setDirectTFRequest(signalMap);
			}

			// The direct ZaldeNex call above runs on the calling thread and finishes before this
			// send is queued.
			sendSignalAnalytics(event, signalMap, action);

		}
		return true;
	}	

	/**
	 * Writes three digests of the same email under separate keys; the plain email is not put in
	 * the map.
	 */
	private void addSalesAlertEmail(HashMap<String, String> signalMap, String email) {
		signalMap.put("sale_alert_emailHashMD5", UtilityMethods.getMd5Hash(email));
		signalMap.put("sale_alert_emailHashSHA1",
				UtilityMethods.getSha1Hash(email));
		signalMap.put("sale_alert_emailHashSHA256",UtilityMethods.getSha256Hash(email));
	}

	/**
	 * Returns "" for empty or "null" input and "N/A" unchanged. Otherwise it strips the brackets
	 * only when both are present, hashes each "|"-separated part with SHA-256, joins the hashes
	 * with "|" and wraps the result in brackets.
	 */
	private String applyHashOnOrderConfirmationField(String orderConfirmationField) {
		String melvivexCashIdHash = "";
		if (!TextUtils.isEmpty(orderConfirmationField) && !orderConfirmationField.equals("null")) {
			if (orderConfirmationField.equals("N/A")) {
				melvivexCashIdHash = orderConfirmationField;
			} else {
				if (orderConfirmationField.contains(OPENING_SQUARE_BRACKET) && orderConfirmationField.contains(CLOSING_SQUARE_BRACKET)) {
					orderConfirmationField = orderConfirmationField.replace(OPENING_SQUARE_BRACKET, "");
					orderConfirmationField = orderConfirmationField.replace(CLOSING_SQUARE_BRACKET, "");
				}
				melvivexCashIdHash += OPENING_SQUARE_BRACKET;
				if (orderConfirmationField.contains(CONNECTING_CHARACTER)) {
					// The pipe is escaped because split takes a regular expression, where an
					// unescaped "|" would split between every character. Trailing empty parts are
					// dropped, so "12|" yields the single part "12".
					String[] numbersAfterSplit = orderConfirmationField.split("\\" + CONNECTING_CHARACTER);
					if (numbersAfterSplit != null) {
						StringBuffer finalNumber = new StringBuffer();
						for (int i = 0; i < numbersAfterSplit.length; i++) {
							finalNumber.append(UtilityMethods.getSha256Hash(numbersAfterSplit[i]));
							finalNumber.append(CONNECTING_CHARACTER);
						}
						// Deletes the separator that the loop appends after the last hash.
						if (finalNumber.toString().contains(CONNECTING_CHARACTER)) {
							finalNumber.replace(finalNumber.lastIndexOf(CONNECTING_CHARACTER),
									finalNumber.lastIndexOf(CONNECTING_CHARACTER) + 1, "");
						}
						melvivexCashIdHash += finalNumber;
					}
				} else {
					melvivexCashIdHash += UtilityMethods.getSha256Hash(orderConfirmationField);
				}
				melvivexCashIdHash += CLOSING_SQUARE_BRACKET;
			}
		}
		return melvivexCashIdHash;
	}

	/**
	 * Sends the signal analytics data and waits for it to complete before sending the plugin result.
	 *
	 * @param event - event name.
	 * @param signalMap - signal map.
	 * @param action - action from analytics plugin
	 */
	private void sendSignalAnalytics(final String event, final HashMap<String, String> signalMap, final String action) {
		AppLogger.logDebug(TAG,String.format("Sending Updated signal Analytics: %s", signalMap));
		// Running on the Cordova thread pool keeps the sending work off the thread that called
		// performAction. The lock lets only one send use the shared latch at a time.
		cordova.getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				synchronized (mLock) {
					mSignalPluginLatch = new CountDownLatch(1);
					SignalUtil.sendSignalData(event, signalMap); mSignalPluginLatch.countDown();
					try {
						AppLogger.logDebug(TAG, "waiting for values sent compelete signal from SignalUtil");
						mSignalPluginLatch.await();
					} catch (InterruptedException e) {
						e.printStackTrace();
						// Restores the interrupt flag so that the check below reports an error
						// instead of success.
						Thread.currentThread().interrupt();
					}
					mSignalPluginLatch = null;
					AppLogger.logDebug(TAG, "Signal data sent. Sending plugin result now");

					// Thread.interrupted also clears the flag before the pool thread is reused.
					if (Thread.interrupted()) {
						sendError(action);
					} else {
						sendSuccess(action);
					}
				}
			}
		});

	}

	/**
	 * Checks if the toggle to send the analytics data to ZaldeNex is enabled and the page is the confirmation page.
	 *
	 * @param signalMap - signal map.
	 * @return boolean decide if zaldeNex is included or not
	 */
	private static boolean isIncludeTFSignal(@NonNull final Map<String, String> signalMap){

		// Returns true only when the config is loaded, the feature is enabled and the page type
		// matches. A missing page type is logged as an error and returns false.
		ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getConfig();
		if (config != null && config.isFeatureZaldeNexEnabled()){
			if (signalMap.containsKey("pageData.pageDetails.pageType")){
				String pageType = signalMap.get("pageData.pageDetails.pageType");
				// The comparison ignores case, so "confirmation" and "Confirmation" both match the
				// screen title.
				if (pageType != null && pageType.equalsIgnoreCase(HybridScreen.CONFIRMATION.getScreenTitle())){
					return true;
				}
			} else {
				AppLogger.logError(TAG,"Missing Page Type From Analytics Call!");
			}
		}
		return false;
	}

	/**
	 * Fires/Sends a direct order tracking request to ZaldeNex.
	 * @param signalMap - signal map.
	 */
	private static void setDirectTFRequest(@NonNull final Map<String, String> signalMap){

		// Either ID is null when its key is absent and is passed on as null.
		String customerId = signalMap.get("pageData.customerDetails.customerID");
		String orderId = signalMap.get("pageData.orderConfirmation.orderID");

		AppLogger.logDebug(TAG,String.format("Sending Direct TF call with OrderConfirmation. Customer: %s, Order UID: %s.", customerId, orderId));

		TFAPI api = new TFAPI();
		api.trackOrder(orderId,customerId);

	}
}
