/*
 * Declares the payment-card endpoints: listing saved payments, adding a card as a guest, saving a
 * card for a registered user, and selecting, updating or deleting a card. Every call is a POST,
 * and all except the listing call send a typed body and return PaymentCardResponse. Paths have no
 * leading slash, so they resolve under the base URL's path.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices

import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.AddPaymentCardGuestRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.DeletePaymentCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.GetAllPaymentsResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.PaymentCardResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.SavePaymentCardRegisteredUserRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.SelectPaymentCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.UpdatePaymentCardRequest

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.POST

interface PaymentService {

    @POST("cnc/v1/getAllPayments")
    suspend fun getAllPayments(): Response<GetAllPaymentsResponse>

    @POST("cnc/v3/addPaymentCard")
    suspend fun addPaymentCardGuest(@Body addPaymentCardGuestRequest: AddPaymentCardGuestRequest): Response<PaymentCardResponse>

    /**
     * Registered users save cards through this separate path, while guests use
     * addPaymentCardGuest. Both return PaymentCardResponse.
     */
    @POST("cnc/v3/registeredSavePaymentCard")
    suspend fun savePaymentCardRegisteredUser(@Body savePaymentCardRegisteredUserRequest: SavePaymentCardRegisteredUserRequest): Response<PaymentCardResponse>

    @POST("cnc/v3/selectPaymentCard")
    suspend fun selectPaymentCard(@Body selectPaymentCardRequest: SelectPaymentCardRequest): Response<PaymentCardResponse>

    @POST("cnc/v1/updatePaymentCard")
    suspend fun updatePaymentCard(@Body updatePaymentCardRequest: UpdatePaymentCardRequest): Response<PaymentCardResponse>

    @POST("cnc/v1/deletePaymentCard")
    suspend fun deletePaymentCard(@Body deletePaymentCardRequest: DeletePaymentCardRequest): Response<PaymentCardResponse>

}
