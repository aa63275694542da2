/*
 * Manages a shopper's saved payment cards during checkout through PaymentService. Each operation
 * runs its call inside refreshCnCSession and collects the RenderState flow from
 * performNetworkApiCall. It reports results through three callbacks: onLoading, onSuccess and
 * onError. Five card operations share handlePaymentNetworkResponse. getAllPayments repeats the
 * same mapping for its own response type. onLoading can fire more than once per call, and a
 * body-level failure reaches onError just as a transport failure does.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.common.utils.refreshCnCSession
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.AddPaymentCardGuestRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.DeletePaymentCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.GetAllPaymentsResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.PaymentCardResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.SavePaymentCardRegisteredUserRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.SelectPaymentCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.UpdatePaymentCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.PaymentService
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall
import app.ext.isAllPaymentsFailed
import app.ext.isPaymentCardFailed
import retrofit2.Response

/**
 * checkUserSessionRepository is used only as the session source handed to refreshCnCSession before
 * each request.
 */
class PaymentRepository(
    private val paymentService: PaymentService,
    private val checkUserSessionRepository: CheckUserSessionRepository
) : IPaymentRepository {

    /**
     * Handles the network response for operations which return [PaymentCardResponse]
     */
    private suspend fun handlePaymentNetworkResponse(
        networkApiCall: suspend () -> Response<PaymentCardResponse>,
        onLoading: (Boolean) -> Unit, onError: (ErrorEntity) -> Unit,
        onSuccess: (PaymentCardResponse) -> Unit
    ) {
        // onError also goes to refreshCnCSession, so callers get session problems and request
        // problems through the same callback.
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            // collect suspends until the flow completes, so this function returns only after every
            // loading, success or failure state has been passed to the callbacks.
            return@refreshCnCSession performNetworkApiCall(
                networkApiCall = networkApiCall
            ).collect {
                if (it is RenderState.LoadingState)
                    onLoading(it.loading)
                else if (it is RenderState.RenderSuccess) {
                    // A null output reaches neither onSuccess nor onError; only the loading
                    // callbacks will have fired.
                    val response = it.output as PaymentCardResponse?
                    if (response != null) {
                        // An HTTP success can still carry a failed result in its body, so
                        // isPaymentCardFailed decides between onError and onSuccess.
                        if (response.isPaymentCardFailed()) {
                            // Only the first error is shown: with errors holding two entries, the
                            // caller sees just errors[0].message; with none, it sees
                            // statusMessage.
                            if (response.errors.isNotEmpty()) {
                                onError(ErrorEntity(response.errors[0].message))
                            } else {
                                onError(ErrorEntity(response.statusMessage))
                            }
                        } else {
                            onSuccess(response)
                        }
                    }
                } else if (it is RenderState.RenderFailure)
                    // Failures raised by performNetworkApiCall itself are forwarded unchanged,
                    // with no extra message mapping.
                    onError(it.errorEntity)
            }
        }
    }

    /**
     * Saves a card for a signed-in user; the guest path in addPaymentCardGuest uses a different
     * request type and service call.
     */
    override suspend fun addCreditCardRegisteredUser(
        onLoading: (Boolean) -> Unit,
        onSuccess: (PaymentCardResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        request: SavePaymentCardRegisteredUserRequest
    ) {
        handlePaymentNetworkResponse(
            networkApiCall = { paymentService.savePaymentCardRegisteredUser(request) },
            onLoading = onLoading,
            onError = onError,
            onSuccess = onSuccess
        )
    }

    override suspend fun addPaymentCardGuest(
        onLoading: (Boolean) -> Unit,
        onSuccess: (PaymentCardResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        request: AddPaymentCardGuestRequest
    ) {
        handlePaymentNetworkResponse(
            networkApiCall = { paymentService.addPaymentCardGuest(request) },
            onLoading = onLoading,
            onError = onError,
            onSuccess = onSuccess
        )
    }

    override suspend fun deletePaymentCard(
        onLoading: (Boolean) -> Unit,
        onSuccess: (PaymentCardResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        request: DeletePaymentCardRequest
    ) {
        handlePaymentNetworkResponse(
            networkApiCall = { paymentService.deletePaymentCard(request) },
            onLoading = onLoading,
            onError = onError,
            onSuccess = onSuccess
        )
    }

    /**
     * Written out in full rather than through handlePaymentNetworkResponse because the helper is
     * typed to PaymentCardResponse.
     */
    override suspend fun getAllPayments(
        onLoading: (Boolean) -> Unit,
        onSuccess: (GetAllPaymentsResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        refreshCnCSession(checkUserSessionRepository, onError = onError) {
            return@refreshCnCSession performNetworkApiCall(
                networkApiCall = { paymentService.getAllPayments() }
            ).collect {
                if (it is RenderState.LoadingState)
                    onLoading(it.loading)
                else if (it is RenderState.RenderSuccess) {
                    // Same null rule as the helper: a null output triggers neither onSuccess nor
                    // onError.
                    val response = it.output as GetAllPaymentsResponse?
                    if (response != null) {
                        if (response.isAllPaymentsFailed())
                            // Unlike the card operations, a failed listing reports response.status
                            // rather than an entry from an errors list or a statusMessage.
                            onError(ErrorEntity(response.status))
                        else
                            onSuccess(response)
                    }
                } else if (it is RenderState.RenderFailure)
                    onError(it.errorEntity)
            }
        }
    }

    override suspend fun selectPaymentCard(
        onLoading: (Boolean) -> Unit,
        onSuccess: (PaymentCardResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        request: SelectPaymentCardRequest
    ) {
        handlePaymentNetworkResponse(
            networkApiCall = { paymentService.selectPaymentCard(request) },
            onLoading = onLoading,
            onError = onError,
            onSuccess = onSuccess
        )
    }

    override suspend fun updatePaymentCard(
        onLoading: (Boolean) -> Unit,
        onSuccess: (PaymentCardResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        request: UpdatePaymentCardRequest
    ) {
        handlePaymentNetworkResponse(
            networkApiCall = { paymentService.updatePaymentCard(request) },
            onLoading = onLoading,
            onError = onError,
            onSuccess = onSuccess
        )
    }

}
