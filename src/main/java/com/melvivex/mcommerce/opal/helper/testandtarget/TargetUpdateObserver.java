package com.melvivex.mcommerce.opal.helper.testandtarget;

import com.melvivex.mcommerce.opal.framework.vo.TargetConfigVO;

/**
 * Implementers receive either the changed config or a failure notice; the failure callback carries
 * no details.
 */
public interface TargetUpdateObserver {


    /**
     * This method will be called when Target registered client configurations are changed.
     * @param targetConfig Target mbox config VO.
     */
    void onTargetConfigUpdated(TargetConfigVO targetConfig);

    /**
     * This method will be called when updating Target client configurations is failed.
     */
    void onTargetConfigUpdateFailure();
}
