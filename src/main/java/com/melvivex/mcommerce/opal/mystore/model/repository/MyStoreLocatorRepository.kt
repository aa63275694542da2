/*
 * Runs the store-locator and geocoding requests through one shared pipeline and reports each
 * outcome through caller-supplied callbacks. Both public lookups wrap their service call in a
 * lambda and hand it to handleNetworkResponse. That method runs the call inside refreshCnCSession
 * and maps each RenderState that performNetworkApiCall emits to onLoading, onSuccess or onError.
 * Failures first pass through parseError, which reads the error message as a JSON ErrorResponse
 * and copies its error and status onto the same ErrorEntity. getStores sets ignoreSession to
 * false, while getGeoCode keeps the default true.
 */
package com.melvivex.mcommerce.opal.mystore.model.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvivex.mcommerce.opal.cart_and_checkout.common.utils.refreshCnCSession
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.mystore.data.GeoCodeResponse
import com.melvivex.mcommerce.opal.mystore.model.webservices.MyStoreLocatorGeoService
import com.melvivex.mcommerce.opal.mystore.model.webservices.MyStoreLocatorService
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall
import retrofit2.Response
import errormodel.ErrorResponse

class MyStoreLocatorRepository(val myStoreLocatorService: MyStoreLocatorService,
                               val myStoreLocatorGeoService: MyStoreLocatorGeoService,
                               private val checkUserSessionRepository: CheckUserSessionRepository) : IMyStoreLocatorRepository {

    /**
     * T is not checked at runtime, so the success cast only holds if the call's body really is T.
     */
    private suspend fun <T> handleNetworkResponse(
            networkApiCall: suspend () -> Response<T>,
            onLoading: (Boolean) -> Unit,
            onError: (ErrorEntity) -> Unit,
            onSuccess: (T) -> Unit,
            ignoreSession: Boolean = true
    ) {
        refreshCnCSession(checkUserSessionRepository, ignoreSession, onError) {
            performNetworkApiCall(networkApiCall = networkApiCall).collect {
                when (it) {
                    is RenderState.LoadingState -> {
                        onLoading(it.loading)
                    }
                    is RenderState.RenderSuccess -> {
                        // A success whose output is null is dropped silently, so neither onSuccess
                        // nor onError fires for it.
                        it.output?.let { it1 -> @Suppress("UNCHECKED_CAST") onSuccess(it1 as T) }
                    }
                    is RenderState.RenderFailure -> {
                        onError(parseError(it.errorEntity))
                    }
                    else -> {}
                }
            }
        }
    }
    /**
     * Mutates and returns the same entity; if the message is not valid ErrorResponse JSON, the
     * exception is logged and the entity comes back untouched.
     */
    private fun parseError(errorEntity: ErrorEntity): ErrorEntity {
        val gson = Gson()
        val errorType = ErrorResponseTypeToken().type
        return try {
            val errorData: ErrorResponse = gson.fromJson(errorEntity.message, errorType)
            errorEntity.message = errorData.error
            // Example: a message of {"error":"Not found","status":"404"} leaves message "Not
            // found" and code "404"; without status the code is an empty string.
            errorEntity.codeInErrorResponseBody = errorData.status ?: ""
            errorEntity
        } catch (e: Exception) {
            AppLogger.logDebug("MyStoreLocatorRepository", "Failure in parseError: ${e.message}")
            errorEntity
        }
    }

    /**
     * The subclass captures ErrorResponse as a Type for Gson's fromJson.
     */
    private class ErrorResponseTypeToken : TypeToken<ErrorResponse>()

    override suspend fun getGeoCode(
        onLoading: (Boolean) -> Unit,
        onSuccess: (GeoCodeResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        params: Map<String, String>
    ) {

        handleNetworkResponse(
            networkApiCall = {myStoreLocatorGeoService.getGeoCode(params)},
            onLoading = onLoading,
            onError = onError,
            onSuccess = onSuccess
        )
    }

    override suspend fun getStores(onLoading: (Boolean) -> Unit,
                                   onSuccess: (StoreLocatorVO) -> Unit,
                                   onError: (ErrorEntity) -> Unit,
                                   params: Map<String, String>
    ) {
        handleNetworkResponse(
            networkApiCall = {myStoreLocatorService.getStores(params)},
            onLoading = onLoading,
            onError = onError,
            onSuccess = onSuccess,
            ignoreSession = false
        )
    }


}
