/*
 * Fetches data for a product detail bottom sheet from PdpBottomSheetService and reports each
 * result through callbacks supplied by the caller. Each method wraps one service call in
 * performNetworkApiCall and collects the flow it returns. Most methods hand each result to
 * performApiCall with separate success and failure handlers, while the reward, price and delivery
 * methods call both callbacks with default values. Every method calls onLoading(false) after
 * handling each result and none calls onLoading(true), so callers must raise the flag themselves.
 * Delivery errors also pass through parseError, which reads a status from the error message as
 * JSON.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CartItemService
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.utils.PageIdHeaderUtils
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
import com.melvivex.mcommerce.opal.pdp_bottomsheet.model.webservice.PdpBottomSheetService
import com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository.performNetworkApiCall
import com.melvivex.network.error.ErrorEntity
import app.ui.dimens.DeviceIdentity
import okhttp3.RequestBody

/**
 * Holds no mutable state of its own; the mini tracker and delivery methods read profile and config
 * from the MelvivexPhoneApplication singleton each time they run.
 */
class PdpBottomSheetRepository(
    private val apiService: PdpBottomSheetService,
    private val checkUserSessionRepository: CheckUserSessionRepository,
    private val cartItemService: CartItemService
) : IPdpBottomSheetRepository {
    /**
     * Suspends until the flow from performNetworkApiCall completes, so the callbacks run inside
     * the caller's coroutine.
     */
    override suspend fun getProductDetails(
        headerMap: Map<String, String>,
        webID: String,
        params: Map<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: ((ProductDetailVO) -> Unit),
        onError: ((ErrorEntity) -> Unit)
    ) {

        // A non-empty webID selects the service overload that takes it, while an empty string
        // calls the overload that sends only headerMap and params.
        if (webID.isNotEmpty()) {
            performNetworkApiCall {
                apiService.getProductDetails(headerMap, webID, params)
            }.collect { result ->
                performApiCall(
                    apiCall = { result },
                    onSuccess = { onSuccess(it) },
                    onFailure = { onError(it) },
                )
                // Runs after the callback for each emitted result, so a flow that emits more than
                // once clears the loading flag each time.
                onLoading(false)
            }
        } else {
            performNetworkApiCall {
                apiService.getProductDetails(headerMap, params)
            }.collect { result ->
                performApiCall(
                    apiCall = { result },
                    onSuccess = { onSuccess(it) },
                    onFailure = { onError(it) },
                )
                onLoading(false)
            }
        }
    }

    /**
     * Queries pickup availability for a single skuID, using the same collect, dispatch and
     * clear-loading sequence as getProductDetails.
     */
    override suspend fun getAvailabilityPickUp(
        headerMap: Map<String, String>,
        skuID: String,
        params: Map<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: ((AvailabilityVO) -> Unit),
        onError: ((ErrorEntity) -> Unit)
    ) {
        performNetworkApiCall {
            apiService.getAvailabilityPickUp(headerMap, skuID, params)
        }.collect { result ->
            performApiCall(
                apiCall = { result },
                onSuccess = { onSuccess(it) },
                onFailure = { onError(it) },
            )
            onLoading(false)
        }
    }

    override suspend fun getKMNProducts(
        carouselRequest: PromotionMultiRequestV2,
        onLoading: (Boolean) -> Unit,
        onSuccess: ((PromotionMultiResponseV2) -> Unit),
        onError: ((ErrorEntity) -> Unit)
    ) {

        // Sends only the carousel request, with no header map, unlike the product detail and
        // availability calls.
        performNetworkApiCall {
            apiService.getKMNProducts(carouselRequest)
        }.collect { result ->
            performApiCall(
                apiCall = { result },
                onSuccess = { onSuccess(it) },
                onFailure = {
                    onError(it)
                },
            )
            onLoading(false)
        }

    }

    override suspend fun getProductMelvivexReward(
        productId: String, params: Map<String, String>, requestBody: RequestBody,
        onLoading: (Boolean) -> Unit,
        onSuccess: ((ProductMelvivexCashVO) -> Unit),
        onError: ((ErrorEntity) -> Unit)
    ) {
        performNetworkApiCall(
            apiCall = {
                apiService.getProductMelvivexReward(productId, params, requestBody)
            },
        ).collect { result ->
            onSuccess(result.getOrDefault(ProductMelvivexCashVO()))
            // Both callbacks run on every result. onSuccess gets an empty ProductMelvivexCashVO when
            // the call failed, and onError gets a default ErrorEntity when it succeeded, so
            // callers must tell the two apart themselves.
            onError(result.getErrorOrDefault(ErrorEntity()))
            // Cleared only after both callbacks above have run, so a caller that hides its loader
            // on this call has already received both values.
            onLoading(false)
        }
    }


    /**
     * The count request carries only query params and no headers.
     */
    override suspend fun getQNACount(
        params: Map<String, String>,
        onLoading: (Boolean) -> Unit,
        onSuccess: ((QnADetailVO) -> Unit),
        onError: ((ErrorEntity) -> Unit)
    ) {
        performNetworkApiCall {
            apiService.getQNACount(params)
        }.collect { result ->
            performApiCall(
                apiCall = { result },
                onSuccess = { onSuccess(it) },
                onFailure = {
                    onError(it)
                },
            )
            onLoading(false)
        }

    }

    override suspend fun getProductPopularity(
        requestBody: RequestBody,
        onLoading: (Boolean) -> Unit,
        onSuccess: ((PopularityVO) -> Unit),
        onError: ((ErrorEntity) -> Unit)
    ) {
        performNetworkApiCall { apiService.getProductPopularity(requestBody) }
            .collect { result ->
                performApiCall(
                    apiCall = {
                        result
                    },
                    onSuccess = {
                        onSuccess(it)
                    },
                    onFailure = {
                        onError(it)
                    }
                )
                onLoading(false)
            }
    }

    override suspend fun getMiniRewardTracker(
        requestBody: RequestBody,
        onLoading: (Boolean) -> Unit,
        onSuccess: ((RewardMiniTrackerVO) -> Unit),
        onError: ((ErrorEntity) -> Unit)
    ) {
        // Builds its headers here rather than taking a map from the caller, so every mini tracker
        // request has the same header set.
        val headerMap = HashMap<String, String>()
        // The profile header is added only when a profile id is non-null; for a signed-out user
        // the request goes out without X-Profile-Id.
        MelvivexPhoneApplication.getInstance().getProfileManager().getProfileId()?.let {
            headerMap["X-Profile-Id"] = it
        }
        // The correlation id is the device session id, which lets this request be matched with
        // others from the same session.
        headerMap["correlation-id"] = DeviceIdentity.getInstance()
            .getSessionId(MelvivexPhoneApplication.getContext())
        headerMap["x-pageid"] = PageIdHeaderUtils.pageIdentifier
        headerMap["channel"] = "Android"

        performNetworkApiCall {
            apiService.getRewardMiniTracker(headerMap, requestBody)
        }.collect { result ->
            performApiCall(
                apiCall = { result },
                onSuccess = { onSuccess(it) },
                onFailure = { onError(it) }
            )
            onLoading(false)
        }
    }


    /**
     * Like the reward call, both callbacks run for every result. On failure onSuccess gets null
     * because the default is null, and on success onError gets an empty ErrorEntity.
     */
    override suspend fun getProductPrice(
        webID: String,
        params: Map<String, String>,
        bodyJson: RequestBody,
        onLoading: (Boolean) -> Unit,
        onSuccess: ((ProductPriceVO?) -> Unit),
        onError: ((ErrorEntity) -> Unit)
    ) {
        performNetworkApiCall(
            apiCall = {
                apiService.getProductPrice(webID, params, bodyJson)
            },
        ).collect { result ->
            onSuccess(result.getOrDefault(null))
            onError(result.getErrorOrDefault(ErrorEntity()))
            onLoading(false)
        }
    }

    override suspend fun getProductDeliveryInfo(
        onLoading: (Boolean) -> Unit,
        onSuccess: ((ProductDeliveryResponse?) -> Unit),
        onError: ((ErrorEntity) -> Unit),
        productDeliveryRequest : ProductDeliveryRequest
    ) {
        val headerMap= HashMap<String, String>()
        // Only a flag that is exactly true selects "test". A null appUtils, a null config or a
        // false flag all send "control", because the safe-call chain then yields null or false.
        if (MelvivexPhoneApplication.getInstance().appUtils?.getConfig()?.featureNarvarShipping == true){
            headerMap["narvarExperiment"]="test"
        }else{
            headerMap["narvarExperiment"]="control"
        }
        performNetworkApiCall(
            apiCall = {
                apiService.getProductDeliveryInfo(headerMap,productDeliveryRequest)
            },
        ).collect { result ->
            onSuccess(result.getOrDefault(null))
            // The error, or an empty ErrorEntity on success, goes through parseError before
            // reaching onError, so a failed delivery call reports the status taken from the body.
            onError(result.getErrorOrDefault(ErrorEntity()).run {
                parseError(this)
            })
            onLoading(false)
        }
    }

    /**
     * Exposes parseError to other callers; it changes the given entity in place and returns that
     * same instance.
     */
    fun parseErrorEntity(entity: ErrorEntity): ErrorEntity = parseError(entity)

    // Copies the status from the JSON error body into the entity's error code.
    private fun parseError(entity: ErrorEntity): ErrorEntity {
        // A new Gson is created on each call, and the TypeToken on the next line gives the full
        // ProductDeliveryResponse type for deserialization.
        val gson = Gson()
        val type = object : TypeToken<ProductDeliveryResponse>() {}.type
        try {
            // The error message is treated as the JSON body of the failed delivery response.
            val errorResponse: ProductDeliveryResponse = gson.fromJson(entity.message, type)
            // A parsed body with a null status stores an empty string, so a previous code is
            // overwritten; a parsed status of 404 stores "404".
            entity.codeInErrorResponseBody = errorResponse.status ?: ""
        } catch (e: Exception) {
            // Any exception while parsing, such as a message that is not JSON of this shape, is
            // only logged, and the entity keeps its earlier code.
            AppLogger.logDebug(
                PdpBottomSheetRepository::class.simpleName,
                "Failure in parseError: ${e.message}"
            )
        }
        // Returns the same instance that was passed in, whether or not parsing worked.
        return entity
    }
}
