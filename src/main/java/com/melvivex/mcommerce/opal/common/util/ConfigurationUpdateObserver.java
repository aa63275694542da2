/*
 * Callback for app configuration results: a ConfigurationVO on update, or a failure signal with no
 * details.
 */
package com.melvivex.mcommerce.opal.common.util;

import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;

public interface ConfigurationUpdateObserver {

    public void onConfigUpdated(ConfigurationVO configurationVO);
    public void onAppConfigUpdateFailure();
}
