/*
 * Holds a customer profile: the name, several loyalty and account identifiers, the e-mail, a list
 * of shipping addresses, one billing address and the stored payment cards. Each field is reached
 * through a plain getter and setter pair that stores or returns the reference as is, with no
 * checks or copies. CustomerName, Address and PaymentTypes are nested static classes that
 * implement Serializable, so a whole ProfileInfo can be written with Java serialization. That only
 * succeeds while every object reachable from its fields is Serializable too. Fields start as null
 * or false until a setter or a deserializer fills them.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.melvivex.mcommerce.opal.bralerio.model.KPStatus;

import java.io.Serializable;
import java.util.List;

/**
 * A customer profile as the profile services return it; its cards and addresses travel in intents, so they are Serializable.
 */
public class ProfileInfo implements IValueObject, Serializable {

    private CustomerName customerName;
    /**
     * The three identifiers are kept side by side as independent strings; nothing here links them
     * or checks one against another, so a caller decides which one to read.
     */
    private String loyaltyId;
    private String profileLinkedLoyaltyId;
    private String sephoraRewardsId;

    public CustomerName getCustomerName() {
        return customerName;
    }

    /**
     * The passed object is stored, not copied, so later changes made to it through another
     * reference show up in this profile.
     */
    public void setCustomerName(CustomerName customerName) {
        this.customerName = customerName;
    }

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public String getProfileLinkedLoyaltyId() {
        return profileLinkedLoyaltyId;
    }

    public void setProfileLinkedLoyaltyId(String profileLinkedLoyaltyId) {
        this.profileLinkedLoyaltyId = profileLinkedLoyaltyId;
    }

    public String getSephoraRewardsId() {
        return sephoraRewardsId;
    }

    public void setSephoraRewardsId(String sephoraRewardsId) {
        this.sephoraRewardsId = sephoraRewardsId;
    }

    /**
     * id is a separate account key, distinct from the loyalty identifiers above, and null until
     * set.
     */
    private String id;
    private String email;
    /**
     * Each Address carries its own selected and preferredAddr flags, so which shipping entry
     * counts as chosen is read from the entries themselves, not from this profile.
     */
    private List<Address> shipAddress;
    private Address billAddress;
    /**
     * For Java serialization the List implementation placed here must itself be Serializable, as
     * ArrayList is, in addition to every PaymentTypes it holds.
     */
    private List<PaymentTypes> paymentTypes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<Address> getShipAddress() {
        return shipAddress;
    }

    /**
     * Stores the caller's list rather than a copy, so adding to or removing from that list
     * afterwards changes this profile's addresses.
     */
    public void setShipAddress(List<Address> shipAddress) {
        this.shipAddress = shipAddress;
    }

    public Address getBillAddress() {
        return billAddress;
    }

    public void setBillAddress(Address billAddress) {
        this.billAddress = billAddress;
    }

    public List<PaymentTypes> getPaymentTypes() {
        return paymentTypes;
    }

    public void setPaymentTypes(List<PaymentTypes> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    /**
     * One postal address, used both in the shipping list and as the billing address. It implements
     * Serializable because serialization of ProfileInfo reaches it through shipAddress and
     * billAddress; without the interface, writing a profile throws NotSerializableException.
     */
    public static class Address implements Serializable {

        private String geoCode;
        /**
         * selected and preferredAddr are independent booleans, both false until set; nothing here
         * keeps a list down to a single selected or preferred entry.
         */
        private boolean selected;

        public String getGeoCode() {
            return geoCode;
        }

        public void setGeoCode(String geoCode) {
            this.geoCode = geoCode;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * The field is spelled ID and read through getID and setID, so any mapper that matches by
         * field name looks for ID, not id.
         */
        private String ID;
        private String firstName;
        private String lastName;
        private String addr1;
        private String addr2;
        private String city;
        private String state;
        private String postalCode;
        private String county;
        private String phoneNumber;
        private boolean preferredAddr;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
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

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public boolean getPreferredAddr() {
            return preferredAddr;
        }

        public void setPreferredAddr(boolean preferredAddr) {
            this.preferredAddr = preferredAddr;
        }
    }

    /**
     * One stored card of the profile. kpStatus is serialized along with the card, so its type must
     * also be Serializable for the enclosing profile to be written.
     */
    public static class PaymentTypes implements Serializable {

        private String cardID;
        private String cardNum;
        private String type;
        private KPStatus kpStatus;
        /**
         * The flag is kept per card and is false by default; nothing here stops more than one card
         * in the list from being flagged.
         */
        private boolean preferredPaymentType;

        public String getCardID() {
            return cardID;
        }

        public void setCardID(String cardID) {
            this.cardID = cardID;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public KPStatus getKpStatus() {
            return kpStatus;
        }

        public void setKpStatus(KPStatus kpStatus) {
            this.kpStatus = kpStatus;
        }

        public boolean isPreferredPaymentType() {
            return preferredPaymentType;
        }

        public void setPreferredPaymentType(boolean preferredPaymentType) {
            this.preferredPaymentType = preferredPaymentType;
        }
    }

    /**
     * The profile holder's own name; each Address carries a first and last name that are set
     * independently of this one.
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
