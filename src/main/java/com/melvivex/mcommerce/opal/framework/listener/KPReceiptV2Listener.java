/*
 * Second receipt callback pair; it receives the same KPTransactionReceiptVO type as
 * KPTransactionReceiptListener, with failure as an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.model.KPTransactionReceiptVO;

public interface KPReceiptV2Listener {
		void onReceiptReceivedSuccess(KPTransactionReceiptVO response);
		void onReceiptReceivedFailure(Error error);
    
}
