/*
 * Pairs the e-mail with the transaction id the status check refers to. Both are plain strings,
 * unvalidated and null until set.
 */
package com.melvivex.mcommerce.opal.common.po;

/**
 * Body of the forgot-password OTP status call.
 */
public class ForgotPasswordOTPStatusPO {

    private String email;
    private String transactionId;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
