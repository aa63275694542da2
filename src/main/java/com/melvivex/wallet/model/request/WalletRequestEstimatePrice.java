/*
 * Price-estimate request whose body nests as priceEstimateRequest, then payload, then the products
 * and offers lists, the online flag and the in-store modes. The wallet id is transient, so it
 * stays on the object for the caller and is not written into the JSON body. Payload holds the data
 * and PriceEstimateRequest only wraps it, so both objects have to be built and linked with
 * setPayload and setPriceEstimateRequest before any of that data is sent.
 */
package com.melvivex.wallet.model.request;

import com.google.gson.annotations.SerializedName;
import com.melvivex.wallet.model.common.EstimatedPriceOffer;
import com.melvivex.wallet.model.common.EstimatedPriceProduct;

import java.util.List;

public class WalletRequestEstimatePrice extends WalletRequest {

    /**
     * Transient like the base copy it hides, so it is excluded from serialization; getmWalletId
     * and setWalletId read and write this copy.
     */
    private transient String mWalletId;

    @SerializedName("priceEstimateRequest")
    private PriceEstimateRequest mPriceEstimateRequest;

    public PriceEstimateRequest getPriceEstimateRequest() {
        return mPriceEstimateRequest;
    }

    public String getmWalletId() {
        return mWalletId;
    }

    public void setPriceEstimateRequest(PriceEstimateRequest priceEstimateRequest) {
        mPriceEstimateRequest = priceEstimateRequest;
    }

    public void setWalletId(String walletId) {
        mWalletId = walletId;
    }

    public static class PriceEstimateRequest {

        @SerializedName("payload")
        private Payload mPayload;

        public Payload getPayload() {
            return mPayload;
        }

        public void setPayload(Payload payload) {
            mPayload = payload;
        }

    }

    public static class Payload {

        @SerializedName("products")
        private List<EstimatedPriceProduct> mEstimatedPriceProducts;

        @SerializedName("offers")
        private List<EstimatedPriceOffer> mEstimatedPriceOffers;

        /**
         * A primitive boolean, so it defaults to false and is written whenever Payload is
         * serialized. The list fields, by contrast, are omitted when null under Gson's default
         * settings.
         */
        @SerializedName("onlineMode")
        private boolean isOnlineMode;

        @SerializedName("instoreModes")
        private List<String> mInstoreModes;

        public List<EstimatedPriceOffer> getEstimatedPriceOffers() {
            return mEstimatedPriceOffers;
        }

        public List<EstimatedPriceProduct> getEstimatedPriceProducts() {
            return mEstimatedPriceProducts;
        }

        public List<String> getInstoreModes() {
            return mInstoreModes;
        }

        public boolean isOnlineMode() {
            return isOnlineMode;
        }

        public void setEstimatedPriceOffers(List<EstimatedPriceOffer> estimatedPriceOffers) {
            mEstimatedPriceOffers = estimatedPriceOffers;
        }

        public void setEstimatedPriceProducts(List<EstimatedPriceProduct> estimatedPriceProducts) {
            mEstimatedPriceProducts = estimatedPriceProducts;
        }

        public void setInstoreModes(List<String> instoreModes) {
            mInstoreModes = instoreModes;
        }

        public void setOnlineMode(boolean onlineMode) {
            isOnlineMode = onlineMode;
        }

    }

}
