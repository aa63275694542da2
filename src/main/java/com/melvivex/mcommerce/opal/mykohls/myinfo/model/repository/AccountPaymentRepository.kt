/*
 * Wraps the payment web service so that callers get results through callbacks rather than a
 * response object. Each request method hands its service call to performNetworkApiCall and
 * collects the RenderState flow it returns. Loading flags, successful bodies and errors are routed
 * to onLoading, onSuccess and onError. Add, delete and update share handlePaymentNetworkResponse,
 * which passes failures through PaymentNetworkUtils.decodeNetworkError first. getPayments collects
 * the flow itself and forwards the ErrorEntity unchanged. Each method suspends until the flow
 * completes, so the callbacks run inside the caller's coroutine.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository

import androidx.compose.runtime.internal.StabilityInferred
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AccountPaymentService
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.utils.PaymentNetworkUtils
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall
import payment.AccountPaymentResponse
import payment.AddPaymentRequest
import payment.DeletePaymentRequest
import payment.UpdatePaymentRequest
import retrofit2.Response

@StabilityInferred(parameters = 0)
class AccountPaymentRepository (
    private val accountPaymentService: AccountPaymentService
): IAccountPaymentRepository {

    /**
     * Fans each emitted state out to one callback. The call is passed as a lambda so it runs
     * inside performNetworkApiCall rather than before it.
     */
    private suspend fun handlePaymentNetworkResponse(
        networkApiCall: suspend () -> Response<AccountPaymentResponse>,
        onLoading: ((Boolean) -> Unit),
        onError: ((ErrorEntity) -> Unit),
        onSuccess: ((AccountPaymentResponse) -> Unit),
    )
    {
        performNetworkApiCall(
            networkApiCall = networkApiCall
        ).collect{
            when (it) {
                is RenderState.LoadingState -> {
                    // Forwards the loading flag exactly as emitted. This method adds no start or
                    // end signal of its own.
                    onLoading.invoke(it.loading)
                }

                is RenderState.RenderSuccess -> {
                    // A success whose output is null invokes no callback, so the caller hears
                    // neither onSuccess nor onError for it. The cast assumes that the body is an
                    // AccountPaymentResponse.
                    it.output?.let {
                        onSuccess.invoke(it as AccountPaymentResponse)
                    }
                }

                is RenderState.RenderFailure -> {
                    // Failures pass through decodeNetworkError before reaching onError, unlike in
                    // getPayments.
                    onError.invoke(PaymentNetworkUtils.decodeNetworkError(it.errorEntity))
                }

                else -> {}
            }
        }
    }


    override suspend fun addPayment(
        onLoading: ((Boolean) -> Unit),
        onSuccess: ((AccountPaymentResponse) -> Unit),
        onError: ((ErrorEntity) -> Unit),
        addPaymentRequest: AddPaymentRequest
    ) {
        // The lambda defers the service call until performNetworkApiCall runs it during
        // collection.
        handlePaymentNetworkResponse(
            networkApiCall = {accountPaymentService.addPayment(addPaymentRequest = addPaymentRequest)},
            onLoading = onLoading,
            onError = onError,
            onSuccess = onSuccess
        )
    }

    override suspend fun deletePayment(
        onLoading: ((Boolean) -> Unit),
        onSuccess: ((AccountPaymentResponse) -> Unit),
        onError: ((ErrorEntity) -> Unit),
        deletePaymentRequest: DeletePaymentRequest
    ) {
        handlePaymentNetworkResponse(
            networkApiCall = {accountPaymentService.deletePayment(deletePaymentRequest = deletePaymentRequest)},
            onLoading = onLoading,
            onError = onError,
            onSuccess = onSuccess
        )
    }

    override suspend fun getPayments(
        onLoading: ((Boolean) -> Unit),
        onSuccess: ((AccountPaymentResponse) -> Unit),
        onError: ((ErrorEntity) -> Unit)
    ) {
        // This repeats the handling in handlePaymentNetworkResponse, except that failures are not
        // decoded.
        performNetworkApiCall(
            networkApiCall = {accountPaymentService.getPayments()}
        ).collect{
            when (it) {
                is RenderState.LoadingState -> {
                    onLoading.invoke(it.loading)
                }

                is RenderState.RenderSuccess -> {
                    it.output?.let {
                        onSuccess.invoke(it as AccountPaymentResponse)
                    }
                }

                is RenderState.RenderFailure -> {
                    // The ErrorEntity from the failure state reaches onError without going through
                    // decodeNetworkError.
                    onError.invoke(it.errorEntity)
                }

                else -> {}
            }
        }
    }

    override suspend fun updatePayment(
        onLoading: ((Boolean) -> Unit),
        onSuccess: ((AccountPaymentResponse) -> Unit),
        onError: ((ErrorEntity) -> Unit),
        updatePaymentRequest: UpdatePaymentRequest
    ) {
        // Same path as addPayment and deletePayment, with only the service call and request type
        // changed.
        handlePaymentNetworkResponse(
            networkApiCall = {accountPaymentService.updatePayment(updatePaymentRequest = updatePaymentRequest)},
            onLoading = onLoading,
            onError = onError,
            onSuccess = onSuccess
        )
    }


}
