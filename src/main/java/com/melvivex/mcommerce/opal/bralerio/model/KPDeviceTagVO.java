/*
 * Adds one device-tag string to the fields inherited from KPBaseVO.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

public class KPDeviceTagVO extends KPBaseVO {

    private String deviceTag;

    public String getDeviceTag() {
        return deviceTag;
    }

    public void setDeviceTag(final String deviceTag) {
        this.deviceTag = deviceTag;
    }

}
