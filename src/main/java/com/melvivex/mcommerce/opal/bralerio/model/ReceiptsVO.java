package com.melvivex.mcommerce.opal.bralerio.model;

import java.io.Serializable;
import java.util.List;

/**
 * One in-store pay receipt: where and when it was paid, its totals and the card authorizations
 * that paid it. Amounts are unformatted strings as the service sends them.
 */
public class ReceiptsVO implements Serializable {

    private String receiptId;
    private String receiptDate;
    private String storeName;
    private OrderSummary orderSummary;
    private List<AuthorizationsVO> authorizations;

    public String getReceiptId() {
        return receiptId;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getStoreName() {
        return storeName;
    }

    public OrderSummary getOrderSummary() {
        return orderSummary;
    }

    public List<AuthorizationsVO> getAuthorizations() {
        return authorizations;
    }

    /** The receipt's total paid and total saved. */
    public static class OrderSummary implements Serializable {
        private String totalAmount;
        private String totalSavings;

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getTotalSavings() {
            return totalSavings;
        }
    }
}
