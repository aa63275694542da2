/*
 * Declares the suspending catalog calls a repository must provide, each reporting failure through
 * a Result instead of throwing.
 */
package com.melvivex.mcommerce.opal.pmp.model.repository

import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import com.melvivex.mcommerce.opal.pmp.data.YourPriceResponse
import app.data.product.NewProductMatrixResponse

interface INewCatalogRepository {
    suspend fun searchProducts(request: NewCatalogRequest): Result<NewProductMatrixResponse>
    suspend fun getProductCount(request: NewCatalogRequest): Result<Int>
    /**
     * Takes the product ids together with a separate map of SKU id lists.
     */
    suspend fun getYourPrice(productIds: List<String>, skuIds: Map<String, List<String>>): Result<YourPriceResponse>
}
