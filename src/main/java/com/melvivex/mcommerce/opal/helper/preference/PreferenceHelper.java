package com.melvivex.mcommerce.opal.helper.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivex.mcommerce.opal.bralerio.model.Payments;
import com.melvivex.mcommerce.opal.common.po.QnAAskAQuestionPO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.wallet.model.common.ItemTypeTotals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's saved settings and user state, kept in one SharedPreferences file. Getters return the
 * saved value, or the default named beside them when nothing is saved.
 */
public class PreferenceHelper {

    private static final String PREF_NAME = "melvivex_preferences";

    private static final String KEY_CONSENT_VALUE = "consent_value";
    private static final String KEY_ADOBE_PARAMETERS_WITH_SESSION_ID = "adobe_parameters_with_session_id";
    private static final String KEY_FIRST_NAME = "first_name";
    private static final String KEY_LAST_NAME = "last_name";
    private static final String KEY_SIGNED_IN_USER_EMAIL = "signed_in_user_email";
    private static final String KEY_SHOW_FREE_SHIPPING_TOAST_PDP = "show_free_shipping_toast_pdp";
    private static final String KEY_SHOW_FREE_SHIPPING_TOAST_PMP = "show_free_shipping_toast_pmp";
    private static final String KEY_APP_CONFIGURATION = "app_configuration";
    private static final String KEY_MONETIZATION_CONFIGURATION = "monetization_configuration";
    private static final String KEY_EDE_CONFIGURATION = "ede_configuration";
    private static final String KEY_API_CONFIG_VERSION = "api_config_version";
    private static final String KEY_FEATURE_WALLET_V3_STATUS = "feature_wallet_v3_status";
    private static final String KEY_ELITE_BANNER_FREQUENCY_COUNT = "elite_banner_frequency_count";
    private static final String KEY_ELITE_BANNER_FREQUENCY_DATA = "eliteBannerFrequencyData";
    private static final String KEY_ELITE_BANNER_DISMISS_DATE = "elite_banner_dismiss_date";
    private static final String KEY_ELITE_SPEND_AWAY_FOR_TYPE_CARD = "elite_spend_away_for_type_card";
    private static final String KEY_FLAG_CONFIRMATION_DIALOG = "flag_confirmation_dialog";
    private static final String KEY_HAS_COMPLETED_ONBOARDING = "has_completed_onboarding";
    private static final String KEY_FIRST_TIME_LAUNCH = "first_time_launch";
    private static final String KEY_ONBOARDING_EXPERIMENT = "onboarding_experiment";
    private static final String KEY_ONBOARDING_STEP = "onboarding_step";
    private static final String KEY_EULA_ACCEPTED = "eula_accepted";
    private static final String KEY_GEOFENCE_BROKEN = "geofence_broken";
    private static final String KEY_UPGRADE_ALERT_TIME = "upgrade_alert_time";
    private static final String KEY_DEFERRED_DEEPLINK = "deferred_deeplink";
    private static final String KEY_VISITOR_ID = "visitor_id";
    private static final String KEY_DEBUG_HOST_NAME = "debug_host_name";
    private static final String KEY_DEBUG_HOME_PAGE = "debug_home_page";
    private static final String KEY_DEBUG_PREVIEW_DATE = "debug_preview_date";
    private static final String KEY_DEBUG_SEND_PREVIEW_DATE = "debug_send_preview_date";
    private static final String KEY_WCS_PREVIEW_DATE = "wcs_preview_date";
    private static final String KEY_OLD_HOME_PAGE_URL = "old_home_page_url";
    private static final String KEY_HOME_PAGE_URL_CHANGED = "home_page_url_changed";
    private static final String KEY_SPECIFIC_UPGRADE_PERFORMED = "specific_upgrade_performed";
    private static final String KEY_DEFER_DEEPLINK_LAUNCHED = "defer_deeplink_launched";
    private static final String KEY_OMNITURE_LIST_LANDING = "omniture_list_landing";
    private static final String KEY_CAMERA_PERMISSION_DENY_COUNT = "camera_permission_deny_count";
    private static final String KEY_LOCATION_PERMISSION_DENY_COUNT = "location_permission_deny_count";
    private static final String KEY_REGISTRY_ID = "registry_id";
    private static final String KEY_FAVORITE_ID = "favorite_id";
    private static final String KEY_USERS_LAST_ZIP = "users_last_zip";
    private static final String KEY_WALLET_ID = "wallet_id";
    private static final String KEY_WALLET_TOKEN = "wallet_token";
    private static final String KEY_LOYALTY_ID = "loyalty_id";
    private static final String KEY_ORIGINAL_LOYALTY_ID = "original_loyalty_id";
    private static final String KEY_GOOGLE_AD_ID = "google_ad_id";
    private static final String KEY_BI_REWARDS_ID = "bi_rewards_id";
    private static final String KEY_BI_REWARDS_ID_LINK_PENDING_OTP_EMAIL = "bi_rewards_id_link_pending_otp_email";
    private static final String KEY_BI_TIER = "bi_tier";
    private static final String KEY_COHERENT_BROWSER_ID = "coherent_browser_id";
    private static final String KEY_COHERENT_BROWSER_EXPIRY = "coherent_browser_expiry";
    private static final String KEY_COHERENT_IDENTITY_ID = "coherent_identity_id";
    private static final String KEY_COHERENT_IDENTITY_EXPIRY = "coherent_identity_expiry";
    private static final String KEY_COHERENT_SESSION_ID = "coherent_session_id";
    private static final String KEY_COHERENT_SESSION_EXPIRY = "coherent_session_expiry";
    private static final String KEY_IS_ELITE = "is_elite";
    private static final String KEY_ELITE_FREE_SHIPPING = "elite_free_shipping";
    private static final String KEY_ELITE_CARD_ON_PROFILE = "elite_card_on_profile";
    private static final String KEY_ELITE_PREFERRED_PAYMENT_TYPE_SET = "elite_preferred_payment_type_set";
    private static final String KEY_KCC_CARD_ON_PROFILE = "kcc_card_on_profile";
    private static final String KEY_KCC_PREFERRED_PAYMENT_TYPE_SET = "kcc_preferred_payment_type_set";
    private static final String KEY_MULTIPLE_KCC_ACCOUNTS = "multiple_kcc_accounts";
    private static final String KEY_KC_ASSOCIATED_WITH_SHOPPING_ACC = "kc_associated_with_shopping_acc";
    private static final String KEY_KC_PRIMARY_PAYMENT_METHOD = "kc_primary_payment_method";
    private static final String KEY_MVC_STATUS = "mvc_status";
    private static final String KEY_PILOT_MEMBER = "pilot_member";
    private static final String KEY_SEVEN_POINT_FIVE_PILOT_REWARDS = "seven_point_five_pilot_rewards";
    private static final String KEY_HAS_KCC = "hasKCC";
    private static final String KEY_CARD_LINKED = "isCardLinked";
    private static final String KEY_CO_BRAND_PAYMENT = "co_brand_payment";
    private static final String KEY_LOYALTY_LINKED_KCC_STATUS = "loyalty_linked_kcc_status";
    private static final String KEY_MELVIVEX_CHARGE_TYPE = "melvivex_charge_type";
    private static final String KEY_BRALERIO_ENABLE_FLAG = "bralerio_enable_flag";
    private static final String KEY_BRALERIO_CARD_STATUS_API_TIME = "bralerio_card_status_api_time";
    private static final String KEY_KP_V2_STORE_NUM = "kp_v2_store_num";
    private static final String KEY_DC_SEGMENT_ID = "dc_segment_id";
    private static final String KEY_OFFER_COUNT = "offer_count";
    private static final String KEY_MELVIVEX_CASH_BALANCE = "melvivex_cash_balance";
    private static final String KEY_MELVIVEX_CASH_SUBTITLE = "melvivex_cash_subtitle";
    private static final String KEY_COOKIE_OFFERS_JSON_LIST = "cookie_offers_json_list";
    private static final String KEY_TRACKER_DATA = "tracker_data";
    private static final String KEY_TRACKER_LAST_SAVE_TIME = "tracker_last_save_time";
    private static final String KEY_WALLET_LAST_OPEN_TIME = "wallet_last_open_time";
    private static final String KEY_STORE_NUM = "store_num";
    private static final String KEY_CURRENT_STORE_ADDRESS = "current_store_address";
    private static final String KEY_CURRENT_STORE_TIME = "current_store_time";
    private static final String KEY_CURRENT_STORE_CITY = "current_store_city";
    private static final String KEY_LAST_PREVIEW_PROMO = "last_preview_promo";
    private static final String KEY_REMINDER_OVERLAY_SHOW_TIME = "reminder_overlay_show_time";
    private static final String KEY_ROUND_UP_OVERLAY_DISPLAY_TIME = "round_up_overlay_display_time";
    private static final String KEY_REMINDER_OVERLAY_DISPLAY_STATE = "reminder_overlay_display_state";
    private static final String KEY_ELITE_ALREADY_CALLED = "elite_already_called";
    private static final String KEY_PILOT_ALREADY_CALLED = "pilot_already_called";
    private static final String KEY_WELCOME_OVERLAY_CALLED = "welcome_overlay_called";
    private static final String KEY_PILOT_CHECKER_FAILED = "pilot_checker_failed";
    private static final String KEY_ACCESS_TOKEN_EXPIRE_TIME = "access_token_expire_time";
    private static final String KEY_SIGN_IN_TIME = "sign_in_time";
    private static final String KEY_X_SESSION_ID_EXPIRY = "x_session_id_expiry";
    private static final String KEY_GR_TOKEN = "gr_token";
    private static final String KEY_FINGERPRINT_AUTH_STATE = "fingerprint_auth_state";
    private static final String KEY_FINGERPRINT_REQUESTED_KP_LITE = "fingerprint_requested_kp_lite";
    private static final String KEY_FINGERPRINT_STATUS = "fingerprint_status";
    private static final String KEY_EDUCATION_SCREEN_SHOWN = "education_screen_shown";
    private static final String KEY_DEEPLINK_COMING_STATUS = "deeplink_coming_status";
    private static final String KEY_USE_NOW_COMING_STATUS = "use_now_coming_status";
    private static final String KEY_QNA_BACK_TO_QUESTION = "qna_back_to_question";
    private static final String KEY_REFRESH_HOME = "refresh_home";
    private static final String KEY_EVERYDAY_KCC_PERCENTAGE = "everyday_kcc_percentage";
    private static final String KEY_EVERYDAY_NON_KCC_PERCENTAGE = "everyday_non_kcc_percentage";
    private static final String KEY_INSTORE_NOTIFICATION_BLOCK_DATE = "instore_notification_block_date";
    private static final String KEY_INSTORE_NOTIFICATION_COUNT = "instore_notification_count";
    private static final String KEY_PREVIOUS_NOTIFICATION_ENTRY_TIME = "previous_notification_entry_time";
    private static final String KEY_NOTIFICATION_CLICKED = "notification_clicked";
    private static final String KEY_DISABLE_UA_REGISTRATION = "disable_ua_registration";
    private static final String KEY_INSTORE_MODE_SHOWN_IN_HAMBURGER = "instore_mode_shown_in_hamburger";
    private static final String KEY_KCCM_PUBLIC_KEY = "kccm_public_key";
    private static final String KEY_HYBRID_CUSTOMER_SEGMENT = "hybrid_customer_segment";
    private static final String KEY_CUSTOMER_SEGMENTS_JSON = "customer_segments_json";
    private static final String KEY_PAYMENT_TYPES_JSON = "payment_types_json";
    private static final String KEY_CART_ID = "cart_id";
    private static final String KEY_RECENTLY_VIEWED_PRODUCTS = "recently_viewed_products";
    private static final String KEY_WALLET_TOTAL_COUNT = "wallet_total_count";
    private static final String KEY_WALLET_CASH_TOTAL_COUNT = "wallet_cash_total_count";
    private static final String KEY_WALLET_GIFT_CARD_TOTAL_COUNT = "wallet_gift_card_total_count";
    private static final String KEY_WALLET_OFFERS_TOTAL_COUNT = "wallet_offers_total_count";
    private static final String KEY_WALLET_ITEM_TYPE_OBJECT = "wallet_item_type_object";
    private static final String KEY_SALES_ALERTS = "sales_alerts";
    private static final String KEY_SHOULD_SHOW_OOS_SECTION = "should_show_oos_section";
    private static final String KEY_SHOW_INSTORE_CHECKOUT_MESSAGE = "show_instore_checkout_message";
    private static final String KEY_INCOME_UPDATE_DIALOG_SHOWN = "income_update_dialog_shown";
    private static final String KEY_GEOFENCE_NOTIFICATION = "geofence_notification";
    private static final String KEY_ADOBE_ANALYTICS_EVENT = "adobe_analytics_event";
    private static final String KEY_PROFILE_SEGMENT_ASSOCIATE = "profile_segment_associate";
    private static final String KEY_PROFILE_SEGMENT_MVC = "profile_segment_mvc";
    private static final String KEY_PROFILE_SEGMENT_REWARDS_PILOT = "profile_segment_rewards_pilot";
    private static final String KEY_PROFILE_SEGMENT_HAS_KCC = "profile_segment_has_kcc";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_FINGERPRINT_TERMS_ACCEPTED = "fingerprint_terms_accepted";
    private static final String KEY_APPTENTIVE_PREFIX = "apptentive";
    private static final String KEY_SEGMENT_PAYMENT_OFFERS_TIME = "segment_payment_offers_time";
    private static final String KEY_SEGMENT_WALLET_OFFERS = "segment_wallet_offers";
    private static final String KEY_BI_SEGMENTS = "bi_segments";
    private static final String KEY_BI_POINT_BALANCE = "bi_point_balance";
    private static final String KEY_DYK_COUNTER = "dyk_counter";
    private static final String KEY_OFFER_LIST = "offer_list";
    private static final String KEY_WALLET_OFFER_INFOS = "wallet_offer_infos";
    private static final String KEY_GEOFENCE_LATITUDE = "geofence_latitude";
    private static final String KEY_GEOFENCE_LONGITUDE = "geofence_longitude";
    private static final String KEY_KP_PROVISIONED_CARD = "kp_provisioned_card_for_auto_provision";
    private static final String KEY_QNA_ASK_QUESTION = "qna_ask_question_details";
    private static final String KEY_USER_STORE = "user_store";
    private static final String KEY_AKAMAI_STORE = "akamai_store";
    private static final String KEY_CURRENT_STORE = "current_store";
    private static final String[] PRICE_PARAMETER_KEYS = {"discounts_total", "ship_total", "tax_total", "order_total", "sub_total"};

