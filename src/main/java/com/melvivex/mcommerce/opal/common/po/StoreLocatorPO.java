/*
 * Holds the five string inputs of a store search through plain accessors. Postal code, coordinates
 * and store number can all be set together. Nothing here picks one of them or checks that any is
 * present, and unset fields are null.
 */
package com.melvivex.mcommerce.opal.common.po;

/**
 * Store locator query: postal code, coordinates or store number.
 */
public class StoreLocatorPO {

    private String postalCode;
    private String latitude;
    private String longitude;
    /**
     * The accessors are getstoreNum and setstoreNum, in the same form as in the inventory request.
     */
    private String storeNum;
    /** Search radius around the coordinates, as the config gives it (miles). */
    private String radius;

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getstoreNum() {
        return storeNum;
    }

    public void setstoreNum(String storeNum) {
        this.storeNum = storeNum;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }
}
