/*
 * KP provisioning status outcome: success reports the status as a boolean, failure an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.helper.error.Error;

public interface KPProvisionListener {
		void onKPProvisionStatusSuccess(boolean kpProvisionStatus);
		void onKPProvisionStatusFailure(Error error);
}
