package com.melvivex.mcommerce.opal.common.po;

/**
 * Forgot-password request: the e-mail goes in the body, the rest in the query.
 */
public class ForgotPasswordPO {

    private String email;
    private String nuDataSessionId;
    /** The device-check payload the fraud screen collected for this request. */
    private String ndpdData;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNuDataSessionId() {
        return nuDataSessionId;
    }

    public void setNuDataSessionId(String nuDataSessionId) {
        this.nuDataSessionId = nuDataSessionId;
    }

    public String getNdpdData() {
        return ndpdData;
    }

    public void setNdpdData(String ndpdData) {
        this.ndpdData = ndpdData;
    }
}
