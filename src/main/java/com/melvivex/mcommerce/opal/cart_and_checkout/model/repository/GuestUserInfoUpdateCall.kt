package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.GuestUserInfoRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.UpdateUserGuestInfoResponse
import retrofit2.Response

/**
 * Update guest user information call.
 *
 * @see UpdateUserGuestInfoResponse
 * @see GuestUserInfoRequest
 * @see updateGuestUserInfo
 */
suspend fun CheckoutRepository.updateGuestUserInfoCall(
    request: GuestUserInfoRequest,
): Response<UpdateUserGuestInfoResponse> = checkoutService.updateGuestUserInfo(request)
