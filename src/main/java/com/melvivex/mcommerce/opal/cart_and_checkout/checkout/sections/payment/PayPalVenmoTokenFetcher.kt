/*
 * Turns Retrofit's callback-based request for the PayPal/Venmo client token into a suspending
 * call. Each fetchClientToken call creates a new Call, links that call's cancellation to the
 * coroutine and enqueues it. The coroutine then resumes with the token string or throws an
 * Exception.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment

import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.PayPalVenmoClientTokenResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CheckoutService

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PayPalVenmoTokenFetcher(
    private val checkoutService: CheckoutService
) {
    suspend fun fetchClientToken(): String = suspendCancellableCoroutine { cont ->
        val call: Call<PayPalVenmoClientTokenResponse> = checkoutService.getPayPalVenmoClientToken()

        // Cancel the network request if the coroutine is cancelled
        cont.invokeOnCancellation {
            call.cancel()
        }

        call.enqueue(object : Callback<PayPalVenmoClientTokenResponse> {
            override fun onResponse(
                call: Call<PayPalVenmoClientTokenResponse>,
                response: Response<PayPalVenmoClientTokenResponse>
            ) {
                // A null body, payload or clientToken all become null here. Retrofit gives a null
                // body for a non-2xx status, so an HTTP error also ends in the exception below.
                val tokenResponse = response.body()?.payload?.clientToken
                if (tokenResponse != null) {
                    cont.resume(tokenResponse)
                } else {
                    cont.resumeWithException(
                        Exception("Failed to get client token: response body or token is null")
                    )
                }
            }

            override fun onFailure(call: Call<PayPalVenmoClientTokenResponse>, t: Throwable) {
                // Network and conversion errors arrive here wrapped in a plain Exception. If the
                // coroutine was already cancelled, this resume is ignored.
                cont.resumeWithException(Exception(t))
            }
        })
    }
}
