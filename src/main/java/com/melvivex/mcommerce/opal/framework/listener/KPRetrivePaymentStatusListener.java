/*
 * KP payment status retrieval outcome: success passes a PaymentStatusVO, failure an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.model.PaymentStatusVO;

public interface KPRetrivePaymentStatusListener {
		void onPaymentStatusReceivedSuccess(PaymentStatusVO response);
		void onPaymentStatusReceivedFailure(Error error);
    
}
