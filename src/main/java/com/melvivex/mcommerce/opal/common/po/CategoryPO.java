/*
 * Carries a platform string and a category ID as a plain bean. The setters do no checks, so null
 * or empty values pass through unchanged.
 */
package com.melvivex.mcommerce.opal.common.po;

public class CategoryPO {

    private String platform;
    private String categoryID;

    public String getCategoryID() {
        return categoryID;
    }

    public String getPlatform() {
        return platform;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

}
