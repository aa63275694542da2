/*
 * Holds one past payment through plain accessors; either field may be null, and the date string is
 * parsed as yyyy-MM-dd by KccmUtil.getLastPaymentDate.
 */
package com.melvivex.mcommerce.opal.wallet.kccm.common;

/**
 * ModelBean for KccmLastPayment Response
 */
public class KccmLastPayment {

    private Float lastPaymentAmount;
    private String lastPaymentDate;

    public Float getLastPaymentAmount() {
        return lastPaymentAmount;
    }

    public String getLastPaymentDate() {
        return lastPaymentDate;
    }

    public void setLastPaymentAmount(Float lastPaymentAmount) {
        this.lastPaymentAmount = lastPaymentAmount;
    }

    public void setLastPaymentDate(String lastPaymentDate) {
        this.lastPaymentDate = lastPaymentDate;
    }
}
