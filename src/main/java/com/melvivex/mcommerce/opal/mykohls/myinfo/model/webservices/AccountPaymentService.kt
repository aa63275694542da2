/*
 * Retrofit endpoints for stored payments. Add, delete and update each PUT a request body, and
 * listing uses a GET. All four return a Response wrapping AccountPaymentResponse.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices

import payment.AccountPaymentResponse
import payment.AddPaymentRequest
import payment.DeletePaymentRequest
import payment.UpdatePaymentRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface AccountPaymentService {


    @PUT("v1/account/payment/add")
    suspend fun addPayment(@Body addPaymentRequest: AddPaymentRequest): Response<AccountPaymentResponse>

    @PUT("v1/account/payment/delete")
    suspend fun deletePayment(@Body deletePaymentRequest: DeletePaymentRequest): Response<AccountPaymentResponse>


    /**
     * Listing is the only call here on the v2 path; the three changes use v1.
     */
    @GET("v2/account/payments")
    suspend fun getPayments(): Response<AccountPaymentResponse>


    @PUT("v1/account/payment/update")
    suspend fun updatePayment(@Body updatePaymentRequest: UpdatePaymentRequest): Response<AccountPaymentResponse>


}
