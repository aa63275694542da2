/*
 * KP charge-amount approval outcome: success gives a KPBaseVO response, failure gives an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.model.KPBaseVO;

public interface KPApproveChargeAmtListener {
		void onChargeAmtApprovedSuccess(KPBaseVO response);
		void onChargeAmtApprovedFailure(Error error);
    
}
