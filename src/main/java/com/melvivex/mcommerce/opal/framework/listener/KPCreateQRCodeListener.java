/*
 * KP QR code creation outcome; success carries a KPQRCodeVO, the same type the reload listener
 * receives.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.model.KPQRCodeVO;

public interface KPCreateQRCodeListener {
		void onCreateQRCodeSucess(KPQRCodeVO response);
		void onCreateQRCodeFailure(Error error);
}
