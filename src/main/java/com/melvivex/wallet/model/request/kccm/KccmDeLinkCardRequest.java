/*
 * Request body that names one card by cardID and carries a kccmStatus string. Both fields stay
 * null until their setters run, and Gson's default output leaves null fields out.
 */
package com.melvivex.wallet.model.request.kccm;

import com.google.gson.annotations.SerializedName;
import com.melvivex.wallet.model.request.WalletRequest;

public class KccmDeLinkCardRequest extends WalletRequest {
    //------------- VARIABLE DECLARATION -------------//

    @SerializedName("cardID")
    private String cardID;

    @SerializedName("kccmStatus")
    private String kccmStatus;

    public String getCardID() {
        return cardID;
    }

    public String getKccmStatus() {
        return kccmStatus;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setKccmStatus(String kccmStatus) {
        this.kccmStatus = kccmStatus;
    }
}
