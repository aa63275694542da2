/*
 * Holds the filters and paging position of a loyalty activity history query beside two
 * UserExclude-marked tokens.
 */
package com.melvivex.mcommerce.opal.common.po;

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;

/**
 * Loyalty activity history query: period, type and offset; tokens go in headers.
 */
public class LoyaltyProfileActivitiesPO {

    @UserExclude
    private String accessToken;
    @UserExclude
    private String masterToken;
    /**
     * Period and type are free strings, and their accepted values are not checked here.
     */
    private String period;
    private String type;
    /**
     * An int, so it defaults to 0 on a new instance, and nothing here rejects a negative value.
     */
    private int offset;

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

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
