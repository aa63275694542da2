/*
 * Prequal eligibility outcome: success passes the PrequalEligibilityVO, failure an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.framework.vo.PrequalEligibilityVO;
import com.melvivex.mcommerce.opal.helper.error.Error;

public interface PrequalEligibilityListener {
		void onPrequalEligibilitySuccess(PrequalEligibilityVO response);
		void onPrequalEligibilityFailure(Error error);
}
