/*
 * Request body for linking a card. It carries the card id and the identity answers ssn, dob and
 * securityAnswers, each a plain String that Gson writes under the same JSON key. Nothing here
 * checks format, so each value goes out exactly as it was set.
 */
package com.melvivex.wallet.model.request.kccm;

import com.google.gson.annotations.SerializedName;
import com.melvivex.wallet.model.request.WalletRequest;

public class KccmLinkCardRequest extends WalletRequest {
    //------------- VARIABLE DECLARATION -------------//
    @SerializedName("ssn")
    private String ssn;

    @SerializedName("dob")
    private String dob;

    /**
     * This is a single String, not a list, unlike the card id list that KccmAccountRequest sends.
     */
    @SerializedName("securityAnswers")
    private String securityAnswers;

    @SerializedName("cardID")
    private String cardID;

    public String getCardID() {
        return cardID;
    }

    public String getDob() {
        return dob;
    }

    public String getSecurityAnswers() {
        return securityAnswers;
    }

    public String getSsn() {
        return ssn;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setSecurityAnswers(String securityAnswers) {
        this.securityAnswers = securityAnswers;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }
}
