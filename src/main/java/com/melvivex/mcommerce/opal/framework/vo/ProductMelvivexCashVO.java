package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The store-cash earning of a product as the loyalty service reports it: the per-product earn
 * amounts, the threshold a member must reach before cash is issued, and the redemption period.
 */
public class ProductMelvivexCashVO implements Serializable {

    @SerializedName("productList")
    @Expose
    private List<Product> productList;

    /** The total earn amount that must be reached before cash is issued. */
    @SerializedName("earnTrackerThreshold")
    @Expose
    private double earnTrackerThreshold;

    /** The threshold during an earn event; empty when no event runs. */
    @SerializedName("earnThresholdforEventKc")
    @Expose
    private String earnThresholdforEventKc;

    @SerializedName("everydayKccPercentage")
    @Expose
    private String everydayKccPercentage;

    @SerializedName("everydayNonKccPercentage")
    @Expose
    private String everydayNonKccPercentage;

    /** Redemption dates as MM/dd/yyyy. */
    @SerializedName("redemptionStartDate")
    @Expose
    private String redemptionStartDate;

    @SerializedName("redemptionEndDate")
    @Expose
    private String redemptionEndDate;

    public List<Product> getProductList() {
        return productList;
    }

    public double getEarnTrackerThreshold() {
        return earnTrackerThreshold;
    }

    public String getEarnThresholdforEventKc() {
        return earnThresholdforEventKc;
    }

    public String getEverydayKccPercentage() {
        return everydayKccPercentage;
    }

    public String getEverydayNonKccPercentage() {
        return everydayNonKccPercentage;
    }

    public String getRedemptionStartDate() {
        return redemptionStartDate;
    }

    public String getRedemptionEndDate() {
        return redemptionEndDate;
    }
}
