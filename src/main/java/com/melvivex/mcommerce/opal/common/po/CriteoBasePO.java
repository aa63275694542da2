package com.melvivex.mcommerce.opal.common.po;

/**
 * Sponsored products request: the page and placement the ads are for, and the category or search term.
 */
public class CriteoBasePO {

    private String pageId;
    private String placementId;
    private String category;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
