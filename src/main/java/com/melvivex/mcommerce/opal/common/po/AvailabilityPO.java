/*
 * Holds the inputs of one store availability request as mutable fields with plain getters and
 * setters. Nothing is validated or derived, so callers fill in whichever location fields the
 * request needs.
 */
package com.melvivex.mcommerce.opal.common.po;

/**
 * Store availability lookup for one SKU near a zip code or city/state.
 */
public class AvailabilityPO {

    private String skuId;
    private String zipCode;
    private String city;
    private String state;
    /**
     * Kept as text, so the radius is passed on as given and is never parsed or range-checked here.
     */
    private String radiusMiles;
    /**
     * Both flags start false on a new instance until a setter changes them, and both are read
     * through is-prefixed getters.
     */
    private boolean includeAvailStoresOnly;
    private boolean skuBossEligible;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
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

    public String getRadiusMiles() {
        return radiusMiles;
    }

    public void setRadiusMiles(String radiusMiles) {
        this.radiusMiles = radiusMiles;
    }

    public boolean isIncludeAvailStoresOnly() {
        return includeAvailStoresOnly;
    }

    public void setIncludeAvailStoresOnly(boolean includeAvailStoresOnly) {
        this.includeAvailStoresOnly = includeAvailStoresOnly;
    }

    public boolean isSkuBossEligible() {
        return skuBossEligible;
    }

    public void setSkuBossEligible(boolean skuBossEligible) {
        this.skuBossEligible = skuBossEligible;
    }
}
