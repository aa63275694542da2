/*
 * Declares the Retrofit endpoints for account order history, order details, web order lookup,
 * in-store transactions and in-store receipts; each is a suspend call that returns the raw
 * Response, so callers can check the status and read error bodies.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.model.webservice

import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseDetailsRequest
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseDetailsResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseHistoryResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.WebOrderRequest
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.WebOrderResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model.InStoreReceiptResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model.InStoreTransactionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PurchaseHistoryService {


    /**
     * By default this sends an empty object as the POST body, with the page number in the query
     * string; the leading slash makes Retrofit resolve the path from the base URL's host root.
     */
    @POST("/v1/account/orders")
    suspend fun getPurchaseHistories(@Query("pageNumber") pageNumber: Int, @Body request: Any = Any()): Response<PurchaseHistoryResponse>

    @POST("/v1/account/orders/detail")
    suspend fun getPurchaseDetails(@Body purchaseDetailsRequest: PurchaseDetailsRequest): Response<PurchaseDetailsResponse>

    /**
     * With no leading slash, Retrofit appends this path to the base URL's own path, and the
     * request headers come from the caller's map.
     */
    @POST("api/lookup/v1/weborder")
    suspend fun getWebOrder(@HeaderMap headerMap: Map<String, String>, @Body webOrderRequest: WebOrderRequest): Response<WebOrderResponse>


    //Network call for In-Store transaction history
    @GET(value = "v1/store/transactions")
    suspend fun getInStorePurchaseHistory(@Query("pageNumber") pageNumber: Int = 1, @Query("loyaltyId") loyaltyId: String): Response<InStoreTransactionResponse>

    //Network call for In-Store transaction receipts
    @GET(value = "v1/store/receipts/{id}")
    suspend fun getStoreReceiptById(@Path("id") receiptId: String): Response<InStoreReceiptResponse>
}
