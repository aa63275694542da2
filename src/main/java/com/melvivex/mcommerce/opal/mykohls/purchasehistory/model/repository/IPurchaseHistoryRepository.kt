/*
 * Declares the repository contract for paged purchase history, one purchase's details and a web
 * order lookup; each is a suspend call that reports loading state, result and failure through
 * callbacks instead of returning a value.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.model.repository

import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseDetailsRequest
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseDetailsResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseHistoryError
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseHistoryResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.WebOrderRequest
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.WebOrderResponse

interface IPurchaseHistoryRepository {
    /**
     * Only this call's success callback accepts null, so callers must handle a missing history
     * response.
     */
    suspend fun getPurchaseHistories(
        pageNumber: Int,
        onLoading: (Boolean) -> Unit,
        onSuccess: (PurchaseHistoryResponse?) -> Unit,
        onError: (PurchaseHistoryError) -> Unit
    )

    /**
     * Success here is non-null; all three calls report failures with the same PurchaseHistoryError
     * type.
     */
    suspend fun getPurchaseDetails(
        purchaseDetailsRequest: PurchaseDetailsRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (PurchaseDetailsResponse) -> Unit,
        onError: (PurchaseHistoryError) -> Unit
    )

    suspend fun getWebOrder(
        webOrderRequest: WebOrderRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (WebOrderResponse) -> Unit,
        onError: (PurchaseHistoryError) -> Unit
    )
}
