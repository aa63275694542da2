/*
 * Prepares and inspects data for a remote test-and-target service. It wraps config strings into
 * TargetConfigVO objects and resolves mbox names from app config, falling back to string
 * resources. It builds the global and profile parameter maps that go with requests. The
 * classifiers match a CMS target class name against the CMS_ constants, ignoring case. Shortcut
 * eligibility combines a feature flag, the geofence state kept in preferences and a check on the
 * deep link. Every method is static and reads shared application state through
 * MelvivexPhoneApplication; the only mutable state held here is the view-id counter.
 */
package com.melvivex.mcommerce.opal.helper.testandtarget;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.helper.WebURLParsingHelper;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.framework.vo.TargetConfigVO;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;

import app.ui.dimens.DeviceIdentity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class TargetUtils {

    /**
     * Counter behind generateUniqueViewId. It starts at 15000000, which is below the 0x00ffffff
     * ceiling that method wraps at.
     */
    private static final AtomicInteger viewIdGenerator = new AtomicInteger(15000000);

    /**
     * The is... classifiers look for these constants as case-insensitive substrings of a target
     * class name. CMS_SHORTCUT_ONLINE and CMS_SHORTCUT_STORE are also the return values of the
     * two-argument isShortcutView.
     */
    public static final String CMS_SIXUP = "6UpSpot";
    public static final String CMS_CUSTOMVIEW = "CustomView";
    public static final String CMS_BRANDFEATURE = "BrandFeature";
    public static final String CMS_PROMOMODULE = "PromotionModule";
    public static final String CMS_SHORTCUT_ONLINE = "shortcutOnline";
    public static final String CMS_SHORTCUT_STORE = "shortcutStore";
    public static final String CMS_SHORTCUT_WITHOUT_UNDERSCORE = "shortcut";

    /**
     * Copies the config, EDEConfig and monetizationConfig strings of the "payload" object into a
     * new TargetConfigVO; a key that is missing becomes an empty string through optString. A null
     * or empty response returns null, and so does any exception thrown while parsing, because the
     * catch falls through to the final return.
     */
    public static TargetConfigVO parseTargetConfigData(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject result = new JSONObject(response);
                result = result.optJSONObject("payload");
                TargetConfigVO mTargetConfigVO = new TargetConfigVO();
                TargetConfigVO.Payload targetPayload = new TargetConfigVO.Payload();
                targetPayload.setConfig(result.optString("config"));
                targetPayload.setTTEDEConfig(result.optString("EDEConfig"));
                targetPayload.setTTMonetisationConfig(result.optString("monetizationConfig"));
                mTargetConfigVO.setPayload(targetPayload);
                return mTargetConfigVO;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;

    }

    /**
     * Builds the same object as parseTargetConfigData from strings the caller already has. Only
     * config is checked: a null or empty config returns null, while the other two values are
     * stored as passed, null included.
     */
    public static TargetConfigVO getTargetConfigVOObject(String config,String TTEDEConfig,String TTMonetisationConfig) {
        if (!(TextUtils.isEmpty(config) || config == null)) {
            try {

                TargetConfigVO mTargetConfigVO = new TargetConfigVO();
                TargetConfigVO.Payload targetPayload = new TargetConfigVO.Payload();
                targetPayload.setConfig(config);
                targetPayload.setTTEDEConfig(TTEDEConfig);
                targetPayload.setTTMonetisationConfig(TTMonetisationConfig);
                mTargetConfigVO.setPayload(targetPayload);
                return mTargetConfigVO;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;

    }

    /**
     * Generate a value suitable for use in {@link View#setId(int)}.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * Lock-free allocation. It reads the counter, computes the next value and publishes it with
     * compareAndSet, and retries the loop if another thread changed the counter in between, so
     * concurrent callers never get the same value before wraparound. Example: when the counter
     * holds 0x00ffffff, the call returns 0x00ffffff and sets the counter to 1.
     */
    private static int generateUniqueViewId(){
        for (;;) {
            final int result = viewIdGenerator.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00ffffff) newValue = 1; // Roll over to 1, not 0.
            if (viewIdGenerator.compareAndSet(result, newValue)) return result;
        }
    }

    /**
     * A new TestAndTargetManager is created on each call, and the observer is passed to it
     * unchanged.
     */
    public static void fetchTTConfigFromAPI(TargetUpdateObserver targetFirstUpdateObserver) {
        TestAndTargetManager mTestAndTargetManager =  new TestAndTargetManager();
        mTestAndTargetManager.fetchTTConfigFromAPI(targetFirstUpdateObserver);
     }

    public static String getConfigMboxName() {
        return MelvivexPhoneApplication.getInstance().getString(R.string.test_and_target_config_mbox_name);
    }

    public static String getConfigV2MboxName() {
        return MelvivexPhoneApplication.getInstance().getString(R.string.test_and_target_config_mbox_name_2);
    }

    /**
     * Returns the homepage mbox name from app config when the config exists and the name is
     * non-empty; otherwise it returns the home_mbox_name resource. The resource is read on every
     * call, even when the config value is the one returned.
     */
    public static String getMBoxName() {
        String defaultMboxName = MelvivexPhoneApplication.getInstance().getString(R.string.home_mbox_name);
        if (MelvivexPhoneApplication.getConfig() != null) {
            String mbox_name = MelvivexPhoneApplication.getConfig().getTargetHomepageMboxName();
            if (!TextUtils.isEmpty(mbox_name)) {
                return mbox_name;
            }
        } else {
            return defaultMboxName;
        }
        return defaultMboxName;
    }

    /**
     * Uses the same fallback rule as getMBoxName, with the success mbox name from config and the
     * success_mbox_name resource.
     */
    public static String getSuccessMBoxName() {
        String defaultMboxName = MelvivexPhoneApplication.getInstance().getString(R.string.success_mbox_name);
        if (MelvivexPhoneApplication.getConfig() != null) {
            String mbox_name = MelvivexPhoneApplication.getConfig().getTargetSuccessMboxName();
            if (!TextUtils.isEmpty(mbox_name)) {
                return mbox_name;
            }
        } else {
            return defaultMboxName;
        }
        return defaultMboxName;
    }

    /**
     * Both tests ignore case. Example: ("HomeShortcut", "Online-First") returns
     * CMS_SHORTCUT_ONLINE, and ("HomeShortcut", "near") returns CMS_SHORTCUT_STORE.
     * ("HomeShortcut", "") returns null, as does any class name not containing "shortcut".
     */
    public static String isShortcutView(String targetClass, String priorityVal) {
        if (!TextUtils.isEmpty(targetClass) && targetClass.toLowerCase().contains(CMS_SHORTCUT_WITHOUT_UNDERSCORE.toLowerCase())) {

            if (!TextUtils.isEmpty(priorityVal)) {
                if (priorityVal.toLowerCase().contains("online")) {
                    return CMS_SHORTCUT_ONLINE;
                } else {
                    return CMS_SHORTCUT_STORE;
                }

            }
        }
        return null;
    }

    /**
     * Boolean form of the shortcut class-name test; it ignores priority, and a null or empty name
     * gives false.
     */
    @Nullable
    public static boolean isShortcutView(String targetClass) {
        if (!TextUtils.isEmpty(targetClass) && targetClass.toLowerCase().contains(CMS_SHORTCUT_WITHOUT_UNDERSCORE.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * Requires the in-store shortcuts flag and a non-empty selection. After that, "instore" passes
     * only while the geofence is breached and "online" only while it is not, and each also needs
     * isKPorKccmTobeAdded to accept the deep link. Any other selection fails. Example: with the
     * geofence broken, "online" gives false.
     */
    public static boolean checkShortcutEligibility(String selectedShortcut, String selectedShortcutDeepLink) {
        if (!MelvivexPhoneApplication.getInstance().getAppUtils().getFeatureFlags().isFeatureInStoreShortcutsEnabled() || TextUtils.isEmpty(selectedShortcut)) {
            return false;
        }
        if (isStoreGeofenceBreached() && selectedShortcut.equalsIgnoreCase("instore") && isKPorKccmTobeAdded(selectedShortcutDeepLink)) {
            return true;
        }
        if (!isStoreGeofenceBreached() && selectedShortcut.equalsIgnoreCase("online") && isKPorKccmTobeAdded(selectedShortcutDeepLink)) {
            return true;
        }
        return false;
    }

    /**
     * The && chain stops at the first null, so a missing app utils, feature flags or preference
     * helper gives false instead of throwing. Both the in-store flag and the homepage scanner flag
     * must be on.
     */
    private static boolean isStoreGeofenceBreached() {
        return (MelvivexPhoneApplication.getInstance().getAppUtils() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getFeatureFlags() != null &&
                MelvivexPhoneApplication.getInstance().getAppUtils().getFeatureFlags().isFeatureInStoreEnabled() && MelvivexPhoneApplication.getInstance().getAppUtils().getFeatureFlags().getInStoreScannerOnHomepageEnabled() &&
                MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null && MelvivexPhoneApplication.getInstance().getPreferenceHelper().isGeoFenceBroken());
    }

    /**
     * True only for a logged-in user with the BraleRio config flag on; a null application, auth
     * component or config gives false.
     */
    private static boolean isKpEnabled() {
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthComponent() != null &&
                MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn() && MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication.getConfig().isFeatureBraleRioEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * An empty link passes. The lowercase link is searched for a match of each lowercased
     * pattern, read as a regex. A link matching neither
     * pattern passes.
     */
    public static boolean isKPorKccmTobeAdded(String selectedShortcutDeepLink) {

        WebURLParsingHelper webURLParsingHelper = new WebURLParsingHelper();
        if(TextUtils.isEmpty(selectedShortcutDeepLink)){
            return true;
        }
        // Both patterns are lowercased too, so the search is case-insensitive on both sides.
        String loweCaseDeepLink = selectedShortcutDeepLink.toLowerCase();
        // Only links that match either pattern reach the branches below. Example: a link
        // containing "kccm" passes through the second branch, while a link containing only
        // "bralerio" passes only if isKpEnabled is true and otherwise returns false.
        if (Pattern.compile("KP|bralerio".toLowerCase()).matcher(loweCaseDeepLink).find() || Pattern.compile("kccm|credit\\.melvivex\\.com\\/eCustService|My Melvivex Charge".toLowerCase()).matcher(loweCaseDeepLink).find()) {
            // Only the KP pattern is gated by isKpEnabled. A link matching the charge pattern
            // passes regardless.
            if (isKpEnabled() && Pattern.compile("KP|bralerio".toLowerCase()).matcher(loweCaseDeepLink).find()) {
                return true;
            } else if (Pattern.compile("kccm|credit\\.melvivex\\.com\\/eCustService|My Melvivex Charge".toLowerCase()).matcher(loweCaseDeepLink).find()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the global parameters for requests. Timezone, operating system, OS version, model and
     * timestamp are always set. Store and geofence distance are set only when the preference
     * helper and the stored values exist. The device id is set when the application instance
     * exists, and app.version only when app config is non-null.
     */
    public static Map<String, String> getTargetParams() {
        Map<String, String> targetGlobalParams = new HashMap<>();
        // getInstance() is dereferenced here, ahead of the null check on the next line.
        targetGlobalParams.put("customer.loginStatus", MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn() ? "loggedIn" : "notLoggedIn");
        if (null != MelvivexPhoneApplication.getInstance()) {
            if (null != MelvivexPhoneApplication.getInstance().getPreferenceHelper()) {
                if (null != MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore()) {
                    targetGlobalParams.put("customer.store", MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore().getStoreNum());
                }
                if (null != MelvivexPhoneApplication.getInstance().getPreferenceHelper().getCurrentStore()) {
                    targetGlobalParams.put("geofence.distance", MelvivexPhoneApplication.getInstance().getPreferenceHelper().getCurrentStore().getDistanceFromOrigin());
                }
            }
            String deviceId = DeviceIdentity.getDeviceUuid(MelvivexPhoneApplication.getContext());
            targetGlobalParams.put("device.id", deviceId);
        }
        String timezone = TimeZone.getDefault().getID();
        targetGlobalParams.put("device.timezone", timezone);
        targetGlobalParams.put("device.operatingSystem", "android");
        String osVersion = Build.VERSION.RELEASE;
        targetGlobalParams.put("device.osVersion", osVersion);
        String deviceType = Build.MODEL;
        targetGlobalParams.put("device.type", deviceType);

        if (null != MelvivexPhoneApplication.getConfig()) {
            String versionName = UtilityMethods.getAppVersionName(MelvivexPhoneApplication.getContext());
            targetGlobalParams.put("app.version", versionName);
        }
        // The pattern gives eight date digits, an underscore and six time digits in 24-hour form.
        // The time comes from the default time zone, the same one reported under device.timezone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timestamp = simpleDateFormat.format(Calendar.getInstance().getTime());
        targetGlobalParams.put("timestamp", timestamp);
        return targetGlobalParams;

    }

    /**
     * Profile parameters describing the customer. When the preference helper is null, the map is
     * returned empty. Every flag value is the string "true" or "false", not a boolean.
     */
    public static Map<String, String> getProfileParams() {
        Map<String, String> targetProfileParams = new HashMap<>();
        MelvivexPhoneApplication application = MelvivexPhoneApplication.getInstance();
        // Calls getPreferenceHelper on the application directly, with no null check on the
        // application.
        PreferenceHelper preferenceHelper = application.getPreferenceHelper();

        if (preferenceHelper != null) {
            StoreLocatorVO.Payload.Store store = preferenceHelper.getUserStore();
            if (store != null) {
                // The store zip is added only when both the store and its address exist.
                targetProfileParams.put("melvivexCustomerStoreID", store.getStoreNum());
                StoreLocatorVO.Payload.Store.Address address = store.getAddress();
                if (address != null) {
                    targetProfileParams.put("melvivexCustomerStoreZip", address.getPostalCode());
                }
            }

            // A non-empty customer id is stored under two keys; an empty id adds neither.
            String uniqueId = application.getAuthComponent().getCustomerId();
            if (!TextUtils.isEmpty(uniqueId)) {
                targetProfileParams.put("targetCustomerID", uniqueId);
                targetProfileParams.put("mbox3rdPartyId", uniqueId);
            }

            // A non-empty loyalty id adds a "true" flag and the id itself; otherwise neither key
            // is written.
            String melvivexLoyaltyCustomer = preferenceHelper.getLoyaltyID();
            if (!TextUtils.isEmpty(melvivexLoyaltyCustomer)) {
                targetProfileParams.put("melvivexLoyaltyCustomer", "true");
                targetProfileParams.put("melvivexLoyaltyCustomerID", melvivexLoyaltyCustomer);

            }

            // Only null is tested here, so a stored empty tier still sets the flag to "true" and
            // is written as the tier value.
            String melvivexBiTier = preferenceHelper.getBITier();
            targetProfileParams.put("isSephoraBi", melvivexBiTier != null ? "true" : "false");

            if (melvivexBiTier != null) {
                targetProfileParams.put("sephora2024Tier", melvivexBiTier);
            }

            targetProfileParams.put("melvivexIsMVC", preferenceHelper.isMVC() ? "true" : "false");
            targetProfileParams.put("isAppUser", "true");
            // As with the tier, an empty charge type counts as a charge customer; null gives
            // "false" and leaves out melvivexChargeType.
            String melvivexChargeType = preferenceHelper.getMelvivexChargeType();
            targetProfileParams.put("melvivexChargeCustomer", melvivexChargeType == null ? "false" : "true");
            if (melvivexChargeType != null) {
                targetProfileParams.put("melvivexChargeType", melvivexChargeType);
            }
        }

        return targetProfileParams;
    }

    /**
     * Case-insensitive substring test against CMS_SIXUP; a null or empty name gives false.
     */
    @Nullable
    public static boolean isSixUpView(String targetClass) {
        if (!TextUtils.isEmpty(targetClass) && targetClass.toLowerCase().contains(CMS_SIXUP.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isSixUpView, against CMS_CUSTOMVIEW.
     */
    @Nullable
    public static boolean isCustomViewModule(String targetClass) {
        if (!TextUtils.isEmpty(targetClass) && targetClass.toLowerCase().contains(CMS_CUSTOMVIEW.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isSixUpView, against CMS_BRANDFEATURE.
     */
    @Nullable
    public static boolean isBrandFeatureModule(String targetClass) {
        if (!TextUtils.isEmpty(targetClass) && targetClass.toLowerCase().contains(CMS_BRANDFEATURE.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isSixUpView, against CMS_PROMOMODULE.
     */
    @Nullable
    public static boolean isPromoModule(String targetClass) {
        if (!TextUtils.isEmpty(targetClass) && targetClass.toLowerCase().contains(CMS_PROMOMODULE.toLowerCase())) {
            return true;
        }
        return false;
    }

}
