/*
 * Collects string constants only, with no methods or state: parameter keys, two signed-in status
 * values, two mbox names and an operating-system value.
 */
package com.melvivex.mcommerce.opal.helper.testandtarget;

public class TargetConstants {

    /**
     * Constants from here through MELVIVEX_LOYALTY_CUSTOMER_ID, plus the tier key further down,
     * are parameter names. The dotted names group related fields under prefixes such as device,
     * customer and app.
     */
    public static final String CUSTOMER_ID = "targetCustomerID";
    public static final String APP_VERSION = "app.version";
    public static final String CUSTOMER_STORE = "customer.store";
    public static final String DEVICE_ID = "device.id";
    public static final String DEVICE_OSVERSION = "device.osVersion";
    public static final String DEVICE_PLATFORM = "device.operatingSystem";
    public static final String TIMESTAMP = "timestamp";
    public static final String DEVICE_TIMEZONE = "device.timezone";
    public static final String LOGIN_STATUS = "customer.loginStatus";
    public static final String IS_APP_USER = "isAppUser";
    public static final String IS_SEPHORA_BI = "isSephoraBi";
    public static final String GEOFENCE_DISTANCE = "geofence.distance";
    public static final String DEVICE_TYPE = "device.type";
    /**
     * A matched pair of status strings, one for each signed-in state.
     */
    public static final String SIGNEDIN_STATUS_VALUE = "loggedIn";
    public static final String NOT_SIGNEDIN_STATUS_VALUE = "notLoggedIn";
    public static final String MELVIVEX_CUSTOMER_STORE_ID = "melvivexCustomerStoreID";
    public static final String MELVIVEX_CUSTOMER_STORE_ZIP = "melvivexCustomerStoreZip";
    public static final String MBOX_3RD_PARTY_ID = "mbox3rdPartyId";
    public static final String MELVIVEX_CHARGE_TYPE = "melvivexChargeType";
    public static final String MELVIVEX_IS_MVC = "melvivexIsMVC";
    public static final String MELVIVEX_CHARGE_CUSTOMER = "melvivexChargeCustomer";
    public static final String MELVIVEX_LOYALTY_CUSTOMER = "melvivexLoyaltyCustomer";
    public static final String MELVIVEX_LOYALTY_CUSTOMER_ID = "melvivexLoyaltyCustomerID";
    /**
     * Mbox names; makeMBoxCall takes a name of this kind as its targetMboxName argument.
     */
    public static final String PROD_MBOX_NAME = "na-prod-homepage-subviews";
    public static final String PROD_SUCCESS_MBOX_NAME = "na-prod-order-confirmation-success";
    public static final String SEPHORA_2024_TIER = "sephora2024Tier";


    /**
     * Lowercase operating-system value.
     */
    public static final String ANDROID_OS_VALUE = "android";
}
