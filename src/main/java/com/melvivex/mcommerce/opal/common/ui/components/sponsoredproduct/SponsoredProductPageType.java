/*
 * Maps each sponsored product page to the fixed string returned by getPageType, such as PDP_APP to
 * "ProductDetailApp". Constant names and strings differ, so compare by getPageType rather than by
 * name().
 */
package com.melvivex.mcommerce.opal.common.ui.components.sponsoredproduct;

public enum SponsoredProductPageType {
    HOME_APP("HomeApp"),
    SEARCH_APP("SearchApp"),
    BROWSE_APP("BrowseApp"),
    PDP_APP("ProductDetailApp"),
    CONFIRMATION_APP("ConfirmationApp"),
    ZERO_SEARCH_APP("ZeroSearchApp");

    private final String pageType;

    SponsoredProductPageType(final String pageType){
        this.pageType = pageType;
    }

    public String getPageType() {
        return pageType;
    }
}
