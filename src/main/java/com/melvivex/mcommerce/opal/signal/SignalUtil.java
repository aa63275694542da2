/*
 * Builds analytics events from wallet items, store lookups, cart additions and notification opens,
 * and publishes them through a lazily created Tracker. Every send passes through sendSignalData,
 * which merges the common fields from getAllPagesHashMap (customer state, hashed identifiers, OS
 * version, stored advertising id, timestamp) into the caller's map before publishing. The tracker,
 * Wi-Fi connection info and auth helper are static fields shared by all methods and created on
 * first use, so no call order is required. initializeSignal also starts the background
 * advertising-id fetch whose result the common fields later read from preferences. Wallet status
 * strings come from getWalletItemStatus, which both the add and view events reuse.
 */
package com.melvivex.mcommerce.opal.signal;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.zenrirel.serverdirect.api.ZenriRel;
import com.zenrirel.serverdirect.api.Tracker;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.util.auth.AuthUtil;
import com.melvivex.mcommerce.opal.common.values.ConstantValues;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.notifications.NotificationVo;
import com.melvivex.wallet.model.common.WalletItem;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import static com.melvivex.mcommerce.opal.common.util.UtilityMethods.getCurrentTimeStamp;
import static com.melvivex.mcommerce.opal.common.util.UtilityMethods.replaceNullWithEmptyString;
import static com.melvivex.mcommerce.opal.common.util.UtilityMethods.sha1;
import static com.melvivex.mcommerce.opal.common.util.UtilityMethods.sha256;

public class SignalUtil {

	/**
	 * Shared publisher for every event; created on first use by initialzeTrackerInstance and
	 * rebuilt by updateTracker.
	 */
	private static Tracker mTracker;
	/**
	 * Captured once and then reused for every event's hashed_mac; assignments happen only while it
	 * is null, so later network changes are not picked up.
	 */
	private static WifiInfo mWInfo;
	private static AuthUtil mAuthUtil;

	/**
	 * Eager setup of the shared state; each piece is skipped if already present, so repeated calls
	 * only restart the advertising-id fetch.
	 */
	public static void initializeSignal() {
		if (mTracker == null)
			initialzeTrackerInstance();
		WifiManager wifiManager = (WifiManager) MelvivexPhoneApplication.getInstance().getSystemService(
				Context.WIFI_SERVICE);
		if (mWInfo == null)
			mWInfo = wifiManager.getConnectionInfo();
		// Runs asynchronously, so events sent right after this call still carry whatever
		// advertising id preferences held before.
		getGoogleAdId();
	}

	/**
	 * The tracker key comes from a string resource, so changing the destination needs no code
	 * change here.
	 */
	private static void initialzeTrackerInstance() {
		mTracker = ZenriRel.getInstance(MelvivexPhoneApplication.getInstance()).getTracker(
				MelvivexPhoneApplication.getInstance().getString(R.string.key_signal));
	}

	/**
	 * This method will take event name and trackingData and send it to signal.
	 * 
	 * @param eventName
	 * @param trackingData
	 * @throws NullPointerException
	 */
	public static void sendSignalData(String eventName, HashMap<String, String> trackingData)
			throws NullPointerException {
		// Lazy creation lets callers send without calling initializeSignal first.
		if (mTracker == null)
			initialzeTrackerInstance();
		// Logs only the caller's own fields, because the common fields are merged afterwards.
		if (ConstantValues.APP_DEBUG) {

			for (Map.Entry<String, String> entry : trackingData.entrySet()) {
				Logger.debug(SignalUtil.class.getName(), entry.getKey() + "=" + entry.getValue());
			}
		}
		// putAll overwrites caller entries with the same key, so common fields such as customer_id
		// always win over event-specific ones.
		trackingData.putAll(getAllPagesHashMap());

		mTracker.publish(eventName, trackingData);
	}

