/*
 * Config-update callback: one method receives the new MonetizationVO, the other reports failure
 * without details.
 */
package com.melvivex.mcommerce.opal.monetization;

import com.melvivex.mcommerce.opal.framework.vo.MonetizationVO;

public interface MonetizationUpdateObserver {
    void onMonetizationConfigUpdated(MonetizationVO config);

    void onMonetizationConfigUpdateFailure();
}
