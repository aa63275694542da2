/*
 * Holds the e-mail and phone number of the request as plain strings. Neither is validated, and
 * either can be left null.
 */
package com.melvivex.mcommerce.opal.common.po;

/**
 * Body of the forgot-password OTP start call.
 */
public class ForgotPasswordInitiateOTPPO {

    private String email;
    private String phoneNumber;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
