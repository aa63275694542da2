/*
 * Fetches a signed-in customer's purchase history, purchase details and web orders, and loads
 * product detail for a SKU. Each of the three suspend fetches first goes through
 * checkAndRefreshToken. When the refresh succeeds, the request is launched on the repository's IO
 * scope. There, performNetworkApiCall turns the service call into a flow of RenderState, and a
 * private collector translates that flow into the caller's onLoading, onError and onSuccess
 * callbacks. Network failures become PurchaseHistoryError through parseError. Product detail takes
 * a separate route through MSPAdapterHelper, and its listener is kept in the shared parentListener
 * field, which loadProductDetail sets before executeProcedure builds the helper.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.model.repository

import android.text.TextUtils
import app.controller.ControllerFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.po.ProductDetailPO
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener
import com.melvivex.mcommerce.opal.helper.adapter.rest.MSPAdapterHelper
import com.melvivex.mcommerce.opal.helper.error.Error
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseDetailsRequest
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseDetailsResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseHistoryError
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseHistoryResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.WebOrderRequest
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.WebOrderResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.model.webservice.PurchaseHistoryService
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import botmanager.SensorDataProvider

/**
 * Callbacks driven by the network flow run inside coroutines launched on scope, so they arrive on
 * IO threads rather than the caller's thread.
 */
