package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;

/**
 * One customer segment as a name and its value, e.g. ("mvc", "true").
 */
public class CustomerSegment {

    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;

    public CustomerSegment(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