	/**
	 * This Method will return all common data which we have to send to Signal
	 * every time.
	 * 
	 * @return
	 */
	public static HashMap<String, String> getAllPagesHashMap() {
		// The auth helper and connection info are created here too, because this method is public
		// and may run before any send or initialization.
		if (mAuthUtil == null)
			mAuthUtil = AuthUtil.getInstance(MelvivexPhoneApplication.getInstance());
		if (mWInfo == null) {
			WifiManager wifiManager = (WifiManager) MelvivexPhoneApplication.getInstance()
					.getSystemService(Context.WIFI_SERVICE);
			mWInfo = wifiManager.getConnectionInfo();

		}
		HashMap<String, String> signalDataHash = new HashMap<String, String>();

		// A signed-out user yields an empty customer_id rather than a missing key.
		signalDataHash.put("customer_id", replaceNullWithEmptyString(mAuthUtil.getSignedInUserID()));
		signalDataHash.put("hashed_mac", sha256(mWInfo.getMacAddress()));
		// Signed-out users get only the two status fields; signed-in users also get loyalty_id and
		// the email as both SHA-256 and SHA-1 hashes.
		if (!mAuthUtil.isUserSignedIn()) {
			signalDataHash.put("customer_status", "New Customer");
			signalDataHash.put("is_logged_in", String.valueOf(false));
		} else {
			signalDataHash.put("customer_status", "Current Customer");
			signalDataHash.put("is_logged_in", String.valueOf(true));
			signalDataHash.put("loyalty_id", replaceNullWithEmptyString(mAuthUtil.getLoyaltyIDFromPref()));
			signalDataHash.put("email_sha256", sha256(mAuthUtil.getSignedInUserEmailFromPref()));
			signalDataHash.put("email_sha1", sha1(mAuthUtil.getSignedInUserEmailFromPref()));
		}
		signalDataHash.put("OsVersion", replaceNullWithEmptyString(Build.VERSION.RELEASE));
		// Reads the id that getGoogleAdId saved; empty until that thread has stored one.
		signalDataHash.put("DeviceId", replaceNullWithEmptyString(MelvivexPhoneApplication.getInstance()
				.getMelvivexPref().getGoogleAdId()));

		signalDataHash.put("melvivex_timestamp", getCurrentTimeStamp());
		return signalDataHash;
	}

	/**
	 * Maps the item's type code, compared case-insensitively, to an event name and type-specific
	 * fields, then adds shared date and status fields. Any type code not matched by the first
	 * three branches is reported as loyalty cash.
	 */
	public static void sendWalletDataToSignal(WalletItem walletResponseContainer) {
		if (walletResponseContainer != null) {
			HashMap<String, String> analyticsHash = new HashMap<String, String>();
			String eventName;
			String statusType = null;
			String supcItemId = walletResponseContainer.getId();
			if (walletResponseContainer.getTypeCode().equalsIgnoreCase("kohlscash")) {
				eventName = "wallet_added_melvivex_cash";
				// Melvivex cash, gift card and loyalty ids are sent as SHA-256 hashes. Offer ids are
				// sent as is.
				analyticsHash.put("melvivex_cash_id", sha256(supcItemId));
				analyticsHash.put("melvivex_cash_amount",
						replaceNullWithEmptyString(walletResponseContainer.getValue()));
				// Only the cash and offer branches compute a status; gift cards and the fallback
				// leave it null, which becomes an empty status_type.
				statusType = getWalletItemStatus(walletResponseContainer);

			} else if (walletResponseContainer.getTypeCode().equalsIgnoreCase("offer")) {
				eventName = "wallet_added_offer";
				analyticsHash.put("offer_id", replaceNullWithEmptyString(supcItemId));
				analyticsHash.put("promo_code",
						replaceNullWithEmptyString(walletResponseContainer.getPromoCode()));
				analyticsHash.put("offer_amount",
						replaceNullWithEmptyString(walletResponseContainer.getValue()));
				statusType = getWalletItemStatus(walletResponseContainer);

			} else if (walletResponseContainer.getTypeCode().equalsIgnoreCase("giftcard")) {
				eventName = "wallet_added_gift_card";
				analyticsHash.put("gift_card_id", sha256(supcItemId));
				analyticsHash.put("gift_card_amount",
						replaceNullWithEmptyString(walletResponseContainer.getValue()));

			} else {
				eventName = "wallet_added_loyalty_cash";
				analyticsHash.put("loylaty_cash_id", sha256(supcItemId));
				analyticsHash.put("loyalty_cash_amount",
						replaceNullWithEmptyString(walletResponseContainer.getValue()));

			}
			// Dates are epoch milliseconds and are sent as seconds; a value of 0 means no date and
			// the key is left out. Example: 1500000000000 becomes "1500000000".
			long startDate = Long.valueOf(walletResponseContainer.getEffectiveStartDate());
			if (startDate != 0) {

				analyticsHash.put("available_date",
						replaceNullWithEmptyString(String.valueOf(startDate / 1000)));
			}
			long endDate = Long.valueOf(walletResponseContainer.getEffectiveEndDate());
			if (endDate != 0) {

				analyticsHash.put("end_date", replaceNullWithEmptyString(String.valueOf(endDate / 1000)));
			}
			analyticsHash.put("status_type", replaceNullWithEmptyString(statusType));
			sendSignalData(eventName, analyticsHash);

		}
	}

