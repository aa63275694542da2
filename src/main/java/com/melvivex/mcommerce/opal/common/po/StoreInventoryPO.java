/*
 * Carries six string search values for one inventory lookup through plain accessors. Nothing here
 * parses the coordinates or the radius, or checks which way of locating a store was filled in.
 */
package com.melvivex.mcommerce.opal.common.po;

/**
 * Store inventory search for one SKU by location or store number.
 */
public class StoreInventoryPO {

    private String sku;
    /**
     * Read and written through getchannel and setchannel, with a lower-case c.
     */
    private String channel;
    private String latitude;
    private String longitude;
    private String radius;
    /**
     * The accessors are getstoreNum and setstoreNum; the value is null unless set.
     */
    private String storeNum;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getchannel() {
        return channel;
    }

    public void setchannel(String channel) {
        this.channel = channel;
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

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getstoreNum() {
        return storeNum;
    }

    public void setstoreNum(String storeNum) {
        this.storeNum = storeNum;
    }
}
