package com.melvivex.wallet.model.common;

import java.io.Serializable;

/**
 * One saved card offered in a remedy (verify-your-card) challenge. The card number the user keys
 * in to prove ownership is kept alongside it and is never read back from the server.
 */
public class RemedyPaymentType implements Serializable {

    private String cardID;
    private String cardType;
    private String cardNum;
    private boolean isDefaultRemedyCard;
    private transient String keyedInCardNumber;

    public String getCardID() {
        return cardID;
    }

    public String getCardType() {
        return cardType;
    }

    /** The masked number shown in the card list (e.g. the last digits). */
    public String getCardNum() {
        return cardNum;
    }

    /** True for the card the challenge preselects. */
    public boolean getIsDefaultRemedyCard() {
        return isDefaultRemedyCard;
    }

    public String getKeyedInCardNumber() {
        return keyedInCardNumber;
    }

    public void setKeyedInCardNumber(final String keyedInCardNumber) {
        this.keyedInCardNumber = keyedInCardNumber;
    }
}
