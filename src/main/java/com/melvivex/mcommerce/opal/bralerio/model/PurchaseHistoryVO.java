/*
 * Holds a list of purchase receipts on top of KPBaseVO. Unlike KPTransactionReceiptVO, it does not
 * implement Serializable.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

import java.util.List;

public class PurchaseHistoryVO extends KPBaseVO {

    private List<ReceiptsVO> receipts;

    public List<ReceiptsVO> getReceipts() {
        return receipts;
    }

    public void setReceipts(final List<ReceiptsVO> receipts) {
        this.receipts = receipts;
    }

}
