package com.melvivex.mcommerce.opal.common.po;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The product part of a store-cash earnings request; its id also goes in the request path.
 */
public class ProductInfoMelvivex implements Serializable {

    @Expose
    @SerializedName("productId")
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
