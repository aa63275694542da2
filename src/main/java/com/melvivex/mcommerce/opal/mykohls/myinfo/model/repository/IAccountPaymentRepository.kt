/*
 * Declares the payment-method operations (fetch, update, add and delete), each as a suspending
 * call that reports through loading, success and error callbacks instead of a return value. All
 * four success callbacks receive an AccountPaymentResponse.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository

import com.melvivex.network.error.ErrorEntity
import payment.AccountPaymentResponse
import payment.AddPaymentRequest
import payment.DeletePaymentRequest
import payment.UpdatePaymentRequest

/**
 * The three calls that change payments take their request object as the last parameter, and every
 * failure arrives as an ErrorEntity.
 */
interface IAccountPaymentRepository {

    /**
     * Get Payment
     */
    suspend fun getPayments(
        onLoading: (Boolean) -> Unit,
        onSuccess: (AccountPaymentResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * Save Payment
     */
    suspend fun updatePayment(
        onLoading: (Boolean) -> Unit,
        onSuccess: (AccountPaymentResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        updatePaymentRequest: UpdatePaymentRequest
    )

    /**
     * Add a Payment
     */
    suspend fun addPayment(
        onLoading: (Boolean) -> Unit,
        onSuccess: (AccountPaymentResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        addPaymentRequest: AddPaymentRequest
    )

    /**
     * Delete a Payment
     */
    suspend fun deletePayment(
        onLoading: (Boolean) -> Unit,
        onSuccess: (AccountPaymentResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        deletePaymentRequest: DeletePaymentRequest
    )
}
