/*
 * Holds the string names of signal events, data keys and values that other code passes to the
 * signal SDK, plus separators for joining several values. There is no logic; every member is a
 * public static final String. Because each is a compile-time constant, Java copies its text into
 * the code that uses it. Changing a value therefore takes effect only in classes compiled again.
 */
package com.melvivex.mcommerce.opal.signal;

/**
 * Names and values passed as signal events and data keys. Several constants share one string. For
 * example, SIGNAL_SDK_KEY_MELVIVEX_CASH, SIGNAL_SDK_VALUE_KOHLSCASH and
 * SIGNAL_SDK_DATA_KEY_MELVIVEX_CASH are all "melvivex_cash", so an equals check cannot tell which one
 * was used.
 */
public class SignalConstants {
	/**
	 * Status values for a wallet item. Each starts with a capital letter, unlike most values
	 * below.
	 */
	public static final String SIGNAL_ITEM_TYPE_VALUE_PENDING = "Pending";
	public static final String SIGNAL_ITEM_TYPE_VALUE_AVAILABLE = "Available";
	public static final String SIGNAL_ITEM_TYPE_VALUE_EXPIRED = "Expired";
	public static final String SIGNAL_ITEM_TYPE_VALUE_REDEEMED = "Redeemed";

	/**
	 * Customer status values. Both contain a space, so a receiver must match the text exactly.
	 */
	public static final String SIGNAL_SDK_VALUE_NEW_CUSTOMER = "New Customer";
	public static final String SIGNAL_SDK_VALUE_CURRENT_CUSTOMER = "Current Customer";
	public static final String SIGNAL_SDK_SHARE_METHOD_VALUE_TEXT = "text";
	/**
	 * The name says KOHLSCASH, but the value is "melvivex_cash", the same as
	 * SIGNAL_SDK_KEY_MELVIVEX_CASH.
	 */
	public static final String SIGNAL_SDK_VALUE_KOHLSCASH = "melvivex_cash";
	public static final String SIGNAL_SDK_VALUE_OFFER = "Offer";
	/**
	 * Same text, "gift_card", as SIGNAL_SDK_KEY_MELVIVEX_GIFT_CARD and
	 * SIGNAL_SDK_DATA_KEY_GIFT_CARD.
	 */
	public static final String SIGNAL_SDK_VALUE_MELVIVEX_GIFT_CARD = "gift_card";
	public static final String SIGNAL_SDK_VALUE_ADD_TO_BAG = "bag";
	/**
	 * Same text, "loyalty_cash", as SIGNAL_SDK_KEY_LOYALTY_CASH and
	 * SIGNAL_SDK_DATA_KEY_LOYALTY_CASH.
	 */
	public static final String SIGNAL_SDK_VALUE_LOYALTY_CASH = "loyalty_cash";

	/**
	 * Same text, "page_name", as SIGNAL_SDK_DATA_KEY_PAGE_NAME.
	 */
	public static final String SIGNAL_SDK_EXTRA_PAGE_NAME = "page_name";

	public static final String SIGNAL_SDK_KEY_LOYALTY_CASH = "loyalty_cash";
	public static final String SIGNAL_SDK_KEY_MELVIVEX_CASH = "melvivex_cash";
	/**
	 * "offer" is lowercase here, while SIGNAL_SDK_VALUE_OFFER is "Offer". String equals is
	 * case-sensitive, so the two do not match.
	 */
	public static final String SIGNAL_SDK_KEY_OFFER = "offer";
	/**
	 * Differs from SIGNAL_SDK_DATA_KEY_OFFER_VALUE ("offer_value"), so an offer amount can be sent
	 * under either key.
	 */
	public static final String SIGNAL_SDK_KEY_OFFER_AMOUNT = "offer_amount";
	public static final String SIGNAL_SDK_KEY_MELVIVEX_CASH_AMOUNT = "melvivex_cash_amount";
	public static final String SIGNAL_SDK_KEY_MELVIVEX_GIFT_CARD = "gift_card";
	/**
	 * Same text, "gift_card_amount", as SIGNAL_SDK_DATA_KEY_GIFT_VALUE.
	 */
	public static final String SIGNAL_SDK_KEY_GIFT_CARD_AMOUNT = "gift_card_amount";
	public static final String SIGNAL_SDK_KEY_LOYALTY_CASH_AMOUNT = "loyalty_cash_amount";