	/**
	 * Returns null when the type code matches none of the branches. Cash and loyalty items are
	 * judged on US/Central calendar days, offers on a clock shifted by the time-zone difference,
	 * and gift cards by balance only.
	 */
	public static String getWalletItemStatus(WalletItem walletResponseContainer) {
		String statusType = null;
		// if the wallet item belongs to "kohlscash" or "Loyalty" type, then
		// check its status here.
		if (walletResponseContainer.getTypeCode().equalsIgnoreCase("kohlscash")
				|| (walletResponseContainer.getTypeCode().equalsIgnoreCase("Loyalty"))) {
			Calendar calendarCurrent = Calendar.getInstance();
			Calendar calendarStart;
			Calendar calendarExpired;
			String status = null;

			TimeZone tzMelvivex;
			// Central Timezone
			tzMelvivex = TimeZone.getTimeZone("US/Central");
			calendarStart = Calendar.getInstance(tzMelvivex);
			calendarStart.setTimeInMillis(Long.valueOf(walletResponseContainer.getEffectiveStartDate()));
			calendarExpired = Calendar.getInstance(tzMelvivex);
			calendarExpired.setTimeInMillis(Long.valueOf(walletResponseContainer.getEffectiveEndDate()));
			// Moves expiry to 23:59 of its US/Central day, keeping seconds and milliseconds, so
			// the item stays valid through its whole last day.
			calendarExpired.set(calendarExpired.get(Calendar.YEAR), calendarExpired.get(Calendar.MONTH),
					calendarExpired.get(Calendar.DATE), 23, 59);
			// Expiry is tested before start, so an item whose window has fully passed reads
			// Expired even if its start lies later.
			if (calendarExpired.getTime().before(calendarCurrent.getTime())) {
				status = "Expired";
			} else if (calendarStart.getTime().after(calendarCurrent.getTime())) {
				status = "Pending";
			} else {
				// Within its date window, a kohlscash or loyalty item with a missing value or a
				// value of 0 or less counts as Redeemed.
				if (TextUtils.isEmpty(walletResponseContainer.getValue())
						|| Double.valueOf(walletResponseContainer.getValue()) <= 0)
					status = "Redeemed";
				else
					status = "Available";
			}
			statusType = status;
		} else if (walletResponseContainer.getTypeCode().equalsIgnoreCase("offer")) {
			// get the default TimeZone
			TimeZone tzCurrent = TimeZone.getDefault();
			// offset of US/Central relative to the default timezone, in
			// milliseconds
			TimeZone tzMelvivex = TimeZone.getTimeZone("US/Central");
			// getDSTSavings gives the zone's DST amount whether or not DST is in effect now.
			// Example with a UTC default zone: -21600000 - 0 + (3600000 - 0) = -18000000, so the
			// current time minus this offset is five hours ahead.
			long timeZoneOfferOffset = tzMelvivex.getRawOffset() - tzCurrent.getRawOffset()
					+ (tzMelvivex.getDSTSavings() - tzCurrent.getDSTSavings());

			// offers lasting less than one day are short-term offers
			if ((Long.valueOf(walletResponseContainer.getEffectiveEndDate()) - Long
					.valueOf(walletResponseContainer.getEffectiveStartDate())) < 86400000L) {
				walletResponseContainer.setShortTermOffer(true);
			}

			// if normal offer has been expired
			if ((!walletResponseContainer.isShortTermOffer() && Long.valueOf(walletResponseContainer
					.getEffectiveEndDate()) < System.currentTimeMillis() - timeZoneOfferOffset)
					// OR short term offer has been expired
					|| (walletResponseContainer.getTypeCode().equalsIgnoreCase("offer")
							&& walletResponseContainer.isShortTermOffer() && (Long
							.valueOf(walletResponseContainer.getEffectiveEndDate()) < System
							.currentTimeMillis()))) {
				statusType = "Expired";
			}

			// if short-term offer is in Pending state
			else if ((walletResponseContainer.isShortTermOffer() && Long
					.valueOf(walletResponseContainer.getEffectiveStartDate()) > System
					.currentTimeMillis())
					// OR normal offer is in pending state
					|| (walletResponseContainer.getTypeCode().equalsIgnoreCase("offer")
							&& !walletResponseContainer.isShortTermOffer() && (Long
							.valueOf(walletResponseContainer.getEffectiveStartDate()) > System
							.currentTimeMillis() - timeZoneOfferOffset))) {
				statusType = "Pending";
			}

			else if (!TextUtils.isEmpty(walletResponseContainer.getSupcUsed())
					&& (walletResponseContainer.getSupcUsed().equals("SUPC-REDEEMED"))) {
				statusType = "Redeemed";
			} else {
				statusType = "Available";
			}
		} else if (walletResponseContainer.getTypeCode().equalsIgnoreCase("giftcard")) {
			// Gift cards ignore dates: an empty balance or one of 0 or less is Redeemed.
			if (TextUtils.isEmpty(walletResponseContainer.getValue())
					|| Double.valueOf(walletResponseContainer.getValue()) <= 0)
				statusType = "Redeemed";
			else
				statusType = "Available";
		}
		return statusType;
	}

