/*
 * Declares Retrofit suspend calls for catalog browsing, a price lookup and a product count. Each
 * returns a Response, so callers check status and body themselves. The four catalog calls share
 * one path, optionally with a dimensions suffix and extra headers.
 */
package com.melvivex.mcommerce.opal.pmp.data.api

import app.data.product.NewProductCountResponse
import app.data.product.NewProductMatrixResponse
import app.data.product.YourPriceRequest
import com.melvivex.mcommerce.opal.pmp.data.YourPriceResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface NewCatalogApiService {
    
    /**
     * Each map entry becomes one query parameter.
     */
    @GET("/api/browse/v1/browse/catalog")
    suspend fun searchCatalog(@QueryMap params: Map<String, String>): Response<NewProductMatrixResponse>
    
    @GET("/api/browse/v1/browse/catalog")
    suspend fun searchCatalogWithHeaders(
        @QueryMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Response<NewProductMatrixResponse>
    
    /**
     * With encoded = true the dimensions string is inserted as given, so slashes in it form extra
     * path segments and the caller must escape other reserved characters.
     */
    @GET("/api/browse/v1/browse/catalog/{dimensions}")
    suspend fun searchCatalogWithDimensions(
        @Path("dimensions", encoded = true) dimensions: String,
        @QueryMap params: Map<String, String>
    ): Response<NewProductMatrixResponse>
    
    @GET("/api/browse/v1/browse/catalog/{dimensions}")
    suspend fun searchCatalogWithDimensionsAndHeaders(
        @Path("dimensions", encoded = true) dimensions: String,
        @QueryMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Response<NewProductMatrixResponse>
    
    /**
     * The request object is sent as the POST body and each headers entry as a header.
     */
    @POST("/api/tvs/v3/yourprice")
    suspend fun getYourPrice(
        @Body request: YourPriceRequest,
        @HeaderMap headers: Map<String, String>
    ): Response<YourPriceResponse>

    /**
     * Get product count for a search request
     * GET /api/browse/v1/browse/catalog/productCount
     */
    @GET("/api/browse/v1/browse/catalog/productCount")
    suspend fun getProductCount(@QueryMap params: Map<String, String>): Response<NewProductCountResponse>
}
