/*
 * Wraps a list of receipts on top of KPBaseVO. The list is null until setReceipts is called.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

import java.io.Serializable;
import java.util.List;

public class KPTransactionReceiptVO extends KPBaseVO implements Serializable {

    private List<ReceiptsVO> receipts;

    public List<ReceiptsVO> getReceipts() {
        return receipts;
    }

    public void setReceipts(final List<ReceiptsVO> receipts) {
        this.receipts = receipts;
    }

}