	/**
	 * A store-locator event carries the zip code as well as the store id; a store-details event
	 * carries only the id.
	 */
	public static void sendStoreDetailsDataToSignal(boolean isStoreLocatorEvent, String storeZipCode,
			String storeId) {
		HashMap<String, String> analyticsHash = new HashMap<String, String>();
		analyticsHash.put("store_id", replaceNullWithEmptyString(storeId));
		if (isStoreLocatorEvent) {
			analyticsHash.put("zip_code", replaceNullWithEmptyString(storeZipCode));
			sendSignalData("browse_store_locator", analyticsHash);
		} else {
			sendSignalData("browse_store_details", analyticsHash);
		}
	}

	public static void sendAddToBagForGiftItemToSignal(ProductDetailVO.Payload.Product product, String sku,
			String skuQuantity, boolean isPickupInStoreSelected) {

		HashMap<String, String> analyticsHash = new HashMap<String, String>();

		analyticsHash.put("product_id", replaceNullWithEmptyString(product.getWebID()));
		analyticsHash.put("bopus_ind",
				replaceNullWithEmptyString(String.valueOf(isPickupInStoreSelected)));
		analyticsHash.put(
				"cart_id",
				replaceNullWithEmptyString(MelvivexPhoneApplication.getInstance().getMelvivexPref()
						.getCartID()));
		analyticsHash.put("product_sku", replaceNullWithEmptyString(sku));
		// Html.fromHtml strips markup and decodes entities in the title, so the plain text is
		// sent.
		analyticsHash.put("product_name",
				replaceNullWithEmptyString(Html.fromHtml(product.getProductTitle()).toString()));
		analyticsHash.put("sku_qty", replaceNullWithEmptyString(skuQuantity));
		sendSignalData("add_to_cart", analyticsHash);
	}

