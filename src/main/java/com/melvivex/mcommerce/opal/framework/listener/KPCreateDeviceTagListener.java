/*
 * KP device tagging outcome: success passes the KPDeviceTagVO, failure an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.model.KPDeviceTagVO;

public interface KPCreateDeviceTagListener {
		void onDeviceTaggedSuccess(KPDeviceTagVO response);
		void onDeviceTaggedFailure(Error error);
    
}