    private static final Gson GSON = new Gson();

    private final SharedPreferences prefs;

    public PreferenceHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getConsentValue() { return prefs.getString(KEY_CONSENT_VALUE, "0"); }
    public void setConsentValue(String value) { prefs.edit().putString(KEY_CONSENT_VALUE, value).apply(); }
    public String getAdobeParametersWithSessionId() { return prefs.getString(KEY_ADOBE_PARAMETERS_WITH_SESSION_ID, null); }
    public void saveAdobeParametersWithSessionId(String value) { prefs.edit().putString(KEY_ADOBE_PARAMETERS_WITH_SESSION_ID, value).apply(); }
    public String getFirstNameDecrypted() { return prefs.getString(KEY_FIRST_NAME, ""); }
    public String getLastNameDecrypted() { return prefs.getString(KEY_LAST_NAME, null); }
    public String getSignedInUserEmail() { return prefs.getString(KEY_SIGNED_IN_USER_EMAIL, null); }
    /** The signed-in member's profile id, as sign-in saved it in the session store (setUserInfo); null for a guest. */
    public String getSignedInUserId() { return session.SessionManager.getInstance(com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication.getContext()).getSignedInProfileId(); }
    /** Whether a member is signed in: the session store's state, which sign-in and sign-out set (setUserSignInStatus). */
    public boolean getUserSignInStatus() { return session.SessionManager.getInstance(com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication.getContext()).isSignedIn(); }
    public int getShowFreeShippingToastPDP() { return prefs.getInt(KEY_SHOW_FREE_SHIPPING_TOAST_PDP, 0); }
    public void setShowFreeShippingToastPDP(int value) { prefs.edit().putInt(KEY_SHOW_FREE_SHIPPING_TOAST_PDP, value).apply(); }
    public void setShowFreeShippingToastPMP(int value) { prefs.edit().putInt(KEY_SHOW_FREE_SHIPPING_TOAST_PMP, value).apply(); }
    public String getAppConfiguration() { return prefs.getString(KEY_APP_CONFIGURATION, null); }
    public void saveAppCofiguration(String value) { prefs.edit().putString(KEY_APP_CONFIGURATION, value).apply(); }
    public String getMonetizationConfiguration() { return prefs.getString(KEY_MONETIZATION_CONFIGURATION, null); }
    public void saveMonetizationCofiguration(String value) { prefs.edit().putString(KEY_MONETIZATION_CONFIGURATION, value).apply(); }
    public String getEDEConfiguration() { return prefs.getString(KEY_EDE_CONFIGURATION, null); }
    public void saveEDEConfiguration(String value) { prefs.edit().putString(KEY_EDE_CONFIGURATION, value).apply(); }
    public void saveApiConfigVersion(String value) { prefs.edit().putString(KEY_API_CONFIG_VERSION, value).apply(); }
    public boolean getFeatureWalletV3Status() { return prefs.getBoolean(KEY_FEATURE_WALLET_V3_STATUS, false); }
    public void setFeatureWalletV3Status(boolean value) { prefs.edit().putBoolean(KEY_FEATURE_WALLET_V3_STATUS, value).apply(); }
    public int getEliteBannerFrequencyCount() { return prefs.getInt(KEY_ELITE_BANNER_FREQUENCY_COUNT, 0); }
    public void saveEliteBannerFrequencyCount(int value) { prefs.edit().putInt(KEY_ELITE_BANNER_FREQUENCY_COUNT, value).apply(); }
    public long getEliteBannerDismissDate() { return prefs.getLong(KEY_ELITE_BANNER_DISMISS_DATE, 0L); }
    public void saveBannerDismissDate(String value) { prefs.edit().putString(KEY_ELITE_BANNER_DISMISS_DATE, value).apply(); }
    public float getEliteSpendAwayForMelvivexTypeCard() { return prefs.getFloat(KEY_ELITE_SPEND_AWAY_FOR_TYPE_CARD, 0f); }
    public boolean getFlagConfirmationDialog() { return prefs.getBoolean(KEY_FLAG_CONFIRMATION_DIALOG, false); }
    public void setFlagConfirmationDialog(boolean value) { prefs.edit().putBoolean(KEY_FLAG_CONFIRMATION_DIALOG, value).apply(); }
    public boolean getHasCompletedOnboarding() { return prefs.getBoolean(KEY_HAS_COMPLETED_ONBOARDING, false); }
    public void setHasCompletedOnboarding(boolean value) { prefs.edit().putBoolean(KEY_HAS_COMPLETED_ONBOARDING, value).apply(); }
    public boolean isFirstTimeLaunch() { return prefs.getBoolean(KEY_FIRST_TIME_LAUNCH, true); }
    public void setIsFirstTimeLaunch(boolean value) { prefs.edit().putBoolean(KEY_FIRST_TIME_LAUNCH, value).apply(); }
    public String getOnboardingExperiment() { return prefs.getString(KEY_ONBOARDING_EXPERIMENT, null); }
    public void setOnboardingExperiment(String value) { prefs.edit().putString(KEY_ONBOARDING_EXPERIMENT, value).apply(); }
    public int getOnboardingStep() { return prefs.getInt(KEY_ONBOARDING_STEP, 0); }
    public void setOnboardingStep(int value) { prefs.edit().putInt(KEY_ONBOARDING_STEP, value).apply(); }
    public boolean isEulaAccepted() { return prefs.getBoolean(KEY_EULA_ACCEPTED, false); }
    public void setEulaAccepted(boolean value) { prefs.edit().putBoolean(KEY_EULA_ACCEPTED, value).apply(); }
    public boolean isGeoFenceBroken() { return prefs.getBoolean(KEY_GEOFENCE_BROKEN, false); }
    public long getCurrentTimeForUpgradeAlertInterval() { return prefs.getLong(KEY_UPGRADE_ALERT_TIME, 0L); }
    public void setCurrentTimeForUpgradeAlertInterval(long value) { prefs.edit().putLong(KEY_UPGRADE_ALERT_TIME, value).apply(); }
    public String getDefferedDeeplink() { return prefs.getString(KEY_DEFERRED_DEEPLINK, null); }
    public String getVisitorId() { return prefs.getString(KEY_VISITOR_ID, null); }
    public void setVisitorId(String value) { prefs.edit().putString(KEY_VISITOR_ID, value).apply(); }
    public String getDebugHostName() { return prefs.getString(KEY_DEBUG_HOST_NAME, null); }
    public void setDebugHostName(String value) { prefs.edit().putString(KEY_DEBUG_HOST_NAME, value).apply(); }
    public String getDebugHomePage() { return prefs.getString(KEY_DEBUG_HOME_PAGE, null); }
    public void setDebugHomePage(String value) { prefs.edit().putString(KEY_DEBUG_HOME_PAGE, value).apply(); }
    public String getDebugPreviewDate() { return prefs.getString(KEY_DEBUG_PREVIEW_DATE, null); }
    public void setDebugPreviewDate(String value) { prefs.edit().putString(KEY_DEBUG_PREVIEW_DATE, value).apply(); }
    public boolean getDebugSendPreviewDate() { return prefs.getBoolean(KEY_DEBUG_SEND_PREVIEW_DATE, false); }
    public void setDebugSendPreviewDate(boolean value) { prefs.edit().putBoolean(KEY_DEBUG_SEND_PREVIEW_DATE, value).apply(); }
    public String getWcsPreviewDate() { return prefs.getString(KEY_WCS_PREVIEW_DATE, null); }
    public void setWcsPreviewDate(String value) { prefs.edit().putString(KEY_WCS_PREVIEW_DATE, value).apply(); }
    public String getOldHomePageUrl() { return prefs.getString(KEY_OLD_HOME_PAGE_URL, null); }
    public void setOldHomePageUrl(String value) { prefs.edit().putString(KEY_OLD_HOME_PAGE_URL, value).apply(); }
    public boolean getIsHomePageUrlChanged() { return prefs.getBoolean(KEY_HOME_PAGE_URL_CHANGED, false); }
    public void setIsHomePageUrlChanged(boolean value) { prefs.edit().putBoolean(KEY_HOME_PAGE_URL_CHANGED, value).apply(); }
    public boolean hasPerformedSpecificUpgrade() { return prefs.getBoolean(KEY_SPECIFIC_UPGRADE_PERFORMED, false); }
    public boolean isDeferDeeplinkLaunched() { return prefs.getBoolean(KEY_DEFER_DEEPLINK_LAUNCHED, false); }
    public void setFlagForOmnitureListLanding(boolean value) { prefs.edit().putBoolean(KEY_OMNITURE_LIST_LANDING, value).apply(); }
    public int getCameraPermissionDenyCount() { return prefs.getInt(KEY_CAMERA_PERMISSION_DENY_COUNT, 0); }
    public void setCameraPermissionDenyCount(int value) { prefs.edit().putInt(KEY_CAMERA_PERMISSION_DENY_COUNT, value).apply(); }
    public int getLocationPermissionDenyCount() { return prefs.getInt(KEY_LOCATION_PERMISSION_DENY_COUNT, 0); }
    public void setLocationPermissionDenyCount(int value) { prefs.edit().putInt(KEY_LOCATION_PERMISSION_DENY_COUNT, value).apply(); }
    public String getRegistryId() { return prefs.getString(KEY_REGISTRY_ID, ""); }
    public void setRegistryId(String value) { prefs.edit().putString(KEY_REGISTRY_ID, value).apply(); }
    public String getFavoriteId() { return prefs.getString(KEY_FAVORITE_ID, ""); }
    public void setFavoriteId(String value) { prefs.edit().putString(KEY_FAVORITE_ID, value).apply(); }
    public String getUsersLastZip() { return prefs.getString(KEY_USERS_LAST_ZIP, null); }
    public String getWalletId() { return prefs.getString(KEY_WALLET_ID, null); }
    public void setWalletId(String value) { prefs.edit().putString(KEY_WALLET_ID, value).apply(); }
    public String getWalletToken() { return prefs.getString(KEY_WALLET_TOKEN, null); }
    public void updateWalletToken(String value) { prefs.edit().putString(KEY_WALLET_TOKEN, value).apply(); }
    public String getLoyaltyID() { return prefs.getString(KEY_LOYALTY_ID, null); }
    public void setLoyaltyID(String value) { prefs.edit().putString(KEY_LOYALTY_ID, value).apply(); }
    /** The member's own loyalty ID: the one the session saved at sign-in, unless one was saved here. */
    public String getOriginalLoyaltyID() {
        String saved = prefs.getString(KEY_ORIGINAL_LOYALTY_ID, null);
        return saved != null ? saved : com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication.getInstance().getAuthComponent().getLoyaltyIDFromPref();
    }
    public String getGoogleAdId() { return prefs.getString(KEY_GOOGLE_AD_ID, null); }
    public void saveGoogleAdId(String value) { prefs.edit().putString(KEY_GOOGLE_AD_ID, value).apply(); }
    public String getBiRewardsId() { return prefs.getString(KEY_BI_REWARDS_ID, null); }
    public String getBiRewardsIdLinkPendingOTPEmail() { return prefs.getString(KEY_BI_REWARDS_ID_LINK_PENDING_OTP_EMAIL, null); }
    public String getBIRewardsIdLinkPendingOTPEmail() { return prefs.getString(KEY_BI_REWARDS_ID_LINK_PENDING_OTP_EMAIL, null); }
    public String getBITier() { return prefs.getString(KEY_BI_TIER, null); }
    public String getBiTier() { return prefs.getString(KEY_BI_TIER, null); }
    public String getCoherentBrowserID() { return prefs.getString(KEY_COHERENT_BROWSER_ID, null); }
    public String getCoherentBrowserExpiryTimeStamp() { return prefs.getString(KEY_COHERENT_BROWSER_EXPIRY, "0"); }
    public String getCoherentIdentityID() { return prefs.getString(KEY_COHERENT_IDENTITY_ID, null); }
    public String getCoherentIdentityExpiryTimeStamp() { return prefs.getString(KEY_COHERENT_IDENTITY_EXPIRY, "0"); }
    public String getCoherentSessionID() { return prefs.getString(KEY_COHERENT_SESSION_ID, null); }
    public String getCoherentSessionExpiryTimeStamp() { return prefs.getString(KEY_COHERENT_SESSION_EXPIRY, "0"); }
    public boolean isElite() { return prefs.getBoolean(KEY_IS_ELITE, false); }
    public boolean isEliteFreeShipping() { return prefs.getBoolean(KEY_ELITE_FREE_SHIPPING, false); }
    public boolean isELiteCardOnProfile() { return prefs.getBoolean(KEY_ELITE_CARD_ON_PROFILE, false); }
    public boolean isELitePreferredPaymentTypeSet() { return prefs.getBoolean(KEY_ELITE_PREFERRED_PAYMENT_TYPE_SET, false); }
    public boolean isKCCCardOnProfile() { return prefs.getBoolean(KEY_KCC_CARD_ON_PROFILE, false); }
    public boolean isKCCPreferredPaymentTypeSet() { return prefs.getBoolean(KEY_KCC_PREFERRED_PAYMENT_TYPE_SET, false); }
    public boolean isMultipleKccAccounts() { return prefs.getBoolean(KEY_MULTIPLE_KCC_ACCOUNTS, false); }
    public boolean isKcAssociatedWithShoppingAcc() { return prefs.getBoolean(KEY_KC_ASSOCIATED_WITH_SHOPPING_ACC, false); }
    public boolean isKcSetAsPrimaryPaymentMethod() { return prefs.getBoolean(KEY_KC_PRIMARY_PAYMENT_METHOD, false); }
    public boolean isMVC() { return prefs.getBoolean(KEY_MVC_STATUS, false); }
    public void saveMVCStatus(boolean value) { prefs.edit().putBoolean(KEY_MVC_STATUS, value).apply(); }
    public boolean isPilotMember() { return prefs.getBoolean(KEY_PILOT_MEMBER, false); }
    public boolean isSevenPointFivePilotRewardsSet() { return prefs.getBoolean(KEY_SEVEN_POINT_FIVE_PILOT_REWARDS, false); }
    public boolean hasKCC() { return prefs.getBoolean(KEY_HAS_KCC, false); }
    public void saveHasKCC(boolean value) { prefs.edit().putBoolean(KEY_HAS_KCC, value).apply(); }
    public void saveIsCardLinked(boolean value) { prefs.edit().putBoolean(KEY_CARD_LINKED, value).apply(); }
    public boolean hasCoBrandPayment() { return prefs.getBoolean(KEY_CO_BRAND_PAYMENT, false); }
    public void setHasCobrandPayment() { prefs.edit().putBoolean(KEY_CO_BRAND_PAYMENT, true).apply(); }
    public boolean getLoyaltyLinkedKccStatus() { return prefs.getBoolean(KEY_LOYALTY_LINKED_KCC_STATUS, false); }
    public void saveLoyaltyLinkedKccStatus(boolean value) { prefs.edit().putBoolean(KEY_LOYALTY_LINKED_KCC_STATUS, value).apply(); }
    /** Whether the member holds the store card: the card status the segments and the card account check saved. */
    public boolean getMelvivexChargeEnableFlag() { return hasKCC(); }
    public String getMelvivexChargeType() { return prefs.getString(KEY_MELVIVEX_CHARGE_TYPE, null); }
    public boolean getBraleRioEnableFlag() { return prefs.getBoolean(KEY_BRALERIO_ENABLE_FLAG, false); }
    public void setBraleRioEnableFlag(boolean value) { prefs.edit().putBoolean(KEY_BRALERIO_ENABLE_FLAG, value).apply(); }
    public long getBraleRioApiTimeStamp() { return prefs.getLong(KEY_BRALERIO_CARD_STATUS_API_TIME, 0L); }
    public String getKPV2StoreNum() { return prefs.getString(KEY_KP_V2_STORE_NUM, null); }
    public void setKPV2StoreNum(String storeNum) { prefs.edit().putString(KEY_KP_V2_STORE_NUM, storeNum).apply(); }
    /** True once the member declined having their card set up for in-store pay automatically. */
    public boolean isBraleRioAutoProvisionRejected() { return prefs.getBoolean("bralerio_auto_provision_rejected", false); }
    public String getDCSegmentId() { return prefs.getString(KEY_DC_SEGMENT_ID, null); }
    public void setDCSegmentId(String value) { prefs.edit().putString(KEY_DC_SEGMENT_ID, value).apply(); }
    public String getOfferCount() { return prefs.getString(KEY_OFFER_COUNT, null); }
    public void setOfferCount(String value) { prefs.edit().putString(KEY_OFFER_COUNT, value).apply(); }
    public String getMelvivexCashBalance() { return prefs.getString(KEY_MELVIVEX_CASH_BALANCE, null); }
    public void setMelvivexCashBalance(String value) { prefs.edit().putString(KEY_MELVIVEX_CASH_BALANCE, value).apply(); }
    public String getMelvivexCashSubtitle() { return prefs.getString(KEY_MELVIVEX_CASH_SUBTITLE, null); }
    public void setMelvivexCashSubtitle(String value) { prefs.edit().putString(KEY_MELVIVEX_CASH_SUBTITLE, value).apply(); }
    public String getCookieOffersJsonList() { return prefs.getString(KEY_COOKIE_OFFERS_JSON_LIST, null); }
    public String getTrackerData() { return prefs.getString(KEY_TRACKER_DATA, null); }
    public void saveTrackerData(String value) { prefs.edit().putString(KEY_TRACKER_DATA, value).apply(); }
    public long getTrackerLastSaveTime() { return prefs.getLong(KEY_TRACKER_LAST_SAVE_TIME, 0L); }
    public void saveTrackerLastSaveTime(long value) { prefs.edit().putLong(KEY_TRACKER_LAST_SAVE_TIME, value).apply(); }
    public long getWalletLastOpenTime() { return prefs.getLong(KEY_WALLET_LAST_OPEN_TIME, 0L); }
    public String getStoreNum() { return prefs.getString(KEY_STORE_NUM, null); }
    public void setStoreNum(String value) { prefs.edit().putString(KEY_STORE_NUM, value).apply(); }
    public void setCurrentStoreAddress(String value) { prefs.edit().putString(KEY_CURRENT_STORE_ADDRESS, value).apply(); }
    public void setCurrentStoreTime(String value) { prefs.edit().putString(KEY_CURRENT_STORE_TIME, value).apply(); }
    public void setCurrentStoreCity(String value) { prefs.edit().putString(KEY_CURRENT_STORE_CITY, value).apply(); }
    public int getLastPreviewPromo() { return prefs.getInt(KEY_LAST_PREVIEW_PROMO, 0); }
    public void setLastPreviewPromo(int value) { prefs.edit().putInt(KEY_LAST_PREVIEW_PROMO, value).apply(); }
    public long getReminderOverShowTime() { return prefs.getLong(KEY_REMINDER_OVERLAY_SHOW_TIME, 0L); }
    public void saveReminderOverlayShowTime(long value) { prefs.edit().putLong(KEY_REMINDER_OVERLAY_SHOW_TIME, value).apply(); }
    public long getRoundUPOverlayDisplayTime() { return prefs.getLong(KEY_ROUND_UP_OVERLAY_DISPLAY_TIME, 0L); }
    public void saveRoundUPOverlayDisplayTime(long value) { prefs.edit().putLong(KEY_ROUND_UP_OVERLAY_DISPLAY_TIME, value).apply(); }
    public boolean isReminderOverlayDisplayState() { return prefs.getBoolean(KEY_REMINDER_OVERLAY_DISPLAY_STATE, false); }
    public void saveReminderOverlayDisplayState(boolean value) { prefs.edit().putBoolean(KEY_REMINDER_OVERLAY_DISPLAY_STATE, value).apply(); }
    public boolean getEliteAlreadyCalled() { return prefs.getBoolean(KEY_ELITE_ALREADY_CALLED, false); }
    public boolean getPilotAlreadyCalled() { return prefs.getBoolean(KEY_PILOT_ALREADY_CALLED, false); }
    public void savePilotAlreadyCalled(boolean value) { prefs.edit().putBoolean(KEY_PILOT_ALREADY_CALLED, value).apply(); }
    public boolean getWelcomeOverlayCalled() { return prefs.getBoolean(KEY_WELCOME_OVERLAY_CALLED, false); }
    public void saveWelcomeOverlay(boolean value) { prefs.edit().putBoolean(KEY_WELCOME_OVERLAY_CALLED, value).apply(); }
    public boolean getPilotCheckerFailedStatus() { return prefs.getBoolean(KEY_PILOT_CHECKER_FAILED, false); }
    public long getAccessTokenExpireTime() { return prefs.getLong(KEY_ACCESS_TOKEN_EXPIRE_TIME, 0L); }
    public long getSignInTime() { return prefs.getLong(KEY_SIGN_IN_TIME, 0L); }
    public long getXSessionIdExpiry() { return prefs.getLong(KEY_X_SESSION_ID_EXPIRY, 0L); }
    public String getGrToken() { return prefs.getString(KEY_GR_TOKEN, null); }
    public String getFingerprintAuthState() { return prefs.getString(KEY_FINGERPRINT_AUTH_STATE, null); }
    public String getfingerprintAuthState() { return prefs.getString(KEY_FINGERPRINT_AUTH_STATE, null); }
    public void setFingerprintAuthState(String value) { prefs.edit().putString(KEY_FINGERPRINT_AUTH_STATE, value).apply(); }
    /** Fingerprint pay status: 5 enabled, 6 disabled, 4 (default) not read yet. */
    public int getFingerprintStatus() { return prefs.getInt(KEY_FINGERPRINT_STATUS, 4); }
    public void setFingerprintStatus(int value) { prefs.edit().putInt(KEY_FINGERPRINT_STATUS, value).apply(); }
    public boolean isFPRequestedForKpLite() { return prefs.getBoolean(KEY_FINGERPRINT_REQUESTED_KP_LITE, false); }
    public void setFingerPrintRequestedForKPLite(boolean value) { prefs.edit().putBoolean(KEY_FINGERPRINT_REQUESTED_KP_LITE, value).apply(); }
    public boolean isEducationScreenShown() { return prefs.getBoolean(KEY_EDUCATION_SCREEN_SHOWN, false); }
    public boolean getEducationScreenShown() { return prefs.getBoolean(KEY_EDUCATION_SCREEN_SHOWN, false); }
    public void setEducationScreenShown(boolean value) { prefs.edit().putBoolean(KEY_EDUCATION_SCREEN_SHOWN, value).apply(); }
    public boolean isComeFromDeepLinkFlow() { return prefs.getBoolean(KEY_DEEPLINK_COMING_STATUS, false); }
    public void saveDeeplinkComingStatus(boolean value) { prefs.edit().putBoolean(KEY_DEEPLINK_COMING_STATUS, value).apply(); }
    public boolean isComeFromUseNowFlow() { return prefs.getBoolean(KEY_USE_NOW_COMING_STATUS, false); }
    public void saveUseNowComingStatus(boolean value) { prefs.edit().putBoolean(KEY_USE_NOW_COMING_STATUS, value).apply(); }
    public boolean isQnABackToQuestionFragment() { return prefs.getBoolean(KEY_QNA_BACK_TO_QUESTION, false); }
    public void setQnABackToQuestionFragment(boolean value) { prefs.edit().putBoolean(KEY_QNA_BACK_TO_QUESTION, value).apply(); }
    public boolean getRefreshHomeFlag() { return prefs.getBoolean(KEY_REFRESH_HOME, false); }
    public void setRefreshHomeFlag(boolean value) { prefs.edit().putBoolean(KEY_REFRESH_HOME, value).apply(); }
    public String getEveryDayKCCPercentage() { return prefs.getString(KEY_EVERYDAY_KCC_PERCENTAGE, "0"); }
    public void setEveryDayKCCPercentage(String value) { prefs.edit().putString(KEY_EVERYDAY_KCC_PERCENTAGE, value).apply(); }
    public String getEveryDayNonKCCPercentage() { return prefs.getString(KEY_EVERYDAY_NON_KCC_PERCENTAGE, "0"); }
    public void setEveryDayNonKCCPercentage(String value) { prefs.edit().putString(KEY_EVERYDAY_NON_KCC_PERCENTAGE, value).apply(); }
    public long getInstoreNotificationBlockDate() { return prefs.getLong(KEY_INSTORE_NOTIFICATION_BLOCK_DATE, 0L); }
    public void putInstoreNotificationBlockDate(long value) { prefs.edit().putLong(KEY_INSTORE_NOTIFICATION_BLOCK_DATE, value).apply(); }
    public int getInstoreNotificationCount() { return prefs.getInt(KEY_INSTORE_NOTIFICATION_COUNT, 0); }
    public void putInstoreNotificationCount(int value) { prefs.edit().putInt(KEY_INSTORE_NOTIFICATION_COUNT, value).apply(); }
    public long getPreviousNotificationEntryTime() { return prefs.getLong(KEY_PREVIOUS_NOTIFICATION_ENTRY_TIME, 0L); }
    public void setPreviousNotificationEntryTime(long value) { prefs.edit().putLong(KEY_PREVIOUS_NOTIFICATION_ENTRY_TIME, value).apply(); }
    public boolean isNotificationClicked() { return prefs.getBoolean(KEY_NOTIFICATION_CLICKED, false); }
    public void setNotificationClickStatus(boolean value) { prefs.edit().putBoolean(KEY_NOTIFICATION_CLICKED, value).apply(); }
    public boolean shouldDisableUARegistration() { return prefs.getBoolean(KEY_DISABLE_UA_REGISTRATION, false); }
    public void setDisableUARegistration(boolean value) { prefs.edit().putBoolean(KEY_DISABLE_UA_REGISTRATION, value).apply(); }
    public void setIsInStoreModeShownInHamburger(boolean value) { prefs.edit().putBoolean(KEY_INSTORE_MODE_SHOWN_IN_HAMBURGER, value).apply(); }
    public String getKccmPublicKey() { return prefs.getString(KEY_KCCM_PUBLIC_KEY, null); }
    public String getHybridCustomerSegment() { return prefs.getString(KEY_HYBRID_CUSTOMER_SEGMENT, null); }
    public void saveCustomerSegmentsAsJsonString(String value) { prefs.edit().putString(KEY_CUSTOMER_SEGMENTS_JSON, value).apply(); }
    /**
     * Keeps the customer segments of the account session under the keys their readers read (isPilotMember,
     * isKCCCardOnProfile, isMVC, hasKCC, the profile segment values; a flag the session leaves out has no profile
     * segment value), the JSON copy, and the payment segments' multiple-accounts flag (isMultipleKccAccounts).
     */
    public void saveCustomerSegments(app.profile.ProfileAccountSessionVO session) {
        if (session != null && session.getSegments() != null) {
            app.profile.Segments s = session.getSegments();
            SharedPreferences.Editor editor = prefs.edit()
                    .putBoolean(KEY_PILOT_MEMBER, Boolean.TRUE.equals(s.getRewardsPilot()))
                    .putBoolean(KEY_KCC_CARD_ON_PROFILE, Boolean.TRUE.equals(s.getKccCardOnProfile()))
                    .putString(KEY_PROFILE_SEGMENT_ASSOCIATE, s.getAssociate() == null ? null : s.getAssociate().toString())
                    .putString(KEY_PROFILE_SEGMENT_MVC, s.getMvc() == null ? null : s.getMvc().toString())
                    .putString(KEY_PROFILE_SEGMENT_REWARDS_PILOT, s.getRewardsPilot() == null ? null : s.getRewardsPilot().toString())
                    .putString(KEY_PROFILE_SEGMENT_HAS_KCC, s.getHasKcc() == null ? null : s.getHasKcc().toString());
            if (s.getMvc() != null) editor.putBoolean(KEY_MVC_STATUS, s.getMvc());
            if (s.getHasKcc() != null) editor.putBoolean(KEY_HAS_KCC, s.getHasKcc());
            editor.apply();
            saveCustomerSegmentsAsJsonString(new Gson().toJson(s));
        }
        if (session != null && session.getPaymentSegments() != null) {
            prefs.edit().putBoolean(KEY_MULTIPLE_KCC_ACCOUNTS, Boolean.TRUE.equals(session.getPaymentSegments().getMultipleKCCAccounts())).apply();
        }
    }
    public void savePaymentTypesListAsJsonArray(String value) { prefs.edit().putString(KEY_PAYMENT_TYPES_JSON, value).apply(); }
    public String getCartID() { return prefs.getString(KEY_CART_ID, null); }
    public void saveCartID(String value) { prefs.edit().putString(KEY_CART_ID, value).apply(); }
    public String getRecentlyViewedProducts() { return prefs.getString(KEY_RECENTLY_VIEWED_PRODUCTS, null); }
    public int getWalletTotalCount() { return prefs.getInt(KEY_WALLET_TOTAL_COUNT, 0); }
    public void putWalletTotalCount(int value) { prefs.edit().putInt(KEY_WALLET_TOTAL_COUNT, value).apply(); }
    public int getWalletCashTotalCount() { return prefs.getInt(KEY_WALLET_CASH_TOTAL_COUNT, 0); }
    public void putWalletCashTotalCount(int value) { prefs.edit().putInt(KEY_WALLET_CASH_TOTAL_COUNT, value).apply(); }
    public int getWalletGiftCardTotalCount() { return prefs.getInt(KEY_WALLET_GIFT_CARD_TOTAL_COUNT, 0); }
    public void putWalletGiftCardTotalCount(int value) { prefs.edit().putInt(KEY_WALLET_GIFT_CARD_TOTAL_COUNT, value).apply(); }
    public int getWalletOffersTotalCount() { return prefs.getInt(KEY_WALLET_OFFERS_TOTAL_COUNT, 0); }
    public void putWalletOffersTotalCount(int value) { prefs.edit().putInt(KEY_WALLET_OFFERS_TOTAL_COUNT, value).apply(); }
    /** The wallet's item-type totals saved as JSON; null when none is saved. */
    public ItemTypeTotals getWalletItemTypeObject() {
        String json = prefs.getString(KEY_WALLET_ITEM_TYPE_OBJECT, null);
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, ItemTypeTotals.class);
    }
    public void setSalesAlerts(boolean value) { prefs.edit().putBoolean(KEY_SALES_ALERTS, value).apply(); }
    public boolean getShouldShowOOSSection() { return prefs.getBoolean(KEY_SHOULD_SHOW_OOS_SECTION, false); }
    public void setShouldShowOOSSection(boolean value) { prefs.edit().putBoolean(KEY_SHOULD_SHOW_OOS_SECTION, value).apply(); }
    public boolean getShouldShowInstoreCheckoutMessage() { return prefs.getBoolean(KEY_SHOW_INSTORE_CHECKOUT_MESSAGE, true); }
    public void setShouldShowInstoreCheckoutMessage(boolean value) { prefs.edit().putBoolean(KEY_SHOW_INSTORE_CHECKOUT_MESSAGE, value).apply(); }
    public void setIncomeupdateDialogShownInSession(boolean value) { prefs.edit().putBoolean(KEY_INCOME_UPDATE_DIALOG_SHOWN, value).apply(); }
    public void setIsNotify(boolean value) { prefs.edit().putBoolean(KEY_GEOFENCE_NOTIFICATION, value).apply(); }
    public void setAdobeAnalyticsEvent(String value) { prefs.edit().putString(KEY_ADOBE_ANALYTICS_EVENT, value).apply(); }
    public String getProfileCustomerSegmentAssociate() { return prefs.getString(KEY_PROFILE_SEGMENT_ASSOCIATE, null); }
    public String getProfileCustomerSegmentMvc() { return prefs.getString(KEY_PROFILE_SEGMENT_MVC, null); }
    public String getProfileCustomerSegmentRewardsPilot() { return prefs.getString(KEY_PROFILE_SEGMENT_REWARDS_PILOT, null); }
    public String getProfileCustomerSegmentHasKcc() { return prefs.getString(KEY_PROFILE_SEGMENT_HAS_KCC, null); }

    // ---- values that are more than one key or not a plain value ----

    /** The app version saved by setAppVersionFlag; empty when none is saved. */
    public String isAppVersionChanged() { return prefs.getString(KEY_APP_VERSION, ""); }

    /** Saves the installed app's version name as the validated version. */
    public void setAppVersionFlag(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // keeps the empty version
        }
        prefs.edit().putString(KEY_APP_VERSION, version == null ? "" : version).apply();
    }

    /** Drops every saved Apptentive value. */
    public void clearApptentive() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(KEY_APPTENTIVE_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public void removeFingerPrintTermsAccepted() { prefs.edit().remove(KEY_FINGERPRINT_TERMS_ACCEPTED).apply(); }

    public void setHasPerformedSpecificUpgrade() { prefs.edit().putBoolean(KEY_SPECIFIC_UPGRADE_PERFORMED, true).apply(); }

    public void setIsDeferDeeplinkLaunched() { prefs.edit().putBoolean(KEY_DEFER_DEEPLINK_LAUNCHED, true).apply(); }

    public void setBraleRioCardStatusApiTimeStamp() { prefs.edit().putLong(KEY_BRALERIO_CARD_STATUS_API_TIME, System.currentTimeMillis()).apply(); }

    public void updateWalletLastOpenTime() { prefs.edit().putLong(KEY_WALLET_LAST_OPEN_TIME, System.currentTimeMillis()).apply(); }

    public void saveSegmentPaymentOffersTimeAsString() { prefs.edit().putString(KEY_SEGMENT_PAYMENT_OFFERS_TIME, String.valueOf(System.currentTimeMillis())).apply(); }

    public void saveSegmentWalletOffersAsJsonArray(String json) { prefs.edit().putString(KEY_SEGMENT_WALLET_OFFERS, json).apply(); }

    public List<String> getSegmentWalletOffersList() { return readStringList(KEY_SEGMENT_WALLET_OFFERS); }

    /** Saves the card status that the Melvivex-charge account check reported. */
    public void saveHasKCC(List<?> accounts) { saveHasKCC(accounts != null && !accounts.isEmpty()); }

    /** The signed-in user's name, as the customer profile gives it (read by getFirstNameDecrypted/getLastNameDecrypted). */
    public void saveCustomerName(String firstName, String lastName) {
        prefs.edit().putString(KEY_FIRST_NAME, firstName).putString(KEY_LAST_NAME, lastName).apply();
    }

    public void saveBIProfileAttributes(String rewardsId, String linkPendingOtpEmail) {
        prefs.edit().putString(KEY_BI_REWARDS_ID, rewardsId)
                .putString(KEY_BI_REWARDS_ID_LINK_PENDING_OTP_EMAIL, linkPendingOtpEmail).apply();
    }

    public void removeBIProfileAttributes() {
        prefs.edit().remove(KEY_BI_REWARDS_ID).remove(KEY_BI_REWARDS_ID_LINK_PENDING_OTP_EMAIL).apply();
    }

    public void saveBISephoraDetails(String tier, float pointBalance, List<String> segments) {
        prefs.edit().putString(KEY_BI_TIER, tier).putFloat(KEY_BI_POINT_BALANCE, pointBalance)
                .putString(KEY_BI_SEGMENTS, segments == null ? null : GSON.toJson(segments)).apply();
    }

    public void removeBISephoraDetails() {
        prefs.edit().remove(KEY_BI_TIER).remove(KEY_BI_POINT_BALANCE).remove(KEY_BI_SEGMENTS).apply();
    }

    public List<String> getBISegments() { return readStringList(KEY_BI_SEGMENTS); }

    public List<String> getBiSegments() { return getBISegments(); }

    public void saveCoherentBrowserData(String id, Long expiresAt) { saveIdAndExpiry(KEY_COHERENT_BROWSER_ID, KEY_COHERENT_BROWSER_EXPIRY, id, expiresAt); }

    public void saveCoherentIdentityData(String id, Long expiresAt) { saveIdAndExpiry(KEY_COHERENT_IDENTITY_ID, KEY_COHERENT_IDENTITY_EXPIRY, id, expiresAt); }

    public void saveCoherentSessionData(String id, Long expiresAt) { saveIdAndExpiry(KEY_COHERENT_SESSION_ID, KEY_COHERENT_SESSION_EXPIRY, id, expiresAt); }

    /** Next "did you know" position, 1..size, moving on by one on every call. */
    public int getDYKCounter(int size) {
        if (size <= 0) {
            return 1;
        }
        int next = prefs.getInt(KEY_DYK_COUNTER, 0) % size + 1;
        prefs.edit().putInt(KEY_DYK_COUNTER, next).apply();
        return next;
    }

    public void deletePref(String key) { prefs.edit().remove(key).apply(); }

    public long getLong(String key) { return prefs.getLong(key, 0L); }

    public void putLong(String key, long value) { prefs.edit().putLong(key, value).apply(); }

    public String getString(String key, String defaultValue) { return prefs.getString(key, defaultValue); }

    public void saveString(String key, String value) { prefs.edit().putString(key, value).apply(); }

    /** Whether a value is stored under the key (the web pages' preference plugin checks its writes). */
    public boolean isPresentInSharedPref(String key) { return prefs.contains(key); }

    /** The flag under the key; a flag the web pages stored as text ("true") reads the same. */
    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            String text = prefs.getString(key, null);
            return text == null ? defaultValue : Boolean.parseBoolean(text);
        }
    }

    /** The elite banner's frequency data, as the web pages stored it (updateEliteBannerFrequencyInfo). */
    public String getEliteBannerFrequencyData() { return prefs.getString(KEY_ELITE_BANNER_FREQUENCY_DATA, null); }

    /** Stores the elite banner's frequency data the web pages send under [key] ("eliteBannerFrequencyData"). */
    public void updateEliteBannerFrequencyInfo(String key, String value) { prefs.edit().putString(KEY_ELITE_BANNER_FREQUENCY_DATA, value).apply(); }

    /** Saves one KCCM summary field; equal values from several accounts are kept once. */
    public void saveKCCMSummary(Set<String> values, String key) { prefs.edit().putStringSet(key, values == null ? null : new HashSet<>(values)).apply(); }

    public void updatePriceParameter(String discountsTotal, String shipTotal, String taxTotal, String orderTotal, String subTotal) {
        String[] values = {discountsTotal, shipTotal, taxTotal, orderTotal, subTotal};
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < PRICE_PARAMETER_KEYS.length; i++) {
            editor.putString(PRICE_PARAMETER_KEYS[i], values[i]);
        }
        editor.apply();
    }

    public void clearPriceParameter() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : PRICE_PARAMETER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /** Adds one wallet offer (id, promo code, type code) to the saved wallet offers. */
    public void saveOffersInfo(String offerId, String promoCode, String typeCode) {
        List<WalletOfferInfo> infos = new ArrayList<>(getWalletOfferInfos());
        infos.add(new WalletOfferInfo(offerId, promoCode, typeCode));
        prefs.edit().putString(KEY_WALLET_OFFER_INFOS, GSON.toJson(infos)).apply();
    }

    public List<WalletOfferInfo> getWalletOfferInfos() {
        String json = prefs.getString(KEY_WALLET_OFFER_INFOS, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<WalletOfferInfo> infos = GSON.fromJson(json, new TypeToken<List<WalletOfferInfo>>() { }.getType());
        return infos == null ? new ArrayList<>() : infos;
    }

    /** The store the user picked, saved as JSON; null when none is saved. */
    public StoreLocatorVO.Payload.Store getUserStore() {
        String json = prefs.getString(KEY_USER_STORE, null);
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, StoreLocatorVO.Payload.Store.class);
    }

    public void saveUserStore(StoreLocatorVO.Payload.Store store) {
        prefs.edit().putString(KEY_USER_STORE, store == null ? null : GSON.toJson(store)).apply();
    }

    /** The store nearest the user's network location (looked up by StoreUtils), saved as JSON; null when none. */
    public StoreLocatorVO.Payload.Store getAkamaiStore() {
        String json = prefs.getString(KEY_AKAMAI_STORE, null);
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, StoreLocatorVO.Payload.Store.class);
    }

    public void setAkamaiStore(StoreLocatorVO.Payload.Store store) {
        prefs.edit().putString(KEY_AKAMAI_STORE, store == null ? null : GSON.toJson(store)).apply();
    }

    /** The store the user is in or was last detected at (InStoreHelper), saved as JSON; null when none. */
    public StoreLocatorVO.Payload.Store getCurrentStore() {
        String json = prefs.getString(KEY_CURRENT_STORE, null);
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, StoreLocatorVO.Payload.Store.class);
    }

    public void setCurrentStore(StoreLocatorVO.Payload.Store store) {
        prefs.edit().putString(KEY_CURRENT_STORE, store == null ? null : GSON.toJson(store)).apply();
    }

    public List<String> getOfferIDs() {
        List<String> ids = new ArrayList<>();
        for (WalletOfferInfo info : getWalletOfferInfos()) {
            ids.add(info.getOfferId());
        }
        return ids;
    }

    public List<String> getPromoCodes() {
        List<String> codes = new ArrayList<>();
        for (WalletOfferInfo info : getWalletOfferInfos()) {
            codes.add(info.getPromoCode());
        }
        return codes;
    }

    public void clearOffersAndPromoCodeInWallet() { prefs.edit().remove(KEY_WALLET_OFFER_INFOS).apply(); }

    /** Drops the wallet values the home page shows (cash, offers). */
    public void clearHomePagePersonalizationItems() {
        prefs.edit().remove(KEY_MELVIVEX_CASH_BALANCE).remove(KEY_MELVIVEX_CASH_SUBTITLE).remove(KEY_OFFER_COUNT)
                .remove(KEY_OFFER_LIST).remove(KEY_COOKIE_OFFERS_JSON_LIST).apply();
    }

    public void setOfferList(List<?> offers) { prefs.edit().putString(KEY_OFFER_LIST, offers == null ? null : GSON.toJson(offers)).apply(); }

    public void setCookieOfferList(List<?> offers) { prefs.edit().putString(KEY_COOKIE_OFFERS_JSON_LIST, offers == null ? null : GSON.toJson(offers)).apply(); }

    /** Saves whether the store's fence is crossed (read by isGeoFenceBroken) and the place's location. */
    public void setGeofenceNotification(boolean notify, Location location) {
        SharedPreferences.Editor editor = prefs.edit().putBoolean(KEY_GEOFENCE_BROKEN, notify);
        if (location != null) {
            editor.putString(KEY_GEOFENCE_LATITUDE, String.valueOf(location.getLatitude()))
                    .putString(KEY_GEOFENCE_LONGITUDE, String.valueOf(location.getLongitude()));
        }
        editor.apply();
    }

    /** The location saved with the last geofence event, or null. */
    public Location getLocationFromGeofence() {
        String latitude = prefs.getString(KEY_GEOFENCE_LATITUDE, null);
        String longitude = prefs.getString(KEY_GEOFENCE_LONGITUDE, null);
        if (latitude == null || longitude == null) {
            return null;
        }
        Location location = new Location("geofence");
        location.setLatitude(Double.parseDouble(latitude));
        location.setLongitude(Double.parseDouble(longitude));
        return location;
    }

    /** Saves the store whose fence was entered and marks the fence as crossed. */
    public void updateStoreNumbAndFenceFlag(String storeNum) {
        prefs.edit().putString(KEY_STORE_NUM, storeNum).putBoolean(KEY_GEOFENCE_BROKEN, true).apply();
    }

    public QnAAskAQuestionPO getQnAAskQuestionDetails() { return GSON.fromJson(prefs.getString(KEY_QNA_ASK_QUESTION, null), QnAAskAQuestionPO.class); }
    public void setQnAAskQuestionDetails(QnAAskAQuestionPO question) { prefs.edit().putString(KEY_QNA_ASK_QUESTION, question == null ? null : GSON.toJson(question)).apply(); }
    public void clearQnASavedData() { prefs.edit().remove(KEY_QNA_ASK_QUESTION).remove(KEY_QNA_BACK_TO_QUESTION).apply(); }

    public Payments getKpProvisionedCardForAutoProvision() {
        String json = prefs.getString(KEY_KP_PROVISIONED_CARD, null);
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, Payments.class);
    }

    public void setKpProvisionedCardForAutoProvision(Payments card) {
        prefs.edit().putString(KEY_KP_PROVISIONED_CARD, card == null ? null : GSON.toJson(card)).apply();
    }

    private void saveIdAndExpiry(String idKey, String expiryKey, String id, Long expiresAt) {
        prefs.edit().putString(idKey, id).putString(expiryKey, String.valueOf(expiresAt == null ? 0L : expiresAt)).apply();
    }

    private List<String> readStringList(String key) {
        String json = prefs.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return Collections.emptyList();
        }
        List<String> list = GSON.fromJson(json, new TypeToken<List<String>>() { }.getType());
        return list == null ? Collections.<String>emptyList() : list;
    }
}
