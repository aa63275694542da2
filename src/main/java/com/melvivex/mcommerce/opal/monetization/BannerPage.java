/*
 * Lists ten banner placement constants; declaration order fixes each one's ordinal.
 */
package com.melvivex.mcommerce.opal.monetization;

public enum BannerPage {
    HOME_BANNER,
    PDP_BANNER,
    PMP_BANNER,
    FILTER_BANNER,
    SEARCH_BANNER,
    ZERO_SEARCH_BANNER,
    COLLECTIONS_BANNER,
    ACCOUNT_BANNER,
    OC_BANNER,
    STORE_BANNER
}
