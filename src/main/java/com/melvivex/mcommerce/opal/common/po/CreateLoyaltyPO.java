/*
 * Holds the data of a loyalty profile creation request: three UserExclude-marked fields (the two
 * tokens and a top-level postal code) sit beside the phone number and the nested Address and Phone
 * objects. The class only stores values. It does not copy the top-level postal code or phone
 * number into the nested objects, and it does not check that they agree.
 */
package com.melvivex.mcommerce.opal.common.po;

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;

/**
 * Body of the loyalty profile creation call; the tokens go in headers only.
 */
public class CreateLoyaltyPO {

    @UserExclude
    private String accessToken;
    @UserExclude
    private String masterToken;
    /**
     * Carries the same UserExclude mark as the tokens, while the postal code inside Address has no
     * such mark.
     */
    @UserExclude
    private String postalCode;
    private String phoneNumber;
    private Address address;
    private Phone phone;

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

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Phone getPhone() {
        return phone;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    /**
     * Address and Phone are inner (non-static) classes, so each instance needs an enclosing
     * CreateLoyaltyPO and is created as outer.new Address() or outer.new Phone().
     */
    public class Address {

        private String postalCode;

        public String getPostalCode() {
            return postalCode;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }
    }

    public class Phone {

        private String phoneNumber;
        /**
         * A free string, with no set of allowed values checked here.
         */
        private String phoneNumberType;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getPhoneNumberType() {
            return phoneNumberType;
        }

        public void setPhoneNumberType(String phoneNumberType) {
            this.phoneNumberType = phoneNumberType;
        }
    }
}
