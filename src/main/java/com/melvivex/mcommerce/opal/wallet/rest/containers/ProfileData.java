/*
 * Serializable bean that nests a CustomerName for the first and last name beside three string
 * fields. Every field starts null and changes only through its setter, so a freshly built object
 * carries nothing until filled.
 */
package com.melvivex.mcommerce.opal.wallet.rest.containers;

import java.io.Serializable;

/**
 * A member's loyalty profile as the wallet shows it: name, loyalty id, member-since date, and the postal code sent with an address update.
 */
public class ProfileData implements Serializable {

    /**
     * Null until set, so callers must handle a missing name object before reading its first or
     * last name.
     */
    private CustomerName customerName;
    private String loyaltyId;
    /**
     * Stored as text with no date parsing here, so its format is whatever the setter was given.
     */
    private String memberSince;
    private String postalCode;

    public CustomerName getCustomerName() {
        return customerName;
    }

    public void setCustomerName(CustomerName customerName) {
        this.customerName = customerName;
    }

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public String getMemberSince() {
        return memberSince;
    }

    public void setMemberSince(String memberSince) {
        this.memberSince = memberSince;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * Static nested and Serializable itself, so serializing a ProfileData writes the name along
     * with it. Without Serializable here, serializing a profile that holds a name would throw
     * NotSerializableException.
     */
    public static class CustomerName implements Serializable {

        private String firstName;
        private String lastName;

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
    }
}
