/*
 * Plain mutable holder of seven string fields, each starting null and changed only through its own
 * setter. Because it is Serializable, a whole address can be put into a Bundle or Intent extra and
 * read back as one object.
 */
package com.melvivex.mcommerce.opal.wallet.rest.containers;

import java.io.Serializable;

/**
 * A postal address as the profile and loyalty services take it.
 */
public class Address implements Serializable {

    /**
     * No field is checked, trimmed or normalised. A setter stores exactly what it is given, null
     * and empty strings included.
     */
    private String addr1;
    private String addr2;
    private String city;
    private String state;
    /**
     * Kept as text, so leading zeros and codes containing letters or spaces survive unchanged.
     */
    private String postalCode;
    private String geoCode;
    private String addressEntryMethod;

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
