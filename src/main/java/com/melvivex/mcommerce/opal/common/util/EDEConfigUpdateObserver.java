/*
 * Callback for EDE configuration results: an EDEConfigVO on update, or a failure signal with no
 * details.
 */
package com.melvivex.mcommerce.opal.common.util;

import com.melvivex.mcommerce.opal.recommendationscomponent.model.EDEConfigVO;

public interface EDEConfigUpdateObserver {
    public void onEDEConfigUpdated(EDEConfigVO configurationVO);
    public void onEdeConfigUpdateFailure();
}
