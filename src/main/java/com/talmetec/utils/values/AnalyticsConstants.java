/*
 * Declares shared string values and three feature flags for analytics tags, most of them
 * pipe-separated page, section or login-status labels. As interface fields they are implicitly
 * public static final, so a class can read them by qualified name or by implementing the
 * interface. The String constants are compile-time constants and are copied into each class that
 * reads them. The Boolean flags are boxed objects set when the interface is initialized.
 */
package com.talmetec.utils.values;

/**
 * This file is used for constants
 */
public interface AnalyticsConstants {

    /**
     * Root of the flag chain: the next two flags copy this value, so changing it alone changes all
     * three, while assigning a literal to either of them breaks the link.
     */
    Boolean ENABLE_EXTRA_FEATURES_LIFECYCLE_MATRIX = true;

    Boolean ENABLE_EXTRA_FEATURES_TIMED_ACTIONS = ENABLE_EXTRA_FEATURES_LIFECYCLE_MATRIX;

    Boolean ENABLE_EXTRA_FEATURES_LOCATION = ENABLE_EXTRA_FEATURES_TIMED_ACTIONS;

    /**
     * OmnitureConstants declares this name with the same text. A class implementing both
     * interfaces must qualify the simple name, because Java reports a field inherited under one
     * name from two interfaces as ambiguous.
     */
    String DEFAULT_K_CUSTOMER = "no customer id";

    String DEFAULT_K_LOYALTY = "no loyalty id";

    /**
     * Two-part status label: the Melvivex login state, a pipe, then the loyalty login state. The
     * variants that follow keep this layout.
     */
    String MELVIVEX_NOT_LOGGED_IN_AND_LOYALTY_NOT_LOGGED_IN = "melvivex not logged in|loyalty not logged in";

    String MELVIVEX_LOGGED_IN_AND_LOYALTY_NOT_LOGGED_IN = "melvivex logged in|loyalty not logged in";

    String MELVIVEX_LOGGED_IN_AND_LOYALTY_LOGGED_IN = "melvivex logged in|loyalty logged in";

    String PILOT_MELVIVEX_LOGGED_IN_AND_LOYALTY_LOGGED_IN = "melvivex logged in|loyalty 2018 logged in";

    String MELVIVEX_LOGGED_IN_AND_LOYALTY_MVC_LOGGED_IN = "melvivex logged in|loyalty mvc logged in";

    /**
     * Starts with the pipe so it can follow a status label. For example,
     * PILOT_MELVIVEX_LOGGED_IN_AND_LOYALTY_LOGGED_IN followed by this gives melvivex logged
     * in|loyalty 2018 logged in|rewards pilot check failed.
     */
    String PILOT_CHECK_FAILED = "|rewards pilot check failed";

    String MELVIVEX_LOGGED_IN_AND_ELITE_LOGGED_IN = "melvivex logged in|loyalty 2018 elite logged in";

    String ELITE_STATUS_FAILED = "|elite status check failed";

    String ELITE_MELVIVEX_CHARGE_AS_PREFERRED_FAILED = "|set elite melvivex card as preferred failed";

    String MELVIVEX_CASH_FAILED = "|melvivex cash earn service failed";

    String APP_VISUAL = "app-visual";

    String SEARCH_VISUAL = "search-visual";

    String PAGE_NAME_HOMEPAGE = "homepage";

    /**
     * BABY_REGISTRY_ADD_TO_CART_FROM_REGISTRY further down has the same value, so the two cannot
     * be told apart by value.
     */
    String INSTANT_BUY_ADDTOBAG = "cart|cart add";

    String INSTANT_BUY_NOW_CLICK = "checkout|instant buy";

    String INSTANT_BUY_MODAL = "instant buy|modal";

    String INSTANT_BUY_ORDER_CONFIRM = "checkout|order confirm";

    String BRALERIO_SIGNUP_SITESECTION = "melvivex pay|sign-up";

    String BRALERIO_TRANSACTION_SITESECTION = "melvivex pay|checkout";

    String MELVIVEX_PAY_HISTORY_SITESECTION = "melvivex pay|transactions";

    String MELVIVEX_PAY_OTP_SITESECTION = "melvivex pay|credit card";

    String BRALERIO_SCANNER_SITESECTION = "melvivex pay|scanner";

    String MELVIVEX_PAY_TOUCH_ID = "melvivex pay|touch id";

