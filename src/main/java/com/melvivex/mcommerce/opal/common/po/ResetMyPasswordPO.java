/*
 * Wraps two tokens, each marked with UserExclude, and an untyped body, all set and read through
 * plain accessors.
 */
package com.melvivex.mcommerce.opal.common.po;

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;

/**
 * Password reset: tokens go in headers, params is the body.
 */
public class ResetMyPasswordPO {

    @UserExclude
    private String access_token;
    @UserExclude
    private String master_token;
    /**
     * Declared as Object, so any value is accepted unchanged; nothing in this class checks its
     * shape.
     */
    private Object params;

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

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }
}