class PurchaseHistoryRepository(
    private val apiService: PurchaseHistoryService,
): IPurchaseHistoryRepository
{

    // SupervisorJob keeps one failed child coroutine from cancelling the scope, so later fetches
    // can still launch after an earlier one throws.
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // Each MSPAdapterHelper receives the value held here at construction time, so a later
    // loadProductDetail call replaces the field without redirecting a helper already built.
    private var parentListener: IAdapterListener? = null

    private fun executeProcedure(
        adapterProcedure: AdapterProcedure,
        po: ProductDetailPO,
    ) {
        // serviceHolder is null when the application has no entryPoint, and it is handed to the
        // helper as is.
        val serviceHolder = MelvivexPhoneApplication.getInstance().entryPoint?.serviceHolder
        val adapterHelper = MSPAdapterHelper(
            adapterProcedure,
            parentListener,
            po,
            null,
            serviceHolder
        )
        adapterHelper.perform()
    }

    // Runs onSuccess on the repository scope once the token is refreshed and credentials are present.
    suspend fun checkAndRefreshToken(
        onError: (PurchaseHistoryError) -> Unit,
        onSuccess: suspend () -> Unit
    ) {
        // The controller answers through exactly one of the three listener methods below. This
        // function does not wait for onSuccess, which is launched separately on scope.
        val refreshTokenController = ControllerFactory.createRefreshTokenController()
        refreshTokenController.checkAndRefreshToken(object : IRefreshTokenListener {
            override fun onRefreshTokenSuccess() {
                val authComponent = MelvivexPhoneApplication.getInstance().authComponent
                val tokenVO = authComponent.getAccessToken()
                val passwordVO = authComponent.getRefreshToken()
                // Both the access token and the refresh token must be non-empty. If either is
                // empty, neither onSuccess nor onError is called.
                if (!TextUtils.isEmpty(tokenVO) && !TextUtils.isEmpty(passwordVO)) {
                    // Launching on scope lets the suspend onSuccess run from this non-suspending
                    // listener callback.
                    scope.launch {
                        onSuccess()
                    }
                }
            }

            override fun onRefreshTokenFailure(error: Error?) {
                // A null error produces no onError call.
                error?.let {
                    onError(
                        PurchaseHistoryError(
                            code = it.errorCode, message = it.message
                        )
                    )
                }
            }

            override fun onWalletError(errorCode: String?) {
                // Only the wallet error code is carried over; message keeps its
                // PurchaseHistoryError default.
                errorCode?.let {
                    onError(
                        PurchaseHistoryError(
                            code = it
                        )
                    )
                }
            }
        })
    }

    fun loadProductDetail(
        listener: IAdapterListener?,
        skuCode: String
    ) {

        parentListener = listener
        val po = ProductDetailPO()
        po.skuCode = skuCode
        po.skuDetail = true
        // isInvFilter is set only when a config exists and isFeatureDieEnabled is false. With no
        // config, or with isFeatureDieEnabled true, the field keeps its ProductDetailPO default.
        val config: ConfigurationVO.PayLoad.Config? = MelvivexPhoneApplication.getConfig()
        if (config != null) {
            if (!config.isFeatureDieEnabled) {
                po.isInvFilter = true
            }
        }

        executeProcedure(AdapterProcedure.PRODUCT_DETAIL, po)
    }

    override suspend fun getPurchaseHistories(
        pageNumber: Int,
        onLoading: (Boolean) -> Unit,
        onSuccess: (PurchaseHistoryResponse?) -> Unit,
        onError: (PurchaseHistoryError) -> Unit
    ) {
        checkAndRefreshToken(onError) {
            // Inside this lambda `this` is the repository, because onSuccess has no receiver. The
            // collector uses it to reach the private parseError.
            performNetworkApiCall(networkApiCall = {
                apiService.getPurchaseHistories(pageNumber)
            }).collect(PurchaseHistoriesCollector(onLoading, onError, this, onSuccess))
        }
    }

    override suspend fun getWebOrder(
        webOrderRequest: WebOrderRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (WebOrderResponse) -> Unit,
        onError: (PurchaseHistoryError) -> Unit
    ){
        checkAndRefreshToken(onError) {
            // The header map starts empty, so the request is sent without the sensor header
            // whenever SensorDataProvider is not available.
            val headers = mutableMapOf<String, String>()
            if (SensorDataProvider.isAvailable()) {
                headers["X-acf-sensor-data"] = SensorDataProvider.getSensorData()
            }
            performNetworkApiCall(networkApiCall = {
                apiService.getWebOrder(headers, webOrderRequest)
            }).collect(WebOrderCollector(onLoading, onError, this, onSuccess))
        }
    }

    override suspend fun getPurchaseDetails(
        purchaseDetailsRequest: PurchaseDetailsRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (PurchaseDetailsResponse) -> Unit,
        onError: (PurchaseHistoryError) -> Unit
    ) {
        checkAndRefreshToken(onError) {
            performNetworkApiCall(networkApiCall = {
                apiService.getPurchaseDetails(purchaseDetailsRequest)
            }).collect(PurchaseDetailsCollector(onLoading, onError, this, onSuccess))
        }

    }

    // Maps each RenderState to one callback. LoadingState passes its flag to onLoading,
    // RenderFailure goes through parseError to onError, and RenderSuccess with non-null output is
    // cast to PurchaseHistoryResponse for onSuccess. Any other state, or a null output, calls
    // nothing.
    private class PurchaseHistoriesCollector (
        private val onLoading: (Boolean) -> Unit,
        private val onError: (PurchaseHistoryError) -> Unit,
        private val repository: PurchaseHistoryRepository,
        private val onSuccess: (PurchaseHistoryResponse) -> Unit
    ) : FlowCollector<RenderState> {
        override suspend fun emit(value: RenderState) {
            when (value) {
                is RenderState.LoadingState -> {
                    onLoading.invoke(value.loading)
                }
                is RenderState.RenderFailure -> {
                    onError.invoke(repository.parseError(value.errorEntity))
                }
                is RenderState.RenderSuccess -> {
                    value.output?.let { swrResponse ->
                        onSuccess.invoke(swrResponse as PurchaseHistoryResponse)
                    }
                }
                else -> {}
            }
        }
    }
    // Same mapping as PurchaseHistoriesCollector, except that success output is cast to
    // PurchaseDetailsResponse.
    private class PurchaseDetailsCollector (
        private val onLoading: (Boolean) -> Unit,
        private val onError: (PurchaseHistoryError) -> Unit,
        private val repository: PurchaseHistoryRepository,
        private val onSuccess: (PurchaseDetailsResponse) -> Unit
    ) : FlowCollector<RenderState> {
        override suspend fun emit(value: RenderState) {
            when (value) {
                is RenderState.LoadingState -> {
                    onLoading.invoke(value.loading)
                }
                is RenderState.RenderFailure -> {
                    onError.invoke(repository.parseError(value.errorEntity))
                }
                is RenderState.RenderSuccess -> {
                    value.output?.let { swrResponse ->
                        onSuccess.invoke(swrResponse as PurchaseDetailsResponse)
                    }
                }
                else -> {}
            }
        }
    }
    // Same mapping as PurchaseHistoriesCollector, except that success output is cast to
    // WebOrderResponse.
    private class WebOrderCollector(
        private val onLoading: (Boolean) -> Unit,
        private val onError: (PurchaseHistoryError) -> Unit,
        private val repository: PurchaseHistoryRepository,
        private val onSuccess: (WebOrderResponse) -> Unit
    ) : FlowCollector<RenderState> {
        override suspend fun emit(value: RenderState) {
            when (value) {
                is RenderState.LoadingState -> {
                    onLoading.invoke(value.loading)
                }
                is RenderState.RenderFailure -> {
                    onError.invoke(repository.parseError(value.errorEntity))
                }
                is RenderState.RenderSuccess -> {
                    value.output?.let { swrResponse ->
                        onSuccess.invoke(swrResponse as WebOrderResponse)
                    }
                }
                else -> {}
            }
        }
    }

    // Reads errorEntity.message as a JSON body shaped like PurchaseHistoryError. If parsing
    // throws, the exception is only logged and the empty PurchaseHistoryError created below is
    // returned.
    private fun parseError(errorEntity: ErrorEntity): PurchaseHistoryError {
        val gson = Gson()
        val type = object : TypeToken<PurchaseHistoryError>() {}.type
        var errorResponse = PurchaseHistoryError()
        try {
            errorResponse = gson.fromJson<PurchaseHistoryError>(errorEntity.message, type)
            // Only a 401 status is copied into httpCode, as the string "401". Any other status,
            // such as 500, leaves httpCode as parsed from the body.
            if (errorEntity.code == 401) {
                errorResponse.httpCode = errorEntity.code.toString()
            }
        } catch (ex: Exception) {
            AppLogger.logDebug("PurchaseHistoryRepository", "Failure in parseError: ${ex.message}")
        }
        return errorResponse
    }
}