	/**
	 * Event names from here on are lowercase words joined by underscores.
	 */
	public static final String SIGNAL_SDK_EVENT_ENROLL_LOYALTY = "enroll_loyalty";
	public static final String SIGNAL_SDK_EVENT_VIEWED_WALLET_ITEM = "viewed_wallet_item";
	/**
	 * Wallet-added events put "wallet_added" first in the value, whatever the order of words in
	 * the constant name.
	 */
	public static final String SIGNAL_SDK_EVENT_WALLET_MELVIVEX_CASH_ADDED = "wallet_added_melvivex_cash";

	public static final String SIGNAL_SDK_EVENT_WALLET_ADDED_LOYALTY_CASH = "wallet_added_loyalty_cash";
	public static final String SIGNAL_SDK_EVENT_WALLET_GIFT_CARD_ADDED = "wallet_added_gift_card";
	public static final String SIGNAL_SDK_EVENT_OFFER_ADDED_TO_WALLET = "wallet_added_offer";

	/**
	 * Event names for in-store features and scanning.
	 */
	public static final String SIGNAL_SDK_EVENT_INSTORE_SCANNER = "instore_scanner";
	public static final String SIGNAL_SDK_EVENT_LOYALTY_INSTORE_LINK = "loyalty_instore_link";
	public static final String SIGNAL_SDK_EVENT_INSTORE_SEARCH = "instore_search";
	public static final String SIGNAL_SDK_EVENT_SCAN_QR = "scan_qr";
	public static final String SIGNAL_SDK_EVENT_SCAN_BARCODE = "scan_barcode";

	/**
	 * Browsing and cart event names.
	 */
	public static final String SIGNAL_SDK_EVENT_BROWSE_MENU = "browse_menu";
	public static final String SIGNAL_SDK_EVENT_CREATE_ACCOUNT = "create_account";
	public static final String SIGNAL_SDK_EVENT_ORDER_CONFIRMATION = "order_confirmation";
	public static final String SIGNAL_SDK_EVENT_ADD_TO_CART = "add_to_cart";
	public static final String SIGNAL_SDK_EVENT_REMOVE_FROM_CART = "remove_from_cart";
	public static final String SIGNAL_SDK_EVENT_BROWSE_PMP = "browse_pmp";

	public static final String SIGNAL_SDK_EVENT_BROWSE_PDP = "browse_pdp";

	/**
	 * Value word order ("shared_product") is the reverse of the name's.
	 */
	public static final String SIGNAL_SDK_EVENT_PRODUCT_SHARED = "shared_product";
	public static final String SIGNAL_SDK_EVENT_BROWSE_WALLET = "browse_wallet";
	public static final String SIGNAL_SDK_EVENT_BROWSE_REGISTRY = "browse_registry";
	/**
	 * Value word order ("create_registry") is the reverse of the name's.
	 */
	public static final String SIGNAL_SDK_EVENT_REGISTRY_CREATED = "create_registry";
	public static final String SIGNAL_SDK_EVENT_STORE_LOCATOR_USED = "browse_store_locator";

	/**
	 * Named DATA_EVENT, but it is a plain "search" string like the other event names.
	 */
	public static final String SIGNAL_SDK_DATA_EVENT_SEARCH = "search";
	public static final String SIGNAL_SDK_EVENT_BROWSE_STORE_DETAILS = "browse_store_details";
	public static final String SIGNAL_SDK_EVENT_MELVIVEX_TIMESTAMP = "melvivex_timestamp";
	public static final String SIGNAL_SDK_EVENT_NOTIFICATION_OPEN = "notification_open";

	/**
	 * A single word, "final", with no prefix.
	 */
	public static final String SIGNAL_SDK_FINAL = "final";
	public static final String SIGNAL_SDK_DATA_KEY_CART_ID = "cart_id";
	public static final String SIGNAL_SDK_DATA_KEY_SEARCH_KEYWORD = "search_keyword";

	/**
	 * Both names hold "melvivex_cash_id", so either one gives the same key.
	 */
	public static final String SIGNAL_SDK_DATA_KEY_KHOLS_CASH_ID = "melvivex_cash_id";
	public static final String SIGNAL_SDK_DATA_KEY_MELVIVEX_CASH_ID = "melvivex_cash_id";
	/**
	 * The value is spelled exactly as shown, so a receiver must use this same text to match it.
	 */
	public static final String SIGNAL_SDK_DATA_KEY_LOYALTY_CASH_ID = "loylaty_cash_id";
	public static final String SIGNAL_SDK_DATA_KEY_GIFT_CARD_ID = "gift_card_id";
	public static final String SIGNAL_SDK_DATA_KEY_OFFER_ID = "offer_id";
	/**
	 * Has a capital T, so "offer_type" in lowercase would not match.
	 */
	public static final String SIGNAL_SDK_DATA_KEY_OFFER_TYPE = "offer_Type";

