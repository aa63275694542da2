/*
 * KP education content outcome: success passes a raw string, failure an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;

public interface KPEducationScreenListener {
	void onkpEducationSuccess(String response);
	void onkpEducationFailure(Error error);
}
