/*
 * Assembles analytics payloads for product listing views, failed searches, product clicks and
 * add-to-cart actions. The two methods that return a map only build the payload and hand it back
 * for the caller to send. The click and add-to-cart methods publish a one-event list through
 * FloopEventSender themselves. Every public method runs only while Floop is enabled and catches
 * exceptions, logging them through AppLogger; the map-returning ones then return an empty map.
 * Each payload starts from a model's global values, and keys written later overwrite those on a
 * name clash.
 */
package app.recommendations.tracking

import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.floopevents.model.BaseModel
import com.melvivex.mcommerce.opal.floopevents.model.FloopPMPModel
import com.melvivex.mcommerce.opal.floopevents.model.FloopPMPProductModel
import com.melvivex.mcommerce.opal.floopevents.model.ProductModel
import com.melvivex.mcommerce.opal.framework.view.model.PMPProductDisplayData
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO
import com.melvivex.mcommerce.opal.framework.vo.RecommendationEventHeaderVO
import floop.FloopEventSender

object FloopProductEventTracker {

    /**
     * Returns the listing-view payload rather than sending it; a null searchTerm marks a plain
     * browse view.
     */
    fun trackPmpBrowseAndSearchView(
        productDimension: ProductMatrixVO,
        eventName: String,
        pageName: String,
        searchTerm: String?,
    ): Map<String, Any?> {
        // Returned as is when Floop is disabled or building throws, so an empty map tells the
        // caller that nothing was produced.
        val validObject: MutableMap<String, Any?> = mutableMapOf()
        try {
            if (UtilityMethods.isFloopEnabled()) {
                return buildPmpBrowseViewPayload(productDimension, eventName, pageName, searchTerm)
            }
        } catch (e: Exception) {
            AppLogger.logError("FloopProductEventTracker.trackPMPBrowseAndSearchView()", "exception:" + e.message)
        }
        return validObject
    }

    /**
     * Sends the event itself rather than returning it; tile may be null and is passed straight to
     * FloopPMPProductModel.
     */
    fun trackPmpBrowseAndSearchProductClick(
        selectedProduct: PMPProductDisplayData,
        tile: ProductMatrixVO.Payload.VisualNavTile?,
        eventName: String,
    ) {
        try {
            if (UtilityMethods.isFloopEnabled()) {
                buildPmpProductClickEvent(selectedProduct, tile, eventName)
            }
        } catch (e: Exception) {
            AppLogger.logError("FloopProductEventTracker.trackPMPBrowseAndSearchProductClick()", "exception:" + e.message)
        }
    }

    /**
     * The payload holds only global values, event type, page name and the search term. Like the
     * view method, it is returned unsent, or empty when Floop is disabled or an error occurs.
     */
    fun trackFailedSearch(
        searchTerm: String,
        eventName: String,
        pageName: String,
    ): Map<String, Any?> {
        val validObject: MutableMap<String, Any?> = mutableMapOf()
        try {
            if (UtilityMethods.isFloopEnabled()) {
                return buildFailedSearchPayload(searchTerm, eventName, pageName)
            }
        } catch (e: Exception) {
            AppLogger.logError("FloopProductEventTracker.trackFailedSearch()", "exception:" + e.message)
        }
        return validObject
    }

    /**
     * Publishes immediately. All product inputs may be null and are handed to ProductModel, whose
     * fields and price getters fill the event.
     */
    fun trackBrowseAndSearchProductAddToCart(
        product: ProductDetailVO.Payload.Product?,
        price: ProductPriceVO.SkuPrice?,
        productNumber: String?,
        title: String?,
        eventName: String,
    ) {
        try {
            if (UtilityMethods.isFloopEnabled()) {
                buildBrowseAddToCartPayload(product, price, productNumber, title, eventName)
            }
        } catch (e: Exception) {
            AppLogger.logError("FloopProductEventTracker.trackBrowseAndSearchProductAddToCart()", "exception:" + e.message)
        }
    }

    /**
     * Same add-to-cart event as the browse variant, extended with recommendation header fields and
     * a fixed page referer.
     */
    fun trackRecommProductAddToCart(
        product: ProductDetailVO.Payload.Product?,
        price: ProductPriceVO.SkuPrice?,
        productNumber: String?,
        title: String?,
        eventName: String,
        recommendationEventHeader: RecommendationEventHeaderVO,
    ) {
        try {
            if (UtilityMethods.isFloopEnabled()) {
                buildRecommendationAddToCartPayload(product, price, productNumber, title, eventName, recommendationEventHeader)
            }
        } catch (e: Exception) {
            AppLogger.logError("FloopProductEventTracker.trackRecommProductAddToCart()", "exception:" + e.message)
        }
    }

    private fun buildPmpProductClickEvent(
        selectedProduct: PMPProductDisplayData,
        tile: ProductMatrixVO.Payload.VisualNavTile?,
        eventType: String,
    ) {
        // Each send publishes a list holding exactly one event map.
        val events = mutableListOf<Map<String, Any?>>()
        val eventData = mutableMapOf<String, Any?>()
        val productClick = FloopPMPProductModel(selectedProduct, tile)
        eventData.putAll(productClick.getGlobalValues())
        eventData["eventType"] = eventType
        eventData["productNumbers"] = productClick.getProductNumber()
        eventData["category"] = productClick.getCategory()
        eventData["subCategory"] = productClick.getSubCategory()
        eventData["departmentName"] = productClick.getDepartment()
        eventData["storeAvailability"] = productClick.getStoreAvailabilityText()
        events.add(eventData)
        sendEvents(events)
    }

