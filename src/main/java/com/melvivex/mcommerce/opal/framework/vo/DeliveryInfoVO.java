package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.pdp_bottomsheet.data.DeliveryMethod;

/**
 * Standard delivery info for the user's area: the store and place it was worked out for, and the
 * standard shipping method (price and promised days).
 */
public class DeliveryInfoVO implements IValueObject {
    @SerializedName("storeName")
    private String storeName;
    @SerializedName("zipCode")
    private String zipCode;
    @SerializedName("city")
    private String city;
    @SerializedName("deliveryMethod")
    private DeliveryMethod deliveryMethod;

    public String getStoreName() {
        return storeName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCity() {
        return city;
    }

    public DeliveryMethod getDeliveryMethod() {
        return deliveryMethod;
    }
}
