/*
 * Pairs a list of ErrorVO entries with a payload that wraps one ProfileInfo. Either part may be
 * null, and the getters return the stored references, not copies.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import java.util.List;

/**
 * Answer of the customer profile and card status calls.
 */
public class GetCustomerProfileVO implements IValueObject {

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
     * Adds one level of nesting, so the profile is reached as getPayload().getProfile() after null
     * checks on both steps.
     */
    public static class Payload {

        private ProfileInfo profile;

        public ProfileInfo getProfile() {
            return profile;
        }

        public void setProfile(ProfileInfo profile) {
            this.profile = profile;
        }
    }
}