	/**
	 * Shares its text with SIGNAL_SDK_KEY_MELVIVEX_CASH and SIGNAL_SDK_VALUE_KOHLSCASH.
	 */
	public static final String SIGNAL_SDK_DATA_KEY_MELVIVEX_CASH = "melvivex_cash";
	/**
	 * Same text as SIGNAL_SDK_KEY_MELVIVEX_CASH_AMOUNT.
	 */
	public static final String SIGNAL_SDK_DATA_KEY_MELVIVEX_CASH_AMOUNT = "melvivex_cash_amount";
	public static final String SIGNAL_SDK_DATA_KEY_LOYALTY_CASH = "loyalty_cash";
	public static final String SIGNAL_SDK_DATA_KEY_GIFT_CARD = "gift_card";
	public static final String SIGNAL_SDK_DATA_KEY_GIFT_VALUE = "gift_card_amount";
	public static final String SIGNAL_SDK_DATA_KEY_OFFER = "offer";
	public static final String SIGNAL_SDK_DATA_KEY_OFFER_VALUE = "offer_value";

	public static final String SIGNAL_SDK_DATA_KEY_PAGE_NAME = "page_name";
	public static final String SIGNAL_SDK_DATA_KEY_ORDER_TOTAL = "order_total";
	public static final String SIGNAL_SDK_DATA_KEY_ORDER_DATE = "order_date";
	public static final String SIGNAL_SDK_DATA_KEY_EMAIL_SHA256 = "email_sha256";
	public static final String SIGNAL_SDK_DATA_KEY_EMAIL_SHA1 = "email_sha1";
	public static final String SIGNAL_SDK_DATA_KEY_IS_LOGGED_IN = "is_logged_in";
	public static final String SIGNAL_SDK_DATA_KEY_CUSTOMER_STATUS = "customer_status";
	/**
	 * These two keys are camel case ("OsVersion", "DeviceId"), unlike the underscore keys around
	 * them.
	 */
	public static final String SIGNAL_SDK_DATA_KEY_OS_VERSION = "OsVersion";
	public static final String SIGNAL_SDK_DATA_KEY_DEVICE_ID = "DeviceId";
	public static final String SIGNAL_SDK_DATA_KEY_PRODUCT_ID = "product_id";
	/**
	 * The quantity keys differ only by the "_bopus" suffix: "sku_qty_bopus" and "sku_qty".
	 */
	public static final String SIGNAL_SDK_DATA_KEY_SKU_QUANTITY_BOPUS = "sku_qty_bopus";
	public static final String SIGNAL_SDK_DATA_KEY_PRODUCT_BOPUS_INDICATOR = "bopus_ind";
	public static final String SIGNAL_SDK_DATA_KEY_SKU_QUANTITY = "sku_qty" ;

	public static final String SIGNAL_SDK_DATA_KEY_PRODUCT_NAME = "product_name";
	public static final String SIGNAL_SDK_DATA_KEY_PRODUCT_PRICE = "product_price";

	public static final String SIGNAL_SDK_DATA_KEY_PRODUCT_SKU = "product_sku";
	public static final String SIGNAL_SDK_DATA_KEY_SHARE_METHOD = "share_method";
	/**
	 * Despite the DATA_KEY prefix, this is a page name value, "PMP", not a key.
	 */
	public static final String SIGNAL_SDK_DATA_KEY_PAGE_NAME_VALUE_PMP = "PMP";
	public static final String SIGNAL_SDK_DATA_KEY_CATEGORY_ID = "category_id";
	public static final String SIGNAL_SDK_DATA_KEY_CATEGORY_NAME = "category_name";
	public static final String SIGNAL_SDK_DATA_KEY_TARGET_EMAIL_ID = "target_email_id";
	public static final String SIGNAL_SDK_DATA_KEY_EXACT_TARGET_EMAIL_ID = "exact_target_email_id";
	public static final String SIGNAL_SDK_DATA_KEY_REWARD_EMAIL_ID = "reward_email_id";
	public static final String SIGNAL_SDK_DATA_KEY_REWARD_POINT_VALUE = "reward_point_value";
	public static final String SIGNAL_SDK_DATA_KEY_LOGIN_STATUS = "login_status";
	public static final String SIGNAL_SDK_DATA_KEY_LOYALTY_SIGNUP = "loyalty_signup";

