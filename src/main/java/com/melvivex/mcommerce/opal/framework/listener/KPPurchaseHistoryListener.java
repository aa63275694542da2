/*
 * KP purchase history outcome: success passes the PurchaseHistoryVO, failure an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.model.PurchaseHistoryVO;

public interface KPPurchaseHistoryListener {
		void onHistoryDataReceivedSuccess(PurchaseHistoryVO response);
		void onHistoryDataReceivedFailure(Error error);
    
}
