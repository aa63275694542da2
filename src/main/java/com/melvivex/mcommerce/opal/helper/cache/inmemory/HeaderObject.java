package com.melvivex.mcommerce.opal.helper.cache.inmemory;

/**
 * The extra request header a legacy REST call carries: its name is the page type ("cms",
 * "category", "catalog") and its value the page id.
 */
public class HeaderObject {

    private final String pageType;
    private final String pageID;

    public HeaderObject(String pageType, String pageID) {
        this.pageType = pageType;
        this.pageID = pageID;
    }

    public String getPageType() {
        return pageType;
    }

    public String getPageID() {
        return pageID;
    }
}
