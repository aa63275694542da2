/*
 * Holds the loyalty id to look up beside two UserExclude-marked tokens. Its fields match
 * LinkLoyaltyPO one for one, but the two types share no base.
 */
package com.melvivex.mcommerce.opal.common.po;

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;

/**
 * Loyalty profile lookup; the tokens go in headers only.
 */
public class LoyaltyProfilePO {

    @UserExclude
    private String accessToken;
    @UserExclude
    private String masterToken;
    /**
     * A plain string, null until set and not validated here.
     */
    private String loyaltyId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getMasterToken() {
        return masterToken;
    }

    public void setMasterToken(String masterToken) {
        this.masterToken = masterToken;
    }

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }
}
