/*
 * Declares a suspending contract for fetching recommendations for a request, where results are not
 * returned but passed to callbacks: a loading flag, a nullable result, nullable headers with a
 * nullable raw map, or an error entity.
 */
package com.melvivex.mcommerce.opal.common.app.di.repositories

import com.melvivex.mcommerce.opal.common.po.EDERecommendationsPO
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsHeaderVO
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsVO
import com.melvivex.network.error.ErrorEntity

interface IRecommendationRepository {
    suspend fun getRecommendations(
        request: EDERecommendationsPO,
        onLoading: (Boolean) -> Unit,
        onSuccess: (EDERecommendationsVO?) -> Unit,
        onNewHeaders: (EDERecommendationsHeaderVO?, HashMap<String, String>?) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

}
