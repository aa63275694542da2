/*
 * Callback for a recommendations request. On success it receives the recommendations, the
 * placement tracking map and the parsed header; on failure it receives nothing.
 */
package com.melvivex.mcommerce.opal.recommendationscomponent;

import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsHeaderVO;
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsVO;

import java.util.HashMap;

public interface RecommendationResultListener {
     void onResponse(EDERecommendationsVO edeRecommendationsVO, HashMap<String, String> placementBundleIds, EDERecommendationsHeaderVO jsonHeader);
     void onFailure();
}
