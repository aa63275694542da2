/*
 * Implements the saved-lists repository by wrapping each service call in handleNetworkResponse.
 * That helper runs the call inside refreshCnCSession and turns the render-state flow from
 * performNetworkApiCall into calls on the onLoading, onSuccess and onError callbacks. Failures
 * pass through parseError, which reads the error message as a JSON MySavedListsErrorResponse and
 * writes its fields back into the same ErrorEntity. Only getMySavedLists adds headers, which it
 * builds from the application's auth component before calling the service.
 */
package com.melvivex.mcommerce.opal.mylists.model.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvivex.mcommerce.opal.cart_and_checkout.common.utils.refreshCnCSession
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.mylists.model.webservices.MySavedListsService
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall
import evvenex.AddItemToListRequest
import evvenex.AddItemToListResponse
import evvenex.CreateFavoritesListRequest
import evvenex.CreateFavoritesListResponse
import evvenex.GetFavoritesListResponse
import evvenex.GetMySavedListsResponse
import evvenex.MySavedListsErrorResponse
import kotlinx.coroutines.flow.collect
import retrofit2.Response

class MySavedListsRepository(
    private val mySavedListsService: MySavedListsService,
    private val checkUserSessionRepository: CheckUserSessionRepository
) : IMySavedListsRepository {

    /**
     * A subclass keeps the generic type argument so Gson can read the target type at runtime.
     */
    private class ErrorBodyTypeToken : TypeToken<MySavedListsErrorResponse>()

    /**
     * Mutates and returns the same ErrorEntity it receives; if parsing throws for any reason, the
     * entity comes back unchanged and the exception is only logged.
     */
    private fun parseError(errorEntity: ErrorEntity): ErrorEntity {
        val gson = Gson()
        val myTypeToken = ErrorBodyTypeToken().type
        return try {
            val error: MySavedListsErrorResponse = gson.fromJson(errorEntity.message, myTypeToken)
            errorEntity.message = error.error
            // A missing status becomes an empty string instead of null.
            errorEntity.codeInErrorResponseBody = error.status ?: ""
            errorEntity
        } catch (ex: Exception) {
            AppLogger.logDebug("BabyRegistryRepository", "Failure in parseError: ${ex.message}")
            errorEntity
        }
    }

    // Runs the call within the session keep-alive and forwards each render state to the callbacks.
    private suspend fun <T : Any> handleNetworkResponse(
        networkApiCall: suspend () -> Response<T>,
        onLoading: (Boolean) -> Unit,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (T) -> Unit
    ) {
        // Errors raised by the session refresh reach the same onError callback as network
        // failures; the API call itself is passed as the trailing block.
        refreshCnCSession(checkUserSessionRepository, onError = { errorEntity ->
            onError(errorEntity)
        }) {
            // Loading states forward their flag. A success with null output calls nothing, so
            // onSuccess never receives null here even though the callback types allow it. Failures
            // are run through parseError before reaching onError, and any other state is dropped.
            performNetworkApiCall(networkApiCall = networkApiCall).collect { renderState ->
                when (renderState) {
                    is RenderState.LoadingState -> onLoading(renderState.loading)
                    is RenderState.RenderSuccess -> renderState.output?.let { @Suppress("UNCHECKED_CAST") onSuccess(it as T) }
                    is RenderState.RenderFailure -> onError(parseError(renderState.errorEntity))
                    else -> {}
                }
            }
        }
    }

    override suspend fun addItemToList(
        onLoading: (Boolean) -> Unit,
        onSuccess: (AddItemToListResponse?) -> Unit,
        onError: (ErrorEntity) -> Unit,
        listId: String,
        productId: String,
        skuId: String,
        addItemToListRequest: AddItemToListRequest
    ) {
        handleNetworkResponse(
            { mySavedListsService.addItemToList(listId, productId, skuId, addItemToListRequest) },
            onLoading,
            onError,
            onSuccess
        )
    }

    override suspend fun createFavoritesList(
        onLoading: (Boolean) -> Unit,
        onSuccess: (CreateFavoritesListResponse?) -> Unit,
        onError: (ErrorEntity) -> Unit,
        createFavoritesListRequest: CreateFavoritesListRequest
    ) {
        handleNetworkResponse(
            { mySavedListsService.createFavoritesList(createFavoritesListRequest) },
            onLoading,
            onError,
            onSuccess
        )
    }

    override suspend fun deleteItemFromList(
        onLoading: (Boolean) -> Unit,
        onSuccess: () -> Unit,
        onError: (ErrorEntity) -> Unit,
        listId: String,
        productId: String,
        skuId: String
    ) {
        // The wrapper lambda drops the response body to fit the (T) -> Unit parameter; as with the
        // other calls, onSuccess runs only for non-null output.
        handleNetworkResponse(
            { mySavedListsService.deleteItemFromList(listId, productId, skuId) },
            onLoading,
            onError,
            { onSuccess() }
        )
    }

    override suspend fun getFavoritesList(
        onLoading: (Boolean) -> Unit,
        onSuccess: (GetFavoritesListResponse?) -> Unit,
        onError: (ErrorEntity) -> Unit,
        listId: String,
        params: Map<String, String>
    ) {
        // params goes to the service as-is, alongside listId.
        handleNetworkResponse(
            { mySavedListsService.getFavoritesList(listId, params) },
            onLoading,
            onError,
            onSuccess
        )
    }

    override suspend fun getMySavedLists(
        onLoading: (Boolean) -> Unit,
        onSuccess: (GetMySavedListsResponse?) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // Each header is added only when its auth value is non-null, so the map can be empty;
        // getInstance() is looked up again for each value.
        val headerMap: HashMap<String, String> = hashMapOf()
        MelvivexPhoneApplication.getInstance().authComponent.sessionId?.let {
            headerMap["X-SESSIONID"] = it
        }
        MelvivexPhoneApplication.getInstance().authComponent.profileId?.let {
            headerMap["X-PROFILEID"] = it
        }
        MelvivexPhoneApplication.getInstance().authComponent.loginProfileId?.let {
            // loginProfileId goes under a header name without the X- prefix that the other two
            // use.
            headerMap["profileId"] = it
        }
        // The map is complete before the call starts, so the lambda sends the values read just
        // above.
        handleNetworkResponse(
            { mySavedListsService.getMySavedLists(headerMap) },
            onLoading,
            onError,
            onSuccess
        )
    }
}