    String KCCM_MANAGEMENT = "melvivex charge|manage";

    String MY_ACCOUNT_SITE_SECTION = "my account|order history";

    String SNAPANDSHOP = "snap and shop";

    String ERROR_HANDLING_SITESECTION = "app|crash";

    String ACTIONS_LOYALTY_INVITE = "actions.loyaltyinvite";

    String KP_V2_Offers = "melvivex pay|offers";
    String KP_V2_TOUCHID = "melvivex pay|phone login";
    String KP_V2_CONFIRMATION = "melvivex pay|confirmation";
    String KP_V2_QR_CODE = "melvivex pay|qr code";
    String KP_AUTO_PROVISION_LAUNCH = "melvivex pay|auto provision at launch";
    String MELVIVEX_PAY_DISCOUNT_ADD_VIEW_SITESECTION = "melvivex pay|offer-kc";
    String MELVIVEX_PAY_DISCOUNT_SELECT_SITESECTION = "melvivex pay|offer-kc select";
    String MELVIVEX_PAY_ORDER_REVIEW = "melvivex pay|order review";
    String KP_EDUCATION_SCREEN = "melvivex pay|education screen";

    String MELVIVEX_PAY_DE_PROVISION_CARD = "melvivex pay|card management";


    // KC--Constants
    String ONE = "1";

    String K_CHANNEL = "app";
    String K_DEVICE = "android4x";

    /**
     * These three hold key names, not pipe-separated section labels like the values above.
     */
    String SITE_SECTION = "SiteSection";
    String SUB_SECTION = "SubSection";
    String SUB_SECTION_LEVEL_2 = "SubSectionLevel2";

    String PRODUCTION_ENVIRONMENT_FILE_ID = "your-org-id/your-property-id/launch-your-production-environment-id";
    String DEVELOPMENT_ENVIRONMENT_FILE_ID = "your-org-id/your-property-id/launch-your-development-environment-id-development";

    /*
     *BABY REGISTRY*/

    String BABY_REGISTRY_CATEGORIES = "categories | baby registry";
    String BABY_REGISTRY_CATEGORIES_PAGETYPE = "categories";

    //Registries - REGISTRY CREATE ACCOUNT TAP
    String BABY_REGISTRY_CREATEACCOUNT = "baby registry | create account ";
    String BABY_REGISTRY_CREATEACCOUNT_PAGETYPE = "baby registry";

    //Registries - PRODUCT DETAIL PAGE - [YOUR BABY REGISTRY]
    String BABY_REGISTRY_ADD_PRODUCT_TO_REGISTRY_PDP = "pdp | add product to registry";
    String BABY_REGISTRY_ADD_PRODUCT_TO_REGISTRY_PDP_PAGETYPE = "pdp";

    //Registries - CART PAGE - [YOUR BABY REGISTRY]
    String BABY_REGISTRY_ADD_PRODUCT_TO_REGISTRY_CNC = "cart | add product to registry";
    String BABY_REGISTRY_ADD_PRODUCT_TO_REGISTRY_CNC_PAGETYPE = "cart";


    String BABY_REGISTRY_ADD_TO_CART_FROM_REGISTRY = "cart|cart add";
    String BABY_REGISTRY_ADD_TO_CART_FROM_REGISTRY_PAGETYPE = "cart add";

    String MY_ACCOUNT = "my account";

    /*Social share method*/
    String SOCIAL_SHARE_METHOD = "social.shareMethod";

    String ACTIONS_FOLLOW = "actions.follow";

    String ERROR_CODE = "error.code";

    String NO_REFINEMENT = "no refinement";

    /**
     * Each target and control pair differs only in the final letter after the pipe, T or C.
     */
    String PERSONALISED_SEARCHBAR_TARGET_VALUE = "PZ_Sch_And|T";
    String PERSONALISED_SEARCHBAR_CONTROL_VALUE = "PZ_Sch_And|C";
    String PERSONALISED_PDP_TARGET_VALUE = "KC_PDP_And|T";
    String PERSONALISED_PDP_CONTROL_VALUE = "KC_PDP_And|C";

    /**
     * Page levels here are separated by colons, not pipes.
     */
    String PERK_PAGE_NAME = "my account:rewards:select birthday perk";

    String PREFERENCE_PAGE_NAME = "my account:my info:shopping preferences";

    String SEARCH_KEYWORD = "search";

    String ZINE_ONE_IMPRESSION = "ZineOne Impression";

}
