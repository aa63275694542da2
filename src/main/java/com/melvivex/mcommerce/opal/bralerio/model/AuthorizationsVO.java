/*
 * Holds one card authorization record as seven string fields. The constructor sets all of them in
 * one call, and plain accessors read or replace them afterwards. Amounts are kept as text, so any
 * arithmetic or formatting is left to the code that reads them. Because the class is Serializable,
 * an instance can be written out with standard Java serialization.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

import java.io.Serializable;

public class AuthorizationsVO implements Serializable {

    private String authorizedAmount;

    private String cardType;

    private String eligibleChargeAmount;

    private String last4;

    private String requestedAmount;

    private String status;

    private String totalAmount;

    /**
     * The parameter order (eligible amount, status, authorized amount, last4, requested amount,
     * total, card type) differs from the field order. Match arguments by position with care:
     * swapping two strings still compiles.
     */
    public AuthorizationsVO(final String eligibleChargeAmount, final String status, final String authorizedAmount,
                            final String last4, final String requestedAmount, final String totalAmount,
                            final String cardType) {
        this.eligibleChargeAmount = eligibleChargeAmount;
        this.status = status;
        this.authorizedAmount = authorizedAmount;
        this.last4 = last4;
        this.totalAmount = totalAmount;
        this.requestedAmount = requestedAmount;
        this.cardType = cardType;
    }

    public String getAuthorizedAmount() {
        return authorizedAmount;
    }

    public String getCardType() {
        return cardType;
    }

    public String getEligibleChargeAmount() {
        return eligibleChargeAmount;
    }

    public String getLast4() {
        return last4;
    }

    public String getRequestedAmount() {
        return requestedAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * Setters replace one value after construction. No value is validated, so null or empty
     * strings are stored exactly as given.
     */
    public void setAuthorizedAmount(final String authorizedAmount) {
        this.authorizedAmount = authorizedAmount;
    }

    public void setCardType(final String cardType) {
        this.cardType = cardType;
    }

    public void setEligibleChargeAmount(final String eligibleChargeAmount) {
        this.eligibleChargeAmount = eligibleChargeAmount;
    }

    public void setLast4(final String last4) {
        this.last4 = last4;
    }

    public void setRequestedAmount(final String requestedAmount) {
        this.requestedAmount = requestedAmount;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setTotalAmount(final String totalAmount) {
        this.totalAmount = totalAmount;
    }

}
