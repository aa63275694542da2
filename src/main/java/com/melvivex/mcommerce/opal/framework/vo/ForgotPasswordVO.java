/*
 * Pairs a list of ErrorVO entries with a Payload that tells whether an OTP step must follow and
 * which phone number is involved. Both top-level fields stay null until set, and each getter
 * returns the stored reference rather than a copy.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import java.util.List;

/**
 * Answer of the forgot-password call: errors, or whether an OTP step follows.
 */
public class ForgotPasswordVO implements IValueObject {

    private List<ErrorVO> errors;
    private Payload payload;

    public List<ErrorVO> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorVO> errors) {
        this.errors = errors;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    /**
     * Nested answer body, reached as getPayload(); null when none was set.
     */
    public static class Payload {

        /**
         * Primitive, so an unset flag reads false, the same as an explicit false.
         */
        private boolean requiresOTPVerification;
        /**
         * Kept as text exactly as sent; no format check is made here.
         */
        private String phoneNumber;

        public boolean isRequiresOTPVerification() {
            return requiresOTPVerification;
        }

        public void setRequiresOTPVerification(boolean requiresOTPVerification) {
            this.requiresOTPVerification = requiresOTPVerification;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
