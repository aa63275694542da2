/*
 * Callbacks for a zero-result case: failure carries nothing, while a response carries the EDE
 * recommendations, click URL parameters as a string map, and the recommendations header.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsHeaderVO;
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsVO;

import java.util.HashMap;

public interface ZeroResultListener {
    void onFailure();
    void onResponse(EDERecommendationsVO acpResponse,
                    HashMap<String, String> clickUrlParameters,
                    EDERecommendationsHeaderVO responseHeaders);
}
