/*
 * Implements ICouponRepository with three suspending operations, fetching, applying and removing
 * coupons, that all take the same path. Each call runs inside refreshCnCSession with the
 * check-user-session repository and the caller's onError. performNetworkApiCall wraps the
 * CouponService request in a flow, and a per-operation collector turns that flow into the caller's
 * callbacks. Results reach the caller only through callbacks, and every method returns Unit.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.model.repository

import com.melvivex.mcommerce.opal.cart_and_checkout.common.utils.refreshCnCSession
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ApplyCouponsResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CouponRequestItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CouponsResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CouponService
import com.melvivex.network.performNetworkApiCall
import com.melvivex.network.error.ErrorEntity

class CouponRepository(private val couponService: CouponService,private val checkUserSessionRepository: CheckUserSessionRepository):ICouponRepository {

    /**
     * To get coupons
     */
    override suspend fun getCoupons(
        pageName: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (CouponsResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // onError is handed to the session step as well as to the collector.
        refreshCnCSession(repository = checkUserSessionRepository, onError = onError) {
            // collect suspends until the flow completes, so getCoupons returns only after every
            // state has been delivered to the callbacks.
            performNetworkApiCall {
                couponService.getCoupons(pageName)
            }.collect(GetCouponsCollector(onLoading, onSuccess, onError))
        }
    }

    /**
     * To apply coupons
     */
    override suspend fun applyCoupons(
        pageName: String,
        couponRequest: java.util.ArrayList<CouponRequestItem>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (ApplyCouponsResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        refreshCnCSession(repository = checkUserSessionRepository, onError = onError) {
            performNetworkApiCall {
                // The request list is passed to the service as given, and nothing here checks for
                // an empty or duplicate list.
                couponService.applyCoupons(pageName, couponRequest)
            }.collect(
                ApplyCouponsCollector(onLoading, onSuccess, onError)
            )
        }

    }

    /**
     * To remove coupons
     */
    override suspend fun removeCoupons(
        pageName: String,
        couponRequest: java.util.ArrayList<CouponRequestItem>,
        onLoading: (Boolean) -> Unit,
        onSuccess: (ApplyCouponsResponse) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        refreshCnCSession(repository = checkUserSessionRepository, onError = onError) {
            performNetworkApiCall {
                // Removal reuses the ApplyCouponsResponse type for its result, so onSuccess has
                // the same signature as in applyCoupons.
                couponService.removeCoupons(pageName, couponRequest)
            }.collect(
                RemoveCouponsCollector(onLoading, onSuccess, onError)
            )
        }

    }

}
