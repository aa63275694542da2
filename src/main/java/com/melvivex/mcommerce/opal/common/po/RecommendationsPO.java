/*
 * Carries four string fields for a recommendations call, set and read only through plain
 * accessors.
 */
package com.melvivex.mcommerce.opal.common.po;

/**
 * Recommendations request: the type ("customer" by e-mail, "toptrending" by postal code) and how many.
 */
public class RecommendationsPO {

    /**
     * Email and postalCode can both be set at once. Nothing here checks that the one matching the
     * type is present, so the other is simply left null.
     */
    private String type;
    private String email;
    private String postalCode;
    private String limit;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}
