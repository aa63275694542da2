/*
 * Holds a list of addresses under params and payload. All three nested classes are inner classes
 * of ValidateOrderPO, so each is made from an outer instance, for example po.new Address(). They
 * are then linked by setParams, setPayload and setAddresses.
 */
package com.melvivex.mcommerce.opal.common.po;

import java.util.List;

/**
 * Address validation request; params is the body.
 */
public class ValidateOrderPO {

    private params params;

    public params getParams() {
        return params;
    }

    public void setParams(params params) {
        this.params = params;
    }

    public class params {

        private payload payload;

        public payload getPayload() {
            return payload;
        }

        public void setPayload(payload payload) {
            this.payload = payload;
        }
    }

    public class payload {

        /**
         * The list is stored as given, not copied. An empty list and a null list are both kept as
         * set, and nothing here requires at least one address.
         */
        private List<Address> addresses;

        public List<Address> getAddresses() {
            return addresses;
        }

        public void setAddresses(List<Address> addresses) {
            this.addresses = addresses;
        }
    }

    public class Address {

        /**
         * The accessors getID and setID keep the upper-case name. Each address carries only addr1,
         * with no second street line, unlike the shipping address request.
         */
        private String ID;
        private String addr1;
        private String city;
        private String state;
        private String postalCode;
        private String county;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAddr1() {
            return addr1;
        }

        public void setAddr1(String addr1) {
            this.addr1 = addr1;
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
    }
}
