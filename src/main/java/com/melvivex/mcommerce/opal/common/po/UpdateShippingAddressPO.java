/*
 * Builds a shipping address body as a chain: the outer object holds params, which holds payload,
 * which holds profile, which holds one shipAddress with the address fields. The four lower-case
 * classes are all inner classes of UpdateShippingAddressPO itself, not of one another. Each is
 * therefore created from an outer instance, as in po.new params() and po.new payload(), and then
 * linked through the setters. Gson's SerializedName gives two of the Java fields different JSON
 * keys.
 */
package com.melvivex.mcommerce.opal.common.po;

import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;
import com.google.gson.annotations.SerializedName;

/**
 * Shipping address add/update: tokens go in headers, params is the body.
 */
public class UpdateShippingAddressPO {

    @UserExclude
    private String access_token;
    @UserExclude
    private String master_token;
    /**
     * The field and its type share the name params. Java tells them apart by context, so params
     * params is legal.
     */
    private params params;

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

    public params getParams() {
        return params;
    }

    public void setParams(params params) {
        this.params = params;
    }

    public class params {

        /**
         * Sent as "payload", although the Java field and its accessors use pLoad (getpLoad,
         * setpLoad).
         */
        @SerializedName("payload")
        private payload pLoad;

        public payload getpLoad() {
            return pLoad;
        }

        public void setpLoad(payload pLoad) {
            this.pLoad = pLoad;
        }
    }

    public class payload {

        /**
         * The type and the field share the name profile, which is legal because Java keeps types
         * and variables in separate namespaces.
         */
        private profile profile;

        public profile getProfile() {
            return profile;
        }

        public void setProfile(profile profile) {
            this.profile = profile;
        }
    }

    public class profile {

        /**
         * The JSON key is "shipAddress"; in Java the field is sAddress, reached through
         * getsAddress and setsAddress.
         */
        @SerializedName("shipAddress")
        private shipAddress sAddress;

        public shipAddress getsAddress() {
            return sAddress;
        }

        public void setsAddress(shipAddress sAddress) {
            this.sAddress = sAddress;
        }
    }

    public class shipAddress {

        /**
         * Declared before the other address fields but handled the same way; an unset phone number
         * stays null.
         */
        private String phoneNumber;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        /**
         * Read and written through getID and setID, with the upper-case name kept.
         */
        private String ID;
        /**
         * A plain string; nothing in this class limits which action values are allowed.
         */
        private String action;
        private String firstName;
        private String lastName;
        private String addr1;
        private String addr2;
        private String city;
        private String state;
        private String postalCode;
        private String county;
        /**
         * A primitive, so it is false unless set; its getter is isPreferredAddr rather than a get
         * form.
         */
        private boolean preferredAddr;
        private String geoCode;
        /**
         * Like geoCode and county, a free string stored unchanged; if unset it stays null.
         */
        private String addressEntryMethod;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getAddr1() {
            return addr1;
        }

        public void setAddr1(String addr1) {
            this.addr1 = addr1;
        }

        public String getAddr2() {
            return addr2;
        }

        public void setAddr2(String addr2) {
            this.addr2 = addr2;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public boolean isPreferredAddr() {
            return preferredAddr;
        }

        public void setPreferredAddr(boolean preferredAddr) {
            this.preferredAddr = preferredAddr;
        }

        public String getGeoCode() {
            return geoCode;
        }

        public void setGeoCode(String geoCode) {
            this.geoCode = geoCode;
        }

        public String getAddressEntryMethod() {
            return addressEntryMethod;
        }

        public void setAddressEntryMethod(String addressEntryMethod) {
            this.addressEntryMethod = addressEntryMethod;
        }
    }
}
