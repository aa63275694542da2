/*
 * KP charge-amount retrieval outcome: success passes the KPChargeAmtVO, failure an Error from the
 * shared error helper.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.model.KPChargeAmtVO;

public interface KPChargeAmtListener {
		void onChargeAmtReceivedSuccess(KPChargeAmtVO response);
		void onChargeAmtReceivedFailure(Error error);
    
}
