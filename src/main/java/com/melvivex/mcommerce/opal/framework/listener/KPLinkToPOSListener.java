/*
 * Outcome of linking to POS under KP: success passes a KPBaseVO, failure an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.model.KPBaseVO;

public interface KPLinkToPOSListener {
		void onPOSLinkedSuccess(KPBaseVO response);
		void onPOSLinkedFailure(Error error);
    
}