	public static final String SIGNAL_SDK_DATA_KEY_PROMO_CODE = "promo_code";
	public static final String SIGNAL_SDK_DATA_KEY_ORDER_ID = "order_id";
	public static final String SIGNAL_SDK_DATA_KEY_ORDER_NET_VALUE = "order_net_value";
	public static final String SIGNAL_SDK_DATA_KEY_DISCOUNT = "discount";
	public static final String SIGNAL_SDK_DATA_KEY_MENU_SECTION = "menu_section";

	public static final String SIGNAL_SDK_DATA_KEY_REGISTRY_TYPE = "registry_type";
	/**
	 * Registry type values, all lowercase.
	 */
	public static final String SIGNAL_REGISTRY_TYPE_BABY = "baby";
	public static final String SIGNAL_REGISTRY_TYPE_WEDDING = "wedding";
	public static final String SIGNAL_REGISTRY_TYPE_CELEBRATION = "celebration";
	public static final String SIGNAL_SDK_DATA_KEY_REGISTRY_CREATED_DATE = "registry_created_date";
	public static final String SIGNAL_SDK_DATA_KEY_REGISTRY_EVENT_DATE = "registry_event_date";
	public static final String SIGNAL_SDK_DATA_KEY_REGISTRY_ID = "registry_id";
	public static final String SIGNAL_SDK_DATA_KEY_PRODUCT_HIERARCHY = "product_hierarchy";
	public static final String SIGNAL_SDK_DATA_KEY_PAYMENT_TYPE = "payment_type";
	public static final String SIGNAL_SDK_DATA_KEY_CUSTOMER_ID = "customer_id";
	public static final String SIGNAL_SDK_DATA_KEY_STORE_ID = "store_id";
	public static final String SIGNAL_SDK_DATA_KEY_LOYALTY_ID = "loyalty_id";
	public static final String SIGNAL_SDK_DATA_KEY_NOTIFICATION_TYPE = "notification_type";
	/**
	 * The key text is "status_type", without the "added" in the constant name.
	 */
	public static final String SIGNAL_SDK_DATA_KEY_ADDED_STATUS_TYPE = "status_type";
	public static final String SIGNAL_SDK_DATA_KEY_ADDED_TYPE = "added_item_type";
	/**
	 * The key text is "available_date", not "start_date" as the name suggests.
	 */
	public static final String SIGNAL_SDK_DATA_KEY_ADDED_ITEM_START_DATE = "available_date";
	public static final String SIGNAL_SDK_DATA_KEY_ADDED_ITEM_END_DATE = "end_date";
	public static final String SIGNAL_SDK_DATA_KEY_HASHED_MAC_ADDRESS = "hashed_mac";
	public static final String SIGNAL_SDK_DATA_KEY_ZIP_CODE = "zip_code";
	public static final String SIGNAL_SDK_DATA_KEY_NOTIFICATION_TEXT = "notification_text";
	public static final String SIGNAL_SDK_DATA_KEY_PUSH_ITEM_ID = "push_item_id";

	/**
	 * More page name values under DATA_KEY names. "STORE-TOOLS" uses a hyphen and "Home Page" a
	 * space.
	 */
	public static final String SIGNAL_SDK_DATA_KEY_PAGE_NAME_VALUE_STORE_TOOLS = "STORE-TOOLS";
	public static final String SIGNAL_SDK_DATA_KEY_PAGE_NAME_VALUE_HOME_PAGE = "Home Page";


	/**
	 * A two-letter text, "NA", for a value that is not available.
	 */
	public static final String STR_NOT_AVAILABLE = "NA";

	/**
	 * Includes a space on each side, so joining "Men" and "Shoes" gives "Men : Shoes", three
	 * characters longer than the two words.
	 */
	public static final String SYMBOL_COLON_TO_DIVIDE_MULTIPLE_SIGNAL_VALUES_FOR_HIERARCHY = " : " ;
	/**
	 * Paired with the closing bracket below: wrapping "Men : Shoes" gives "[Men : Shoes]".
	 */
	public static final String STR_OPENING_SQUARE_BRACKET = "[";
	public static final String STR_CLOSING_SQUARE_BRACKET = "]";
	/**
	 * Has no spaces, so joining "a" and "b" gives "a|b", unlike the hierarchy separator above.
	 */
	public static final String SYMBOL_PIPE_TO_DIVIDE_MULTIPLE_SIGNAL_VALUES = "|";



}
