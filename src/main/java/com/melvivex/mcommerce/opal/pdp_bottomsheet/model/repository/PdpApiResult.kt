package com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository

import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import retrofit2.Response

/**
 * The outcome of one PDP request: the response body, or the error that ended the request.
 */
sealed class PdpApiResult<out T> {
    class Success<T>(val data: T) : PdpApiResult<T>()
    class Failure(val error: ErrorEntity) : PdpApiResult<Nothing>()
}

/** The body on success, [default] on failure. */
fun <T> PdpApiResult<T>.getOrDefault(default: T): T =
    if (this is PdpApiResult.Success) data else default

/** The error on failure, [default] on success. */
fun PdpApiResult<*>.getErrorOrDefault(default: ErrorEntity): ErrorEntity =
    if (this is PdpApiResult.Failure) error else default

/**
 * Runs [apiCall] through the shared network call and emits one result per request: the body of a
 * successful response (an empty body counts as a failure coded -1), or the failure. Loading,
 * session and header states are left out.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> performNetworkApiCall(apiCall: suspend () -> Response<T>): Flow<PdpApiResult<T>> =
    com.melvivex.network.performNetworkApiCall(networkApiCall = { apiCall() as Response<Any?> })
        .mapNotNull { state ->
            when (state) {
                is RenderState.RenderSuccess -> (state.output as T?)?.let { PdpApiResult.Success(it) }
                    ?: PdpApiResult.Failure(ErrorEntity(null, null, null, -1))
                is RenderState.RenderFailure -> PdpApiResult.Failure(state.errorEntity)
                else -> null
            }
        }

/** Hands the result of [apiCall] to [onSuccess] or [onFailure]. */
inline fun <T> performApiCall(
    apiCall: () -> PdpApiResult<T>,
    onSuccess: (T) -> Unit,
    onFailure: (ErrorEntity) -> Unit
) {
    when (val result = apiCall()) {
        is PdpApiResult.Success -> onSuccess(result.data)
        is PdpApiResult.Failure -> onFailure(result.error)
    }
}
