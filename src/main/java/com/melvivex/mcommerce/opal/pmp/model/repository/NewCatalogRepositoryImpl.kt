package com.melvivex.mcommerce.opal.pmp.model.repository

import app.data.product.NewProductMatrixResponse
import app.data.product.NewYourPriceInfo
import app.data.product.YourPriceCustomer
import app.data.product.YourPriceOffer
import app.data.product.YourPriceProduct
import app.data.product.YourPriceRequest
import app.ui.dimens.DeviceIdentity
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.vo.CustomerSegment
import com.melvivex.mcommerce.opal.framework.vo.CustomerSegments
import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import com.melvivex.mcommerce.opal.pmp.data.YourPriceResponse
import com.melvivex.mcommerce.opal.pmp.data.api.NewCatalogApiService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Implementation of [INewCatalogRepository] that wraps the New Catalog API calls
 * with coroutine-safe execution on the IO dispatcher.
 *
 * All methods use [withContext] to switch to the IO dispatcher and
 * wrap results in [Result] for explicit success/failure handling.
 */
class NewCatalogRepositoryImpl(
    private val catalogApiService: NewCatalogApiService,
    private val ioDispatcher: CoroutineDispatcher
) : INewCatalogRepository {

    /**
     * Searches products from the New Catalog Search and Discovery API.
     *
     * Calls [NewCatalogApiService.searchCatalogWithDimensions] when the request has
     * dimensions, otherwise [NewCatalogApiService.searchCatalog]. When offer IDs are
     * stored, YourPrice is also requested for the returned products.
     *
     * @param request the catalog request with search parameters and optional dimension filters
     * @return [Result] wrapping the [NewProductMatrixResponse] on success,
     *         or a domain-specific [NewCatalogException] on failure
     */
    override suspend fun searchProducts(request: NewCatalogRequest): Result<NewProductMatrixResponse> = withContext(ioDispatcher) {
        try {
            val response = if (request.hasDimensions()) {
                catalogApiService.searchCatalogWithDimensions(
                    dimensions = request.joinDimensions(),
                    params = request.toQueryParams()
                )
            } else {
                catalogApiService.searchCatalog(
                    params = request.toQueryParams()
                )
            }

            if (response.isSuccessful) {
                var body = response.body()
                if (body != null) {
                    // A successful HTTP response can still carry errors in its body. Only the
                    // first error's message is kept, and an empty errors list counts as success.
                    if (!body.errors.isNullOrEmpty()) {
                        val errorMessage = body.errors.firstOrNull()?.errorMessage ?: "Unknown API error"
                        Result.failure(NewCatalogException.ApiError(errorMessage))
                    } else {
                        // If offerIds exist, call getYourPrice
                        val offerIDs = MelvivexPhoneApplication.getInstance().preferenceHelper.offerIDs
                        if (offerIDs.isNotEmpty()) {
                            // Products without a webId are left out of the priced list.
                            val productIds = body.payload?.products?.mapNotNull { it.webID } ?: emptyList()

                            // Build productsSkuMap: map productId to list of skuIds using skuCode
                            val productsSkuMap = LinkedHashMap<String, List<String>>()
                            // Each entry holds at most one SKU, the product's skuCode. Products
                            // missing either value get no entry. A repeated webId overwrites the
                            // earlier entry. LinkedHashMap keeps response order.
                            body.payload?.products?.forEach { product ->
                                val webId = product.webID
                                if (webId != null) {
                                    val skuIdList = ArrayList<String>()
                                    product.skuCode?.let { skuIdList.add(it) }
                                    if (skuIdList.isNotEmpty()) {
                                        productsSkuMap[webId] = skuIdList
                                    }
                                }
                            }

                            // YourPrice is called only when at least one product has both a webId
                            // and a skuCode.
                            if (productIds.isNotEmpty() && productsSkuMap.isNotEmpty()) {
                                try {
                                    // Pricing runs inside the search call, so search results wait
                                    // for it to finish. A product the answer prices gets its your
                                    // price; the others, and all on a failed answer, stay as found.
                                    val priced = getYourPrice(
                                        productIds = productIds,
                                        skuIds = productsSkuMap
                                    ).getOrNull()?.products
                                    if (priced != null) {
                                        body = body.copy(payload = body.payload?.let { payload ->
                                            payload.copy(products = payload.products?.map { product ->
                                                priced.firstOrNull { it.productId == product.webID }?.priceInfo?.firstOrNull()
                                                    ?.yourPriceInfo?.yourPrice
                                                    ?.let { product.copy(yourPriceInfo = NewYourPriceInfo(it.toString(), product.yourPriceInfo?.savings)) }
                                                    ?: product
                                            })
                                        })
                                    }
                                } catch (e: Exception) {
                                    // A pricing failure does not fail the search
                                }
                            }
                        }
                        // The body is returned whether or not pricing succeeded, with the prices
                        // merged in when it did.
                        Result.success(body)
                    }
                } else {
                    Result.failure(NewCatalogException.EmptyResponse)
                }
            } else {
                // The error body can be read only once; an absent body becomes "Unknown error".
                val errorBody = response.errorBody()?.string() ?: "Unknown error"
                Result.failure(
                    NewCatalogException.HttpError(response.code(), errorBody)
                )
            }
        } catch (e: Exception) {
            // Any exception thrown in the block, not only I/O, is reported as NetworkError.
            Result.failure(NewCatalogException.NetworkError(e))
        }
    }

    /**
     * Retrieves the total product count for a given search query.
     *
     * @param request the catalog request with search parameters and optional dimension filters
     * @return [Result] wrapping the product count on success,
     *         or a domain-specific [NewCatalogException] on failure
     */
    override suspend fun getProductCount(request: NewCatalogRequest): Result<Int> = withContext(ioDispatcher) {
        try {
            val response = catalogApiService.getProductCount(
                params = request.toQueryParams()
            )

            // A success response yields the body's count. A null body, an error list in the body,
            // or a non-2xx code each map to their own failure type.
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    if (!body.errors.isNullOrEmpty()) {
                        val errorMessage = body.errors.firstOrNull()?.errorMessage ?: "Unknown API error"
                        Result.failure(NewCatalogException.ApiError(errorMessage))
                    } else {
                        Result.success(body.count)
                    }
                } else {
                    Result.failure(NewCatalogException.EmptyResponse)
                }
            } else {
                val errorBody = response.errorBody()?.string() ?: "Unknown error"
                Result.failure(
                    NewCatalogException.HttpError(response.code(), errorBody)
                )
            }
        } catch (e: Exception) {
            Result.failure(NewCatalogException.NetworkError(e))
        }
    }

    companion object {
        /**
         * Build customer segments for the request body using all
         * customer-specific preference keys.
         */
        private fun buildCustomerSegments(): CustomerSegments {
            val segments = CustomerSegments()
            val segmentList = mutableListOf<CustomerSegment>()
            val pref = MelvivexPhoneApplication.getInstance().preferenceHelper

            // Null or empty profile values add no segment.
            pref.profileCustomerSegmentAssociate?.let {
                if (it.isNotEmpty()) segmentList.add(CustomerSegment("associate", it))
            }
            pref.profileCustomerSegmentMvc?.let {
                if (it.isNotEmpty()) segmentList.add(CustomerSegment("mvc", it))
            }
            pref.profileCustomerSegmentRewardsPilot?.let {
                if (it.isNotEmpty()) segmentList.add(CustomerSegment("rewardsPilot", it))
            }
            pref.profileCustomerSegmentHasKcc?.let {
                if (it.isNotEmpty()) segmentList.add(CustomerSegment("hasKcc", it))
            }
            // The three elite flags are always added, each as "true" or "false".
            segmentList.add(CustomerSegment("eliteCardOnProfile", pref.isELiteCardOnProfile.toString()))
            segmentList.add(CustomerSegment("elitepreferredPaymentTypeSet", pref.isELitePreferredPaymentTypeSet.toString()))
            segmentList.add(CustomerSegment("eliteFreeShipping", pref.isEliteFreeShipping.toString()))

            // The BI tier and each BI segment are used as segment names with the value "true".
            // Empty names are skipped.
            pref.getBiTier()?.let { if (it.isNotEmpty()) segmentList.add(CustomerSegment(it, "true")) }
            pref.getBiSegments()?.forEach { seg ->
                if (seg.isNotEmpty()) segmentList.add(CustomerSegment(seg, "true"))
            }

            if (segmentList.isEmpty()) {
                segmentList.add(CustomerSegment("default", "LOYALTY PILOT"))
            }

            segments.segments = segmentList
            return segments
        }
    }

    /**
     * Calls the YourPrice API to retrieve pricing per product and SKU.
     *
     * Only the first 24 products are priced. Offers are built from the stored
     * offer IDs and promo codes, paired by index.
     *
     * @param productIds list of product identifiers
     * @param skuIds map of product identifier to list of SKU IDs
     * @return [Result] wrapping the [YourPriceResponse] on success,
     *         or a domain-specific [NewCatalogException] on failure
     */
    override suspend fun getYourPrice(
        productIds: List<String>,
        skuIds: Map<String, List<String>>
    ): Result<YourPriceResponse> = withContext(ioDispatcher) {
        try {
            // Only the first 24 IDs, in list order, are priced. For example, 30 IDs send 24
            // products.
            val limitedProducts = productIds.take(24)

            // SKU entries for products past the first 24 are dropped. Products with no entry are
            // sent with an empty skuId list.
            val limitedSkuIds = skuIds.filterKeys { it in limitedProducts }
            val productsList = limitedProducts.map { productId ->
                YourPriceProduct(
                    productId = productId,
                    skuIds = limitedSkuIds[productId] ?: emptyList()
                )
            }

            val offerIDs = MelvivexPhoneApplication.getInstance().preferenceHelper.offerIDs
            val promoCodes = MelvivexPhoneApplication.getInstance().preferenceHelper.promoCodes

            val offers = mutableListOf<YourPriceOffer>()
            // Offer IDs and promo codes are paired by position. The longer list's extra entries
            // are ignored, so 3 offer IDs and 2 promo codes give 2 offers.
            if (offerIDs != null && promoCodes != null) {
                val count = minOf(offerIDs.size, promoCodes.size)
                for (index in 0 until count) {
                    offers.add(YourPriceOffer(offerIDs[index], promoCodes[index]))
                }
            }

            val paymentTypes = mutableListOf<String>()
            if (MelvivexPhoneApplication.getInstance().preferenceHelper.hasCoBrandPayment()) {
                paymentTypes.add("COBRAND")
            }

            // The second segment is the hasKCC flag as the text "true" or "false".
            val customerSegmentsList = listOf("LOYALTY PILOT", MelvivexPhoneApplication.getInstance().preferenceHelper.hasKCC().toString())
            // With no offers, the offers field is sent as null, not as an empty list.
            val yourPriceRequest = YourPriceRequest(
                products = productsList,
                offers = if (offers.isEmpty()) null else offers,
                customer = YourPriceCustomer(
                    id = MelvivexPhoneApplication.getInstance().preferenceHelper.loyaltyID ?: "",
                    segments = customerSegmentsList
                ),
                paymentTypes = paymentTypes
            )

            // The message ID is the device session ID. The timestamp is the current time in
            // ISO-8601 UTC form with a trailing 'Z'.
            val headers = mapOf(
                "X-MELVIVEX-MessageID" to DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getInstance()),
                "x-melvivex-createdatetime" to Instant.now()
                    .atOffset(ZoneOffset.UTC)
                    .format(DateTimeFormatter.ISO_INSTANT)
            )

            val response = catalogApiService.getYourPrice(yourPriceRequest, headers)

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Result.success(body)
                } else {
                    Result.failure(NewCatalogException.EmptyResponse)
                }
            } else {
                val errorBody = response.errorBody()?.string() ?: "Unknown error"
                Result.failure(
                    NewCatalogException.HttpError(response.code(), errorBody)
                )
            }
        } catch (e: Exception) {
            Result.failure(NewCatalogException.NetworkError(e))
        }
    }
}
