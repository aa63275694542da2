/*
 * Sends named app events to Apptentive after attaching custom person data chosen for each event.
 * trackEvent and trackEventDelayed record the event as the only entry on a shared static stack.
 * They then check that the application, its configuration manager and its config exist and that
 * the Apptentive feature flag is on. If so, they build attributes through buildEventAttributes,
 * push each pair with addCustomPersonData and call engage. Each add helper reads session,
 * preference, auth, store, push or Wi-Fi state and writes one or two fixed keys into the map, and
 * failures go to Crashlytics instead of propagating.
 */
package analytics.apptentive;

import android.os.Handler;
import android.text.TextUtils;

import com.apptentive.android.sdk.Apptentive;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppUtils;
import com.melvivex.mcommerce.opal.common.util.NetworkUtils;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.urbanairship.UAirship;

import session.SessionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public abstract class AnalyticsTracker {
    /**
     * Holds at most one entry, because both tracking methods clear it before pushing, so it
     * reflects only the latest event passed to either of them.
     */
    private static final Stack<String> eventStack = new Stack<>();

    /**
     * Package-visible entry to the per-event attribute builder, and both tracking paths go through
     * it.
     */
    static Map<String, String> attributesForEvent(String event) {
        return buildEventAttributes(event);
    }

    // Collects the Apptentive custom person data that is sent along with the given event.
    private static Map<String, String> buildEventAttributes(String event) {
        HashMap<String, String> attributes = new HashMap<>();
        // Unlisted event names fall to default and give an empty map, so engage still runs but no
        // person data is added. For example, "homepage" runs nine helpers and gives nine keys,
        // from "Rewards Indicator" to "In Store", while "BagIcon" gives only the two card keys.
        switch (event) {
            case "hamburgerTools":
            case "bralerio_triggered":
                addStoreWifiStatus(attributes);
                break;
            case "acctKR":
                addRewardsIndicator(attributes);
                break;
            case "hamburgerAcct":
                addRewardsId(attributes);
                addEmail(attributes);
                addMyStoreStatus(attributes);
                break;
            case "coDeliveryContPymnt":
            case "gcoReviewPlaceOrder":
            case "gcoDeliveryContPymnt":
            case "coPymntReviewOrdr":
            case "gcoPymntReviewOrdr":
            case "coReviewPlaceOrder":
                addSignedInStatus(attributes);
                addAtgId(attributes);
                addEmail(attributes);
                addPushStatus(attributes);
                break;
            case "bagApplyPromos":
                addSignedInStatus(attributes);
                break;
            case "homepage":
                addRewardsIndicator(attributes);
                addSignedInStatus(attributes);
                addRewardsId(attributes);
                addEmail(attributes);
                addMyStoreStatus(attributes);
                addPushStatus(attributes);
                addStoreWifiStatus(attributes);
                addAtgId(attributes);
                addInStoreStatus(attributes);
                break;
            case "RewardsBarcodeTap":
                addInStoreStatus(attributes);
                break;
            case "hpVisualNavWallet":
                addRewardsIndicator(attributes);
                addSignedInStatus(attributes);
                addStoreWifiStatus(attributes);
                addCardAttributes(attributes);
                addInStoreStatus(attributes);
                break;
            case "hamburger_StoreTools":
                addInStoreStatus(attributes);
                break;
            case "loyalty":
                addRewardsIndicator(attributes);
                break;
            case "walletOffers":
                addSignedInStatus(attributes);
                addStoreWifiStatus(attributes);
                addCardAttributes(attributes);
                addInStoreStatus(attributes);
                break;
            case "hamburgerOffers":
                addCardAttributes(attributes);
                addInStoreStatus(attributes);
                break;
            case "hamburgerWallet":
                addCardAttributes(attributes);
                addInStoreStatus(attributes);
                break;
            case "BagIcon":
                addCardAttributes(attributes);
                break;
            case "bagCheckoutButton":
                addSignedInStatus(attributes);
                addAtgId(attributes);
                break;
            default:
                break;
        }

        return attributes;
    }

    public static void trackEvent(final String event) {
        // Clearing before pushing keeps the stack at one element, and this happens even when
        // Apptentive is disabled.
        eventStack.clear();
        eventStack.push(event);

        // The links are null-checked in order, so the feature flag is read only once the
        // application, configuration manager and config all exist. If any check fails, nothing is
        // sent.
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationManager() != null && MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication.getConfig().isFeatureApptentiveEnabled()) {
            try {
                Map<String, String> attributes = attributesForEvent(event);
                if (!attributes.isEmpty()) {
                    for (String key : attributes.keySet()) {
                        // Person data is added before engage, so these values are already set when
                        // the event is engaged.
                        Apptentive.addCustomPersonData(key, attributes.get(key).toString());
                    }
                }

                Apptentive.engage(MelvivexPhoneApplication.getContext(), event);
            } catch (Exception e1) {
                // Any exception is recorded and swallowed rather than thrown to the caller. This
                // includes one from a helper reading a missing component, or from toString on a
                // null attribute value.
                FirebaseCrashlytics.getInstance().recordException(e1);
            }
        }
    }

    private static void addAtgId(Map<String, String> attributes) {
        if (SessionManager.getInstance(MelvivexPhoneApplication.getInstance().getApplicationContext()).isSignedIn()) {
            attributes.put("ATG ID", SessionManager.getInstance(MelvivexPhoneApplication.getInstance().getApplicationContext()).getAtgId());
        } else {
            // The literal text "null" marks an absent value here and in the other helpers, so
            // every listed key is always present in the map.
            attributes.put("ATG ID", "null");
        }

    }

    // A screen-specific (custom) event; sent the same way as trackEvent.
    public static void trackCustomEvent(final String event) {
        trackEvent(event);
    }

    // Like trackEvent, but sends the event to Apptentive after a 3 second delay.
    public static void trackEventDelayed(final String event) {
        // Same bookkeeping as trackEvent, done at once rather than when the delayed send runs.
        eventStack.clear();
        eventStack.push(event);

        // The feature flag is checked now and is not checked again when the runnable fires 3000 ms
        // later.
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationManager() != null && MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication.getConfig().isFeatureApptentiveEnabled()) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String, String> attribute = AnalyticsTracker.attributesForEvent(event);
                        if (!attribute.isEmpty()) {
                            for (String key : attribute.keySet()) {
                                Apptentive.addCustomPersonData(key, attribute.get(key).toString());
                            }
                        }

                        Apptentive.engage(MelvivexPhoneApplication.getContext(), event);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                }
            }, 3000L);
        }
    }

    private static void addEmail(Map<String, String> attributes) {
        // Stores the auth component's email, or "null" when it is null or empty, since
        // TextUtils.isEmpty covers both cases.
        if (!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAuthComponent().getEmail()) && MelvivexPhoneApplication.getInstance().getAuthComponent().getEmail().length() > 0) {
            attributes.put("email address", MelvivexPhoneApplication.getInstance().getAuthComponent().getEmail());
        } else {
            attributes.put("email address", "null");
        }

    }

    private static void addInStoreStatus(Map<String, String> attributes) {
        // A broken geofence is reported as the user being in the store.
        if (MelvivexPhoneApplication.getInstance().getPreferenceHelper().isGeoFenceBroken()) {
            attributes.put("In Store", "yes");
        } else {
            attributes.put("In Store", "no");
        }

    }

    private static void addCardAttributes(Map<String, String> attributes) {
        if (SessionManager.getInstance(MelvivexPhoneApplication.getInstance().getApplicationContext()).isSignedIn()) {
            // Signed-in users get two keys: whether a card is linked to the shopping account
            // ("KCharge" or "None"), and whether it is the primary payment method ("yes" or "no").
            // Signed-out users get "null" for both.
            attributes.put("Kohl's Card present", MelvivexPhoneApplication.getInstance().getPreferenceHelper().isKcAssociatedWithShoppingAcc() ? "KCharge" : "None");
            attributes.put("MKC primary payment method", MelvivexPhoneApplication.getInstance().getPreferenceHelper().isKcSetAsPrimaryPaymentMethod() ? "yes" : "no");
        } else {
            attributes.put("Kohl's Card present", "null");
            attributes.put("MKC primary payment method", "null");
        }

    }

    private static void addMyStoreStatus(Map<String, String> attributes) {
        if (UtilityMethods.getMyStore() != null && !TextUtils.isEmpty(UtilityMethods.getMyStore().getStoreNum())) {
            // The key contains literal double quotes. The value is the saved store number, or
            // "null" when no store is saved or its number is empty.
            attributes.put("\"my store\" set", UtilityMethods.getMyStore().getStoreNum());
        } else {
            attributes.put("\"my store\" set", "null");
        }

    }

    private static void addPushStatus(Map<String, String> attributes) {
        // Reports "yes" only when push is enabled in the push manager and user notifications are
        // also enabled. A null anywhere along the chain gives "no".
        if (UAirship.shared() != null && UAirship.shared().getPushManager() != null && UAirship.shared().getPushManager().isPushEnabled() && UAirship.shared().getPushManager().getUserNotificationsEnabled()) {
            attributes.put("Push Notifications Status", "yes");
        } else {
            attributes.put("Push Notifications Status", "no");
        }

    }

    private static void addRewardsId(Map<String, String> attributes) {
        // The value is the rewards ID when it is non-empty, otherwise "null".
        if (!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAuthComponent().getRewardsId()) && MelvivexPhoneApplication.getInstance().getAuthComponent().getRewardsId() != null && MelvivexPhoneApplication.getInstance().getAuthComponent().getRewardsId().length() > 0) {
            attributes.put("Rewards ID", MelvivexPhoneApplication.getInstance().getAuthComponent().getRewardsId());
        } else {
            attributes.put("Rewards ID", "null");
        }

    }

    private static void addRewardsIndicator(Map<String, String> attributes) {
        // Elite and pilot members both map to "pilot". Every other user maps to "non pilot",
        // whether or not the pilot check has failed.
        if (AppUtils.isEliteUser()) {
            attributes.put("Rewards Indicator", "pilot");
        } else if (AppUtils.isPilotMember()) {
            attributes.put("Rewards Indicator", "pilot");
        } else if (MelvivexPhoneApplication.getInstance().getPreferenceHelper().getPilotCheckerFailedStatus()) {
            attributes.put("Rewards Indicator", "non pilot");
        } else {
            attributes.put("Rewards Indicator", "non pilot");
        }

    }

    private static void addSignedInStatus(Map<String, String> attributes) {
        if (SessionManager.getInstance(MelvivexPhoneApplication.getInstance().getApplicationContext()).isSignedIn()) {
            // The value is one of two fixed phrases chosen by the session's signed-in flag.
            attributes.put("signed in", "shopco logged in");
        } else {
            attributes.put("signed in", "shopco not logged in");
        }

    }

    private static void addStoreWifiStatus(Map<String, String> attributes) {
        // Compares the current Wi-Fi SSID with the store SSID from the configuration. A null in
        // that configuration chain throws, and the tracking methods' catch records it.
        if (NetworkUtils.isWifiSsidConnected(MelvivexPhoneApplication.getContext(), MelvivexPhoneApplication.getInstance().getConfigurationManager().getConfiguration().getMelvivexStoreWifiSSID())) {
            attributes.put("Store wifi connected", "yes");
        } else {
            attributes.put("Store wifi connected", "no");
        }

    }
}
