package com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository

import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO
import com.melvivex.mcommerce.opal.framework.vo.PopularityVO
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.framework.vo.ProductMelvivexCashVO
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO
import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO
import com.melvivex.mcommerce.opal.kmn.models.PromotionMultiRequestV2
import com.melvivex.mcommerce.opal.kmn.models.PromotionMultiResponseV2
import com.melvivex.mcommerce.opal.pdp_bottomsheet.data.ProductDeliveryRequest
import com.melvivex.mcommerce.opal.pdp_bottomsheet.data.ProductDeliveryResponse
import com.melvivex.network.error.ErrorEntity
import retrofit2.http.QueryMap as ParamMap
import okhttp3.RequestBody

/**
 * Contract for the server calls behind the PDP bottom sheet. No method returns its result: each
 * returns Unit and reports only through the callbacks passed in. onLoading receives a Boolean
 * loading flag, onSuccess receives the parsed value object, and onError receives an ErrorEntity.
 * All methods are suspend functions, so they can only be called from a coroutine or another
 * suspend function. Callers build the header maps, query maps and RequestBody instances themselves
 * and pass them in as they are. getProductDeliveryInfo takes its request model after the
 * callbacks, unlike the other methods. Because its last parameter is not a function, onError
 * cannot be written as a trailing lambda there; pass it by name or in position.
 */
interface IPdpBottomSheetRepository {


    /**
     * Get Product Details Response
     * <p>
     * This method is responsible to fetch the product details from server api.
     *
     * @param headerMap To add the requested headers.
     * @param onLoading callback function for loading state.
     * @param onSuccess callback function for success.
     * @param onError   callback function for error.
     */

    suspend fun getProductDetails(
        headerMap: Map<String, String>,
        webID: String,
        params: Map<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (ProductDetailVO) -> Unit,
        onError: (ErrorEntity) -> Unit)

    /**
     * Fetches the question-and-answer count. Unlike getProductDetails, it takes no header map or
     * webID, so everything the request needs has to be in params. It reports through the same
     * onLoading, onSuccess and onError callbacks as the other methods.
     */
    suspend fun getQNACount(
        @ParamMap(encoded = true) params: Map<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (QnADetailVO) -> Unit,
        onError: (ErrorEntity) -> Unit)

    /**
     * Get getProductPop Response
     * <p>
     * This method is responsible to fetch the Product Popularity from server api.
     *
     * @param onLoading callback function for loading state.
     * @param onSuccess callback function for success.
     * @param onError   callback function for error.
     */

    suspend fun getProductPopularity(
        requestBody: RequestBody,
        onLoading: (Boolean) -> Unit,
        onSuccess: (PopularityVO) -> Unit,
        onError: (ErrorEntity) -> Unit)

    /**
     * Get getProductPrice Response
     * <p>
     * This method is responsible to fetch the Product Price from server api.
     *
     * @param params To add the requested params query.
     * @param onLoading callback function for loading state.
     * @param onSuccess callback function for success.
     * @param onError   callback function for error.
     */

    suspend fun getProductPrice(
        webID: String,
        params: Map<String, String>,
        bodyJson: RequestBody,
        onLoading: (Boolean) -> Unit,
        onSuccess: (ProductPriceVO?) -> Unit,
        onError: (ErrorEntity) -> Unit)

    /**
     * Get getAvailabilityPickUp Response
     * <p>
     * This method is responsible to fetch the pickup availability from server api.
     *
     * @param headerMap To add the requested headers.
     * @param skuID To add the requested skuID param.
     * @param params To add the requested params query.
     * @param onLoading callback function for loading state.
     * @param onSuccess callback function for success.
     * @param onError   callback function for error.
     */

    suspend fun getAvailabilityPickUp(
        headerMap: Map<String, String>,
        skuID: String,
        params: Map<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (AvailabilityVO) -> Unit,
        onError: (ErrorEntity) -> Unit)

    /**
     * Get getKMNProducts Response
     * <p>
     * This method is responsible to fetch the KMN products from server api.
     *
     * @param carouselRequest The PromotionMultiRequest Model.
     * @param onLoading callback function for loading state.
     * @param onSuccess callback function for success.
     * @param onError   callback function for error.
     */

    suspend fun getKMNProducts(
        carouselRequest: PromotionMultiRequestV2,
        onLoading: (Boolean) -> Unit,
        onSuccess: (PromotionMultiResponseV2) -> Unit,
        onError: (ErrorEntity) -> Unit,
    )

    /**
     * Get getProductReward Response
     * <p>
     * This method is responsible to fetch the Product Reward from server api.
     *
     * @param onLoading callback function for loading state.
     * @param onSuccess callback function for success.
     * @param onError   callback function for error.
     */

    suspend fun getProductMelvivexReward(
        productId: String,
        params: Map<String, String>,
        requestBody: RequestBody,
        onLoading: (Boolean) -> Unit,
        onSuccess: (ProductMelvivexCashVO) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    // Reward Tracker API
    suspend fun getMiniRewardTracker(
        requestBody: RequestBody,
        onLoading: (Boolean) -> Unit,
        onSuccess: (RewardMiniTrackerVO) -> Unit,
        onError: (ErrorEntity) -> Unit,
    )

    /**
     * Get Product Delivery Info
     * <p>
     * This method is responsible to fetch the Product Delivery Info from server api.
     *
     * @param productDeliveryRequest the param model class
     * @param onLoading callback function for loading state.
     * @param onSuccess callback function for success.
     * @param onError   callback function for error.
     */
    suspend fun getProductDeliveryInfo(
        onLoading: (Boolean) -> Unit,
        onSuccess: (ProductDeliveryResponse?) -> Unit,
        onError: (ErrorEntity) -> Unit,
        productDeliveryRequest: ProductDeliveryRequest
    )
}
