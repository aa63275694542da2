/*
 * Declares the Retrofit endpoints used by this package: product details, price, loyalty rewards,
 * popularity, delivery, recommendations, pickup availability, rewards tracker, Q&A count, and
 * reading or adding cart items. Each method is a suspend function returning Response, so a non-2xx
 * status comes back as a Response the caller must check rather than as an exception. Network
 * failures are thrown. Paths, query maps and header maps are supplied on each call. The base URL
 * and converters come from whichever Retrofit instance builds the implementation, and no state is
 * kept between calls.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.model.webservice

import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddItemRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJsonData
import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO
import com.melvivex.mcommerce.opal.framework.vo.PopularityVO
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.framework.vo.ProductMelvivexCashVO
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO
import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO
import com.melvivex.mcommerce.opal.kmn.models.PromotionMultiRequestV2
import com.melvivex.mcommerce.opal.kmn.models.PromotionMultiResponseV2
import com.melvivex.mcommerce.opal.pdp_bottomsheet.data.ProductDeliveryRequest
import com.melvivex.mcommerce.opal.pdp_bottomsheet.data.ProductDeliveryResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * getProductDetails is overloaded: one form sends the web ID as a path segment, the other sends
 * only query parameters to the bare path. getProductPrice's path has no leading slash, so Retrofit
 * resolves it against the base URL's path instead of its host root. Several endpoints take a raw
 * RequestBody, so callers must serialize it and set its media type themselves. getQNACount marks
 * its query map as already encoded, so its values are sent without further URL encoding.
 */
interface PdpBottomSheetService {

    /**
     * Fetches product details.
     */
    @GET("/api/product/v2/browse/product")
    suspend fun getProductDetails(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap params: Map<String, String>
    ): Response<ProductDetailVO>

    /**
     * Fetches product details.
     */
    @GET("/api/product/v2/browse/product/{webID}")
    suspend fun getProductDetails(
        @HeaderMap headerMap: Map<String, String>,
        @Path("webID") webID:String,
        @QueryMap params: Map<String, String>
    ): Response<ProductDetailVO>


    /**
     * Fetches product price.
     */
    @POST("api/product/v2/browse/product/{webID}/price")
    suspend fun getProductPrice(
        @Path("webID") webID: String,
        @QueryMap params: Map<String, String>,
        @Body bodyJson: RequestBody
    ): Response<ProductPriceVO>


    /**
     * Fetches product melvivex cash details.
     */
    @POST("/api/loyalty/v2/loyalty/product/rewards/{productId}")
    suspend fun getProductMelvivexReward(
        @Path("productId") productId: String,
        @QueryMap params: Map<String, String>,
        @Body bodyJson: RequestBody
    ): Response<ProductMelvivexCashVO>

    /**
     * Fetches product popularity details.
     */
    @POST("/v1/ede/product/popularity")
    suspend fun getProductPopularity(@Body bodyJson: RequestBody?): Response<PopularityVO>

    /**
     * Fetches product delivery info.
     */
    @POST("/v2/std/shippingInfo")
    suspend fun getProductDeliveryInfo(
        @HeaderMap headerMap: Map<String,String>,
        @Body productDeliveryRequest: ProductDeliveryRequest
    ): Response<ProductDeliveryResponse>


    /**
     * Fetches recommended products to display in the PDP.
     */
    @POST("/promotion/v2/multi")
     suspend fun getKMNProducts(
        @Body carouselRequest: PromotionMultiRequestV2
    ): Response<PromotionMultiResponseV2>
    /**
     * Fetches pickup availability for a SKU.
     */
    @GET("/api/browse/v1/browse/availability/pickup/{skuID}")
    suspend fun getAvailabilityPickUp(
        @HeaderMap headerMap: Map<String, String>,
        @Path("skuID") skuID: String,
        @QueryMap params: Map<String, String>
    ): Response<AvailabilityVO>

    /**
     * Fetches the rewards mini tracker.
     */
    @POST("/v1/account/rewards/tracker")
    suspend fun getRewardMiniTracker(
        @HeaderMap headerMap: Map<String, String>,
        @Body bodyJson: RequestBody?
    ): Response<RewardMiniTrackerVO>

    /**
     * Get QNA count for PDP model
     */
    @GET("/api/review/v1/bzv/QandAs")
    suspend fun getQNACount(@QueryMap(encoded = true) params: Map<String, String>): Response<QnADetailVO>

    /**
     * Fetches the cart items.
     */
    @GET("/cnc/v1/cart/")
    suspend fun getCartItems(): Response<CartJSONResponse>

    /**
     * Item added into the CART
     *
     */
    @POST("/cnc/checkout/cartItems/addItemToCart")
    suspend fun addItem(@Body cartRequest: AddItemRequest): Response<CartJsonData>
}
