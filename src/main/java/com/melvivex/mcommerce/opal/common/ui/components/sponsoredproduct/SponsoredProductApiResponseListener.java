/*
 * Callback for a sponsored product request: success receives a BaseCriteoResponseVO, and failure
 * gets no argument.
 */
package com.melvivex.mcommerce.opal.common.ui.components.sponsoredproduct;

import com.melvivex.mcommerce.opal.framework.vo.BaseCriteoResponseVO;

public interface SponsoredProductApiResponseListener {

    void onSuccessResult(BaseCriteoResponseVO baseCriteoResponseVO);

    void onFailureResult();
}
