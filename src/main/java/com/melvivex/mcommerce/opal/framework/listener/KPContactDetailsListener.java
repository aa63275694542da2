/*
 * KP contact details outcome: success passes the KPContactDetailsVO, failure an Error, the same
 * success/failure shape as most KP listeners here.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.model.KPContactDetailsVO;

public interface KPContactDetailsListener {
		void onContactDetailsRetrievalSuccess(KPContactDetailsVO response);
		void onContactDetailsRetrievalFailure(Error error);
    
}