    /**
     * Only BaseModel's global values back this payload; no product model is involved.
     */
    private fun buildFailedSearchPayload(searchTerm: String, eventType: String, pageName: String): Map<String, Any?> {
        val searchKeys: MutableMap<String, Any?> = mutableMapOf()
        val failedSearch = BaseModel()
        searchKeys.putAll(failedSearch.getGlobalValues())
        searchKeys["eventType"] = eventType
        searchKeys["pageName"] = pageName
        searchKeys["searchTerm"] = searchTerm
        return searchKeys
    }

    private fun buildPmpBrowseViewPayload(
        productDimension: ProductMatrixVO,
        eventType: String,
        pageName: String,
        searchTerm: String?,
    ): Map<String, Any?> {
        // FloopPMPModel derives every attribute and paging figure below from the one
        // ProductMatrixVO passed in.
        val map: MutableMap<String, Any?> = mutableMapOf()
        val browseView = FloopPMPModel(productDimension)
        map.putAll(browseView.getGlobalValues())
        map["eventType"] = eventType
        map["productNumbers"] = browseView.getProductNumber()
        map["pageName"] = pageName
        map["ageAppropriation"] = browseView.getAgeAppropriation()
        map["brandName"] = browseView.getBrandName()
        map["category"] = browseView.getCategory()
        map["subCategory"] = browseView.getSubCategory()
        map["departmentName"] = browseView.getDepartment()
        map["gender"] = browseView.getGender()
        map["occasion"] = browseView.getOccasion()
        map["silhouette"] = browseView.getSilhouette()
        map["color"] = browseView.getColor()
        map["priceRange"] = browseView.getPriceRange()
        map["pageNumber"] = browseView.getPageNumber()
        map["pageCount"] = browseView.getPageCount()
        map["pageSize"] = browseView.getPageSize()
        map["itemCount"] = browseView.getItemCount()
        // searchTerm is added only when given, so browse payloads leave the key out entirely
        // instead of holding null, while search payloads carry it.
        if (searchTerm != null) {
            map["searchTerm"] = searchTerm
        }
        return map
    }

    private fun buildBrowseAddToCartPayload(
        product: ProductDetailVO.Payload.Product?,
        price: ProductPriceVO.SkuPrice?,
        productNumber: String?,
        title: String?,
        eventType: String,
    ) {
        val events = mutableListOf<Map<String, Any?>>()
        val map: MutableMap<String, Any?> = mutableMapOf()
        val addToCartProduct = ProductModel(product, price, productNumber, title)
        map.putAll(addToCartProduct.getGlobalValues())
        map["eventType"] = eventType
        map["productNumbers"] = addToCartProduct.productNumber
        map["skuId"] = addToCartProduct.skuCode
        map["qty"] = addToCartProduct.quantity
        map["originalPrice"] = addToCartProduct.getOriginalPrice()
        map["salePrice"] = addToCartProduct.getSalePrice()
        // isOnSale is sent as the string "false", not as a boolean, in both add-to-cart payloads.
        map["isOnSale"] = "false"
        events.add(map)
        sendEvents(events)
    }

    private fun buildRecommendationAddToCartPayload(
        product: ProductDetailVO.Payload.Product?,
        price: ProductPriceVO.SkuPrice?,
        productNumber: String?,
        title: String?,
        eventType: String,
        eventHeaderVO: RecommendationEventHeaderVO,
    ) {
        val map: MutableMap<String, Any?> = mutableMapOf()
        val addToCartProduct = ProductModel(product, price, productNumber, title)
        val events = mutableListOf<Map<String, Any?>>()
        map.putAll(addToCartProduct.getGlobalValues())
        map["eventType"] = eventType
        map["productNumbers"] = addToCartProduct.productNumber
        map["skuId"] = addToCartProduct.skuCode
        map["qty"] = addToCartProduct.quantity
        map["originalPrice"] = addToCartProduct.getOriginalPrice()
        map["salePrice"] = addToCartProduct.getSalePrice()
        // pageReferer is fixed to PDP for every recommendation add-to-cart event.
        map["pageReferer"] = "PDP"
        // Each header field that is null falls back to the model's getNullString value, so all
        // four keys are always present.
        map["placementReferer"] = eventHeaderVO.edePlacementReferer ?: addToCartProduct.getNullString()
        map["bundleId"] = eventHeaderVO.edeBundleID ?: addToCartProduct.getNullString()
        map["algoCombination"] = eventHeaderVO.edeAlgoCombination ?: addToCartProduct.getNullString()
        map["trackingId"] = eventHeaderVO.edeTrackingID ?: addToCartProduct.getNullString()
        map["isOnSale"] = "false"
        events.add(map)
        sendEvents(events)
    }

    /**
     * A new FloopEventSender is created for every send; nothing is kept between calls.
     */
    private fun sendEvents(events: List<Map<String, Any?>>) {
        FloopEventSender().publishEvents(events)
    }
}
