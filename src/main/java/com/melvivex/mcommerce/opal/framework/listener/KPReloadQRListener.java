/*
 * KP QR code reload outcome: success passes a KPQRCodeVO, failure an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.model.KPQRCodeVO;

public interface KPReloadQRListener {
		void onReloadQRCodeSucess(KPQRCodeVO response);
		void onReloadQRCodeFailure(Error error);
}
