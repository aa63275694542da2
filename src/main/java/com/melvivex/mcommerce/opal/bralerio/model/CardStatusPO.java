/*
 * Carries the access token given to the constructor and a master token that stays null until
 * setMaster_token is called. Both fields carry @UserExclude, and the accessors only read or
 * replace them.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;

/**
 * Card status request: only the tokens are sent, as headers.
 */
public class CardStatusPO {

    @UserExclude
    private String access_token;
    @UserExclude
    private String master_token;

    public CardStatusPO(String accessToken) {
        this.access_token = accessToken;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getMaster_token() {
        return master_token;
    }

    public void setMaster_token(String master_token) {
        this.master_token = master_token;
    }
}
