/*
 * Holds the wallet's per-type totals as Gson reads them from the wallet response, each field bound
 * by its SerializedName key. The fields are exposed only through getters, so nothing on the device
 * changes them after parsing. The two numeric totals default to 0.0 when the key is absent, while
 * the string totals, dates and disclaimer stay null.
 */
package com.melvivex.wallet.model.common;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Totals per item type of a wallet, sent with the wallet data.
 */
public class ItemTypeTotals implements Serializable {
    /**
     * A fixed version id lets Java serialization read back a stored copy after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("totalOffers")
    private double mTotalOffers;
    @SerializedName("totalMelvivexCash")
    private double mTotalMelvivexCash;
    @SerializedName("totalActiveMelvivexCash")
    private String mTotalActiveMelvivexCash;
    @SerializedName("totalLoyaltyPoints")
    private String mTotalLoyaltyPoints;
    @SerializedName("kcEarliestExpiryDate")
    private String mkcEarliestExpiryDate;
    @SerializedName("kcEarliestTotalExpiringValue")
    private String mkcEarliestTotalExpiringValue;
    @SerializedName("disclaimer")
    private String mDisclaimer;

    public double getmTotalOffers() {
        return mTotalOffers;
    }

    public double getmTotalMelvivexCash() {
        return mTotalMelvivexCash;
    }

    public String getmTotalActiveMelvivexCash() {
        return mTotalActiveMelvivexCash;
    }

    public String getmTotalLoyaltyPoints() {
        return mTotalLoyaltyPoints;
    }

    public String getMkcEarliestExpiryDate() {
        return mkcEarliestExpiryDate;
    }

    public String getMkcEarliestTotalExpiringValue() {
        return mkcEarliestTotalExpiringValue;
    }


    /** The cash disclaimer text shown from the reminder overlay's details link. */
    public String getmDisclaimer() {
        return mDisclaimer;
    }
}
