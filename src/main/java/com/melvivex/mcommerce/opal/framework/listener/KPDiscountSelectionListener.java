/*
 * KP discount selection outcome: success passes the generic KPBaseVO, failure an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.model.KPBaseVO;

public interface KPDiscountSelectionListener {
    
		void onDiscountSelectedSuccess(KPBaseVO response);
		void onDiscountSelectedFailure(Error error);
    
}
