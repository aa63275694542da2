package com.melvivex.wallet.model.common;

import java.io.Serializable;
import java.util.List;

/**
 * A remedy challenge returned with a wallet or account error: the saved cards the user may verify
 * with, and the one the user picked.
 */
public class RemedyChallenge implements Serializable {

    private List<RemedyPaymentType> paymentTypes;
    private RemedyPaymentType userPaymentTypeSelected;

    public List<RemedyPaymentType> getPaymentTypes() {
        return paymentTypes;
    }

    public RemedyPaymentType getUserPaymentTypeSelected() {
        return userPaymentTypeSelected;
    }

    public void setUserPaymentTypeSelected(final RemedyPaymentType userPaymentTypeSelected) {
        this.userPaymentTypeSelected = userPaymentTypeSelected;
    }
}
