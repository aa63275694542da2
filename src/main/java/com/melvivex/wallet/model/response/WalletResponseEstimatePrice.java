/*
 * Holds the body of an estimate-price reply, which Gson fills from the JSON keys in each
 * SerializedName annotation, on top of the fields inherited from WalletResponse. Products, offers,
 * cash entries, modes and the total discount are kept as read, with no logic between them; callers
 * read them through the getters.
 */
package com.melvivex.wallet.model.response;

import com.google.gson.annotations.SerializedName;
import com.melvivex.wallet.model.common.EstimatedMelvivexCash;
import com.melvivex.wallet.model.common.EstimatedPriceOffer;
import com.melvivex.wallet.model.common.EstimatedPriceProduct;

import java.util.List;

/**
 * This will hold the response for the estimate price call.
 */
public class WalletResponseEstimatePrice extends WalletResponse {

    //------------- VARIABLE DECLARATION -------------//

    //private variable declarations
    @SerializedName("products")
    private List<EstimatedPriceProduct> mEstimatedPriceProduct;

    @SerializedName("offers")
    private List<EstimatedPriceOffer> mEstimatedPriceOffers;

    @SerializedName("kohlscash")
    private List<EstimatedMelvivexCash> mMelvivexCash;

    /**
     * Kept as the JSON string, not parsed into a number here.
     */
    @SerializedName("totalDiscount")
    private String mTotalDiscount;

    @SerializedName("modes")
    private List<String> mModes;

    /**
     * Gson can build instances through this no-argument constructor; every field stays null until
     * JSON or a setter fills it.
     */
    public WalletResponseEstimatePrice() {
    }

    //------------- PUBLIC GETTERS -------------//

    public List<EstimatedMelvivexCash> getMelvivexCash() {
        // Returns the stored list itself, so changes made by callers show in this response; null
        // when the key was absent.
        return mMelvivexCash;
    }

    public List<String> getModes() {
        return mModes;
    }

    public List<EstimatedPriceOffer> getEstimatedPriceOffers() {
        return mEstimatedPriceOffers;
    }

    public List<EstimatedPriceProduct> getEstimatedPriceProduct() {
        return mEstimatedPriceProduct;
    }

    public String getTotalDiscount() {
        return mTotalDiscount;
    }

    //------------- PUBLIC SETTERS -------------//
    public void setEstimatedPriceOffers(List<EstimatedPriceOffer> estimatedPriceOffers) {
        // Stores the given reference as is, without copying.
        mEstimatedPriceOffers = estimatedPriceOffers;
    }

    public void setEstimatedPriceProduct(List<EstimatedPriceProduct> estimatedPriceProduct) {
        mEstimatedPriceProduct = estimatedPriceProduct;
    }

    public void setMelvivexCash(List<EstimatedMelvivexCash> melvivexCash) {
        mMelvivexCash = melvivexCash;
    }

    public void setModes(List<String> modes) {
        mModes = modes;
    }

    public void setTotalDiscount(String totalDiscount) {
        mTotalDiscount = totalDiscount;
    }

}
