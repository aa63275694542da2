/*
 * KP transaction receipt outcome: success passes a KPTransactionReceiptVO, the type
 * KPReceiptV2Listener also receives; failure passes an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.model.KPTransactionReceiptVO;

public interface KPTransactionReceiptListener {
		void onReceiptDataReceivedSuccess(KPTransactionReceiptVO response);
		void onReceiptDataReceivedFailure(Error error);
}
