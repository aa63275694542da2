/*
 * Bundles the parameters of a store-availability lookup for one bag item: the item id, a city,
 * state and ZIP location, and three option flags.
 */
package com.melvivex.mcommerce.opal.framework.vo;

public class FISPluginVO {
    private String currentBagItemId;
    private String city;
    private String state;
    private String zipCode;
    /**
     * The option flags are Strings, not booleans, so callers pass and compare their text. Any
     * unset flag stays null.
     */
    private String includeAvailStoresOnly;
    private String includeBossAvailability;
    /**
     * The getter and setter keep the "Is" prefix in their names because the field itself is named
     * isSKUBopusEligible.
     */
    private String isSKUBopusEligible;

    public String getCity() {
        return this.city;
    }

    public String getCurrentBagItemId() {
        return this.currentBagItemId;
    }

    public String getIncludeAvailStoresOnly() {
        return this.includeAvailStoresOnly;
    }

    public String getIncludeBossAvailability() {
        return this.includeBossAvailability;
    }

    public String getIsSKUBopusEligible() {
        return this.isSKUBopusEligible;
    }

    public String getState() {
        return this.state;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCurrentBagItemId(String currentBagItemId) {
        this.currentBagItemId = currentBagItemId;
    }

    public void setIncludeAvailStoresOnly(String includeAvailStoresOnly) {
        this.includeAvailStoresOnly = includeAvailStoresOnly;
    }

    public void setIncludeBossAvailability(String includeBossAvailability) {
        this.includeBossAvailability = includeBossAvailability;
    }

    public void setIsSKUBopusEligible(String isSKUBopusEligible) {
        this.isSKUBopusEligible = isSKUBopusEligible;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
