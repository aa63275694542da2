/*
 * Declares getting, applying and removing coupons as suspend calls that report through loading,
 * success and ErrorEntity callbacks; each call takes a pageName.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.data.ApplyCouponsResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CouponRequestItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CouponsResponse
import com.melvivex.network.error.ErrorEntity

interface ICouponRepository {

    suspend fun getCoupons(
        pageName: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CouponsResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    /**
     * Apply and remove share both the ArrayList<CouponRequestItem> request and the
     * ApplyCouponsResponse result, so one success handler can serve both calls.
     */
    suspend fun applyCoupons(
        pageName: String,
        couponRequest: ArrayList<CouponRequestItem>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (ApplyCouponsResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun removeCoupons(
        pageName: String,
        couponRequest: ArrayList<CouponRequestItem>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (ApplyCouponsResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    )
}
