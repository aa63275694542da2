/*
 * Decides whether a failed request should be retried as an authentication error. That is true only
 * for error code "1007", compared case-insensitively, while the attempt count passed in is below
 * one.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.helper.error.Error;

public class KPBaseController {
	private static final int MAX_ATTEMPTS_FOR_AUTHENTICATION_ERR = 1;
	
	public boolean isAuthenticationError(Error error, int attemptCount) {
		
		return (error != null && !TextUtils.isEmpty(error.getErrorCode()) && 
			error.getErrorCode().equalsIgnoreCase("1007") && attemptCount < MAX_ATTEMPTS_FOR_AUTHENTICATION_ERR);
	}
}
