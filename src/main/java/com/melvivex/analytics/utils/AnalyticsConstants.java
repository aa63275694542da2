/*
 * Holds fixed strings for building analytics data: the visitor namespace, currency, page and
 * screen names, login and loyalty placeholders, navigation sources, and variable labels. Every
 * field is a static final String set to a literal, so each is a compile-time constant that the
 * compiler copies into calling classes; after changing a value, those classes must be recompiled
 * to see it.
 */
package com.melvivex.analytics.utils;

public class AnalyticsConstants {

    public static final String VISITOR_NAMESPACE = "melvivex";
    public static final String CURRENCY_CODE = "USD";
    /**
     * PAGE_NAME_HOMEPAGE holds the same "homepage" string that PageNames.HOME_PAGE and
     * PageType.HOME_PAGE return.
     */
    public static final String PAGE_NAME_HOMEPAGE = "homepage";
    public static final String PAGE_URL_HOMEPAGE = "http://mobileapp.exampleshop.example/exampleshopopenapi/index.html";
    public static final String PRODUCT_DETAIL_PAGE = "productdetailpage";
    public static final String PRODUCT_PAGE = "productpage";
    public static final String PROP9_DEPARTMENT = "department";
    public static final String PROP10_CATEGORY = "category";
    public static final String PROP11_SUB_CATEGORY = "sub category";
    public static final String LOGGED_IN = "exampleshop logged in";
    public static final String NOT_LOGGED_IN = "exampleshop not logged in";
    public static final String SITE = "ExampleShop";
    public static final String PROP17_LOGGED_IN_STATUS = "logged in status";
    public static final String NO_LOYALTY_ID = "no loyalty id";
    public static final String NO_EMAIL_ID = "no email id";
    public static final String FROM_HOME = "Home";
    public static final String FROM_RECOMMENDATIONS = "Recommendations";
    public static final String FROM_IN_STORE_TOOLS = "InStoreTools";
    public static final String FROM_SCAN = "Scan";
    public static final String FROM_SHOPPING_BAG = "ShoppingBag";
    /**
     * The screen-name constants all end in "_load" and are plain strings, so any of them can be
     * passed to ScreenTracker.addScreenBreadCrum.
     */
    public static final String SCREEN_NAME_HOME_PAGE_LOAD = "homepage_load";
    public static final String SCREEN_NAME_DEPARTMENT_PAGE_LOAD = "department_load";
    public static final String SCREEN_NAME_PMP_PAGE_LOAD = "pmp_load";
    public static final String SCREEN_NAME_PDP_PAGE_LOAD = "pdp_load";
    public static final String SCREEN_NAME_SHOPPING_BAG_LOAD = "shopping_bag_load";
    /**
     * The EVAR_ constants are named by a number rather than by meaning; the strings they hold must
     * be used exactly as spelled here.
     */
    public static final String EVAR_22 = "app";
    public static final String EVAR_40 = "Android";
    public static final String EVAR_42 = "orignal";
    public static final String NA = "na";
    public static final String BROWSE = "browse";
    public static final String SEARCH_TYPEHEAD = "typeahead";
    public static final String SEARCH_STANDARD = "standard";
    public static final String FROM = "from";
    public static final String PROP4_PAGE_TYPE = "page_type";
    /**
     * PROP_18 to PROP_20 each hold "D=v" followed by the number in their own name, e.g. PROP_19 is
     * "D=v19"; they are passed on as literal strings and are not resolved here.
     */
    public static final String PROP_18 = "D=v18";
    public static final String PROP_19 = "D=v19";
    public static final String PROP_20 = "D=v20";
    public static final String NO_REFINEMENT = "no refinement";
    /**
     * EMAIL_ID and the three section constants are camel-case keys, unlike the lowercase spaced
     * labels above, so they must be matched with exact case.
     */
    public static final String EMAIL_ID = "emailID";
    public static final String PWP = "pwp";
    public static final String GWP = "gwp";
    public static final String SITE_SECTION = "SiteSection";
    public static final String SUB_SECTION = "SubSection";
    public static final String SUB_SECTION_LEVEL_2 = "SubSectionLevel2";
}
