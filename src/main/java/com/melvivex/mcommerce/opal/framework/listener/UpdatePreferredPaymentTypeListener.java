/*
 * Outcome of updating the preferred payment type: success passes an UpdatePreferredPaymentTypeVO,
 * failure an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.framework.vo.UpdatePreferredPaymentTypeVO;
import com.melvivex.mcommerce.opal.helper.error.Error;

public interface UpdatePreferredPaymentTypeListener {
		void onPreferredSuccess(UpdatePreferredPaymentTypeVO response);
		void onPreferredFailure(Error error);
    
}
