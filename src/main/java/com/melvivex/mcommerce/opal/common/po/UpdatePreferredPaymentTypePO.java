/*
 * Wraps two tokens marked with UserExclude and an untyped body, like the other token requests
 * here.
 */
package com.melvivex.mcommerce.opal.common.po;

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;

/**
 * Preferred payment type update: tokens go in headers, param is the body.
 */
public class UpdatePreferredPaymentTypePO {

    @UserExclude
    private String access_token;
    @UserExclude
    private String master_token;
    /**
     * Singular param, not params. Its accessors are getParam and setParam, and as an Object it
     * accepts any body unchanged.
     */
    private Object param;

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

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }
}
