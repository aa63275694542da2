/*
 * Gathers the string keys and fixed values used to build analytics event maps, all as compile-time
 * constants that are inlined at each use site. The first group names the nine entries BaseModel
 * writes into globalValues. HOMEPAGE and pmp are instead the values that getPageReferer returns.
 */
package com.melvivex.mcommerce.opal.floopevents.model

/**
 * The constants live in a companion object, so callers reach them as FloopConstant.name without
 * creating an instance.
 */
class FloopConstant {
    companion object {
        /**
         * The key written is "timestamp".
         */
        const val timestamp = "timestamp"
        const val isoTime = "isoTime"
        const val correlationId = "correlationId"
        const val sessionId = "sessionId"
        const val cookieId = "cookieId"
        const val mcmId = "mcmId"
        /**
         * BaseModel stores appChannel, "AndroidApp", under this key, whose text is "channel"
         * rather than "channelId".
         */
        const val channelId = "channel"
        const val atgId = "atgId"
        /**
         * Unlike its neighbours, this key starts with a capital letter; map lookups are
         * case-sensitive, so readers must use "ExperimentID" exactly.
         */
        const val experimentID = "ExperimentID"

        /**
         * BaseModel's globalValues writes none of the keys from here down.
         */
        const val searchTerm = "searchTerm"
        const val eventType = "eventType"
        const val pageRefererUrl = "pageRefererUrl"
        const val pageUrl = "pageUrl"
        const val pageReferer = "pageReferer"
        const val ECS = "ECS"
        /**
         * The key text is the short form "qty", not the constant's name.
         */
        const val Quantity = "qty"
        const val OrderConfirmation = "OrderConfirmation"
        const val ShoppingBag = "ShoppingBag"

        /**
         * The CART_ prefix exists only in the constant names; the key text has no prefix, for
         * example CART_TOTAL writes "totalPrice".
         */
        const val PURCHASED_SHIPMENT_INFO = "shipmentInfo"
        const val CART_SUBTOTAL = "subTotalPrice"
        const val CART_DISCOUNT = "discount"
        const val CART_SHPPING_COST = "shippingCost"
        const val CART_TAX_AMOUNT = "taxAmount"
        const val CART_TOTAL = "totalPrice"
        const val SHIPPING_PRICE_INFO = "shippingPriceInfo"
        const val CART_CART_ID = "cartId"
        const val CART_SKU_INFO = "skuInfo"

        const val pageNumber = "pageNumber"
        const val pageSize = "pageSize"
        const val pageCount = "pageCount"
        const val itemCount = "itemCount"
        const val filter = "filter"
        const val numberOfRecsRequested = "numberOfRecsRequested"
        const val executedInfoList = "executedInfoList"
        const val infoMeta = "infoMeta"
        const val placementId = "placementId"
        const val pageCategory = "pageCategory"
        const val bundleId = "bundleId"
        const val executedRuleInfoList = "executedRuleInfoList"
        const val executedAlgorithmsInfo = "executedAlgorithmsInfo"
        const val attributionToken = "attributionToken"
        const val algoCombination = "algoCombination"
        const val ruleCombination = "ruleCombination"
        const val executedRulesInfo = "executedRulesInfo"
        const val bundleRevision = "bundleRevision"
        const val kiraRevision = "kiraRevision"
        const val pageName = "pageName"
        const val ageAppropriation = "ageAppropriation"
        const val storeAvailability = "storeAvailability"
        const val zipCode = "zipCode"
        /**
         * This constant holds the same text as productNumbers below, so entries put under either
         * constant land on one map key, and the later write replaces the earlier one.
         */
        const val productNumber = "productNumbers"
        const val productNumbers = "productNumbers"
        const val skuID = "skuId"
        const val placementReferer = "placementReferer"
        /**
         * HOMEPAGE and pmp are values rather than keys: getPageReferer returns them for screen
         * codes 1 and 2.
         */
        const val HOMEPAGE = "Home"
        const val pmp = "PMP"
        const val placement = "placement"
        const val optimizedMetric = "optimizedMetric"
        const val priceRange = "priceRange"
        const val placementRevision = "placementRevision"
        const val zeroSearch = "ZeroSearch"
        const val value = "value"
        const val uuid = "uuid"
        const val infoPayload = "infoPayload"
        const val brandName = "brandName"
        const val originalPrice = "originalPrice"
        const val salePrice = "salePrice"
        const val isOnSale = "isOnSale"
        const val displayText = "displayText"
        const val color = "color"
        const val trackingId = "trackingId"
        const val experienceType = "experienceType"
        const val departmentName = "departmentName"
        const val department = "department"
        const val brand = "brand"
        const val category = "category"
        const val subCategory = "subCategory"
        const val type = "type"
        const val product = "product"
        const val silhouette = "silhouette"
        const val gender = "gender"
        const val occasion = "occasion"
        const val offset = "offset"
        const val orderBy = "orderBy"
        const val storeNumber = "storeNumber"
    }
}
