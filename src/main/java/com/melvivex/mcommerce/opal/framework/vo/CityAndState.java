package com.melvivex.mcommerce.opal.framework.vo;

/**
 * City, state (two-letter code) and zip found for a place, e.g. by reverse geocoding the
 * device's location; a value not found stays null.
 */
public class CityAndState {

    private String city;
    private String state;
    private String zip;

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

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
