/*
 * KP auto-provision outcome: success passes the response as a raw string, failure an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;

public interface KPAutoProvisionListener {
	void onkpAutoProvisionSuccess(String response);
	void onkpAutoProvisionFailure(Error error);
}
