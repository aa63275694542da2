/*
 * Holds the two strings returned when a forgot-password OTP is started, the transaction id and the
 * phone number, with plain getters and setters and no checks, so either may be null.
 */
package com.melvivex.mcommerce.opal.framework.vo;

/**
 * Answer of the forgot-password OTP start call.
 */
public class ForgotPasswordInitiateOTPVO implements IValueObject {

    private String transactionId;
    private String phoneNumber;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
