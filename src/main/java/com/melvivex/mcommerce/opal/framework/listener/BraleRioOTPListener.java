/*
 * OTP status callbacks: success carries nothing, failure carries an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;

public interface BraleRioOTPListener {
		void onOTPStatusSuccess();
		void onOTPStatusFailure(Error error);
}
