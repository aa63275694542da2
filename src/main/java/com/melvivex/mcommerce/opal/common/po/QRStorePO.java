/*
 * Holds the radius and store numbers of a QR store request as two strings, neither parsed nor
 * split here.
 */
package com.melvivex.mcommerce.opal.common.po;

/**
 * QR store lookup: radius and store numbers.
 */
public class QRStorePO {

    private String radius;
    private String storeNums;

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getStoreNums() {
        return storeNums;
    }

    public void setStoreNums(String storeNums) {
        this.storeNums = storeNums;
    }
}