	/**
	 * Runs on a new thread because getAdvertisingIdInfo blocks and throws if called on the main
	 * thread. Errors are swallowed, so preferences keep their previous id when Play services are
	 * unavailable.
	 */
	public static void getGoogleAdId() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					AdvertisingIdClient.Info adInfo = AdvertisingIdClient
							.getAdvertisingIdInfo(MelvivexPhoneApplication.getInstance());

					if (adInfo != null) {
						MelvivexPhoneApplication.getInstance().getMelvivexPref().saveGoogleAdId(adInfo.getId());
					}
				} catch (IOException | GooglePlayServicesNotAvailableException
						| GooglePlayServicesRepairableException e) {

				}

			}
		});
		thread.start();
	}

	/**
	 * Sends one viewed_wallet_item event whose value is a bracketed, pipe-separated summary.
	 * Example for an offer with id "A1", status Available, start 1500000000000, end 0, balance
	 * "10": "[A1|Available|1500000000|NA|10]".
	 */
	public static void sendWalletViewDataToSignal(WalletItem walletItem) {
		if (walletItem != null) {

			HashMap<String, String> analyticsHash = new HashMap<String, String>();
			final String SQUARE_BRACKET_OPEN = "[";
			final String SQUARE_BRACKET_CLOSE = "]";
			final String PIPE = "|";
			String statusType;
			String id;
			String availableStartDate;
			String availableEndDate;
			String balance;
			id = walletItem.getId();
			long startDate = Long.valueOf(walletItem.getEffectiveStartDate());
			long endDate = Long.valueOf(walletItem.getEffectiveEndDate());
			if (startDate != 0) {
				availableStartDate = String.valueOf(startDate / 1000);
			} else {
				availableStartDate = "NA";
			}

			if (endDate != 0) {
				availableEndDate = String.valueOf(endDate / 1000);
			} else {
				availableEndDate = "NA";
			}

			balance = (walletItem.getValue());
			// Type codes here are compared case-sensitively, unlike in sendWalletDataToSignal; an
			// unmatched code still sends the event with only the common fields.
			if (walletItem.getTypeCode().equals("offer")) {

				statusType = getWalletItemStatus(walletItem);

				StringBuilder offer = new StringBuilder(1024);
				offer.append(SQUARE_BRACKET_OPEN);
				// Empty id, status and balance drop their segment and pipe entirely, while the
				// date segments always appear, using "NA" for a zero date.
				offer.append(TextUtils.isEmpty(id) ? "" : id);
				offer.append(TextUtils.isEmpty(statusType) ? "" : PIPE + statusType);
				offer.append(PIPE + availableStartDate);
				offer.append(PIPE + availableEndDate);
				offer.append(TextUtils.isEmpty(balance) ? "" : PIPE + balance);
				offer.append(SQUARE_BRACKET_CLOSE);

				analyticsHash.put("offer", replaceNullWithEmptyString(offer.toString()));
			}

			else if (walletItem.getTypeCode().equals("kohlscash")) {
				statusType = getWalletItemStatus(walletItem);
				StringBuilder Melvivex_cash = new StringBuilder(1024);
				Melvivex_cash.append(SQUARE_BRACKET_OPEN);
				// Cash ids are hashed before sending, while offer ids go out as is.
				Melvivex_cash.append((TextUtils.isEmpty(id)) ? "" : sha256(id));
				Melvivex_cash.append((TextUtils.isEmpty(statusType)) ? "" : PIPE + statusType);
				Melvivex_cash.append((PIPE + availableStartDate));
				Melvivex_cash.append((PIPE + availableEndDate));
				Melvivex_cash.append(TextUtils.isEmpty(balance) ? "" : PIPE + balance);
				Melvivex_cash.append(SQUARE_BRACKET_CLOSE);

				analyticsHash.put("melvivex_cash", replaceNullWithEmptyString(Melvivex_cash.toString()));
			}

			else if (walletItem.getTypeCode().equals("giftcard")) {

				// Gift cards have no status segment, so their summary holds only the hashed id,
				// the two dates and the balance.
				StringBuilder gift_card = new StringBuilder(1024);
				gift_card.append(SQUARE_BRACKET_OPEN);
				gift_card.append(TextUtils.isEmpty(id) ? "" : sha256(id));
				gift_card.append((PIPE + availableStartDate));
				gift_card.append((PIPE + availableEndDate));
				gift_card.append(TextUtils.isEmpty(balance) ? "" : PIPE + balance);
				gift_card.append(SQUARE_BRACKET_CLOSE);
				analyticsHash.put("gift_card", replaceNullWithEmptyString(gift_card.toString()));

			}

			sendSignalData("viewed_wallet_item", analyticsHash);
		}

	}

	/**
	 * Produces "hash|balance" when a balance is given, otherwise the hashed id alone.
	 */
	public static void sendLoyaltyViewDataToSignal(String loyaltyId, String availableBalance) {
		HashMap<String, String> analyticsHash = new HashMap<String, String>();
		String hashedLoyaltyId = sha256(loyaltyId);
		analyticsHash.put(
				"loyalty_cash",
				replaceNullWithEmptyString(!TextUtils.isEmpty(availableBalance) ? (hashedLoyaltyId + "|" + availableBalance)
						: hashedLoyaltyId));
		sendSignalData("viewed_wallet_item", analyticsHash);
	}

	/**
	 * Only "offer" and "kc" item types, compared case-insensitively, produce an event; anything
	 * else, or a null object, sends nothing.
	 */
	public static void sendNotificationDataToSignal(NotificationVo notificationVo) {
		HashMap<String, String> analyticsHash = new HashMap<String, String>();
		if (notificationVo != null) {
			String notificationType = null;
			String notifPushItemId = null;
			if (!TextUtils.isEmpty(notificationVo.getItemType())
					&& (notificationVo.getItemType()).equalsIgnoreCase("offer")) {
				notificationType = "Offer";
				notifPushItemId = !TextUtils.isEmpty(notificationVo.getItemId()) ? notificationVo
						.getItemId() : "";
			} else if (!TextUtils.isEmpty(notificationVo.getItemType())
					&& (notificationVo.getItemType()).equalsIgnoreCase("kc")) {
				notificationType = "Melvivex Cash";
				// Cash ids are hashed, whereas offer ids are sent unchanged.
				notifPushItemId = !TextUtils.isEmpty(notificationVo.getItemId()) ? sha256(notificationVo
						.getItemId()) : "";
			}
			if (!TextUtils.isEmpty(notificationType)) {
				analyticsHash.put("notification_type", notificationType);
				// push_item_id is left out entirely when the item id is empty, rather than sent
				// blank.
				if (!TextUtils.isEmpty(notificationVo.getItemId())) {
					analyticsHash.put("push_item_id", notifPushItemId);
				}
				sendSignalData("notification_open", analyticsHash);
			}
		}

	}

	/**
	 * An empty type sends nothing. The notification text is attached only for the one named type,
	 * and only when that text is non-empty.
	 */
	public static void sendOtherNotificationDataToSignal(String otherNotifications, String notification_text) {
		if (!TextUtils.isEmpty(otherNotifications)) {
			HashMap<String, String> analyticsHash = new HashMap<String, String>();
			if (otherNotifications.equalsIgnoreCase("Digby Notification")) {
				if (!TextUtils.isEmpty(notification_text))
					analyticsHash.put("notification_text", notification_text);
			}
			analyticsHash.put("notification_type", otherNotifications);
			sendSignalData("notification_open", analyticsHash);
		}

	}

	/**
	 * Rebuilds the tracker when one exists, for example after the key resource may have changed;
	 * otherwise it performs full initialization, including the advertising-id fetch.
	 */
	public static void updateTracker() {
		if (mTracker != null) {
			initialzeTrackerInstance();
		} else {
			initializeSignal();
		}
		
	}

}
