/*
 * Declares string values for page features, templates, event lists and click labels; many labels
 * begin with Collection or PDP. Each field is implicitly public static final. Several names repeat
 * names and values from AnalyticsConstants and AnalyticsKeys. A class implementing more than one
 * of these interfaces must qualify shared names such as K_DEVICE or EVENT_85.
 */
package com.talmetec.utils.values;

/**
 * This file is used for constants
 */
public interface OmnitureConstants {

    String COLLECTION_REGULAR = "collection";

    String K_DEVICE = "android4x";

    String K_CHANNEL = "app";

    String PRODUCT_DETAILS_MORE = "product_details-more";

    String VISITOR_API_PRESENT = "VisitorAPI Present";

    String VISITOR_API_MISSING = "VisitorAPI Missing";

    /**
     * Labels take the form view - Alt Image View - panel, with Collection or PDP first, and the
     * swipe variants below keep that form.
     */
    String CDP_ALT_IMAGE_PANEL = "Collection - Alt Image View - Standard Size Image Panel";

    String PDP_ALT_IMAGE_PANEL = "PDP - Alt Image View - Standard Size Image Panel";

    String CDP_FULL_SIZE_ALT_IMAGE_PANEL = "Collection - Alt Image View - Full Size Image Panel";

    String PDP_FULL_SIZE_ALT_IMAGE_PANEL = "PDP - Alt Image View - Full Size Image Panel";

    String EVENT_85 = "event85";

    String MELVIVEX_LOGGED_IN_AND_LOYALTY_LOGGED_IN = "melvivex logged in|loyalty logged in";

    String MELVIVEX_LOGGED_IN_AND_LOYALTY_NOT_LOGGED_IN = "melvivex logged in|loyalty not logged in";

    String MELVIVEX_NOT_LOGGED_IN_AND_LOYALTY_NOT_LOGGED_IN = "melvivex not logged in|loyalty not logged in";

    /**
     * Starts with a semicolon, which acts as the separator when this value is appended to another
     * segment.
     */
    String PRODUCT_MERCHENT = ";productmerch";

    /**
     * Holds two event names in one comma-separated value, not a single event.
     */
    String EVENT_61_EVENT_74 = "event61,event74";

    String EVENT_62 = "event62";

    String PF_OTP_SITE_SECTION = "one time passcode|modal";

    String CDP_HERO_IMAGE_SWIPE = "Collection - Alt Image View - Standard Size Swipe";

    String PDP_HERO_IMAGE_SWIPE = "PDP - Alt Image View - Standard Size Swipe";

    String CDP_FULL_SIZE_HERO_IMAGE_SWIPE = "Collection - Alt Image View - Full Size Swipe";

    String PDP_FULL_SIZE_HERO_IMAGE_SWIPE = "PDP - Alt Image View - Full Size Swipe";

    String CDP_BREADCUMB_CLICK = "Collection Bread Crumb Click";

    String CDP_BRAND_CLICK = "Collection Brand Click";

    String CDP_FULL_SIZE_IMAGE_CLICK = "Collection View Full Size Image";

    String PDP_BREADCRUMB_CLICK = "PDP Bread Crumb Click";

    /**
     * PDP_TEMPLATE_VALUE adds -standard to pdp20, the value of PDP_REDESIGN, while
     * CDP_TEMPLATE_VALUE and CDP_PAGE_FEATURE both hold collection20.
     */
    String PDP_TEMPLATE_VALUE = "pdp20-standard";

    String CDP_TEMPLATE_VALUE = "collection20";

    String PDP_BRAND_CLICK = "PDP Brand Click";

    String PDP_FULL_SIZE_IMAGE_CLICK = "PDP View Full Size Image";

    String PDP_RETURN_POLICY_CLICK = "Return Policy Click";

    String PDP_VIDEO_PLAY_AGAIN = "PDP - Play Video - Image Click";

    String PDP_AUTO_PLAY_VIDEO = "PDP - Play Video - Auto Play";

    String PDP_SKIP_VIDEO_BUTTON = "PDP - Play Video - Skip to Video Button";

    String PDP_VIDEO_HALFWAY = "PDP - Video Halfway";

    String PDP_VIDEO_COMPLETE = "PDP - Video Complete";

    String PDP_PRODUCT_INFORMATION = "Product Information Click";

    String PDP_TAG = "pdp";

    String CDP_TAG = "cdp";

    String REBATE_SECTION_MORE = "rebate-more";

    String REBATE_SECTION_CLICKED = "Rebate Section Click";

    String PDP_REDESIGN = "pdp20";

    String CDP_PAGE_FEATURE = "collection20";

    String PDP_REGULAR = "pdp-regular";

    String EVENT_38 = "event38";

    String REMINDER_OVERLAY_PAGE_SELECTION = "notification|modal";

    /**
     * Ends with a pipe, so appended text becomes the part after it; for example, appending 25
     * gives a>reminder|25.
     */
    String REMINDER_OVERLAY_AMOUNT = "a>reminder|";

    String PAGE_SELECTION = "loyalty|modal";

    String ELITE_KCC_AS_PREFER_SET = "Elite KCC Set As Preferred";

    /**
     * AnalyticsConstants.ONE holds the same text.
     */
    String BANNER_TYPE_VALUE = "1";

    String PF_PAGE_TYPE = "a|modal";

    String DEFAULT_K_LOYALTY = "no loyalty id";

    String DEFAULT_K_CUSTOMER = "no customer id";

    String BREAD_CRUMB_CLICK = "breadcrumb click";

    String BRAND_CLICK = "brand click";
}
