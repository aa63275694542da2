/*
 * Declares stored payment card operations as suspend calls that report through onLoading,
 * onSuccess and onError callbacks and return nothing. Listing answers with GetAllPaymentsResponse.
 * Every change (update, delete, select, guest add and registered-user add) answers with
 * PaymentCardResponse. Unlike the other repositories here, the request comes last, after the
 * callbacks, so onError cannot be passed as a trailing lambda; named arguments keep calls
 * readable.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.AddPaymentCardGuestRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.DeletePaymentCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.GetAllPaymentsResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.PaymentCardResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.SavePaymentCardRegisteredUserRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.SelectPaymentCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.UpdatePaymentCardRequest
import com.melvivex.network.error.ErrorEntity

interface IPaymentRepository{

    /**
     * getAllPayments takes no request, so which cards come back depends on state outside this
     * call.
     */
    suspend fun getAllPayments(
        onLoading: (Boolean) -> Unit,
        onSuccess: (getAllPaymentsResponse : GetAllPaymentsResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun updatePaymentCard(
        onLoading: (Boolean) -> Unit,
        onSuccess: (getAllPaymentsResponse : PaymentCardResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        updatePaymentCardRequest : UpdatePaymentCardRequest
    )

    suspend fun deletePaymentCard(
        onLoading: (Boolean) -> Unit,
        onSuccess: (getAllPaymentsResponse : PaymentCardResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        deletePaymentCardRequest : DeletePaymentCardRequest
    )

    suspend fun selectPaymentCard(
        onLoading: (Boolean) -> Unit,
        onSuccess: (getAllPaymentsResponse : PaymentCardResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        selectPaymentCardRequest : SelectPaymentCardRequest
    )

    suspend fun addPaymentCardGuest(
        onLoading: (Boolean) -> Unit,
        onSuccess: (getAllPaymentsResponse : PaymentCardResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        addPaymentCardGuestRequest : AddPaymentCardGuestRequest
    )

    /**
     * Registered users add cards through this call with a SavePaymentCardRegisteredUserRequest,
     * while guests use addPaymentCardGuest; both answer with PaymentCardResponse.
     */
    suspend fun addCreditCardRegisteredUser(
        onLoading: (Boolean) -> Unit,
        onSuccess: (getAllPaymentsResponse : PaymentCardResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        savePaymentCardRegisteredUserRequest : SavePaymentCardRegisteredUserRequest
    )
}
