/*
 * Fetches the similar-products carousel for a product page. A config flag can skip the network
 * call and return an empty payload. Otherwise the CCP is turned into JSON, Base64-encoded and
 * packed into an EDE request for the repository, and the first returned experience is mapped into
 * a payload with the anchor product split out. Headers from onNewHeaders are kept in locals that
 * the success callback reads when it runs, so they reach the payload only if they arrive before
 * the recommendations.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.similar

import android.util.Base64
import com.melvivex.mcommerce.opal.common.app.di.repositories.RecommendationsRepository
import com.melvivex.mcommerce.opal.common.po.EDERecommendationsPO
import com.melvivex.mcommerce.opal.common.util.ConfigurationUtils
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsHeaderVO
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsVO
import com.melvivex.mcommerce.opal.framework.vo.RecommendationsVO
import app.similar.model.SimilarProduct
import app.similar.model.SimilarProductsCcp
import com.melvivex.network.error.ErrorEntity

/**
 * Fetches similar products: builds the CCP-encoded EDE request, fetches recommendations
 * and maps them to SimilarProduct models.
 */
class SimilarProductsUseCase(
    private val repository: RecommendationsRepository
) {
    /**
     * Result handed to onSuccess; products never contains the anchor and is empty whenever no
     * anchor was found.
     */
    data class SimilarProductsPayload(
        val title: String?,
        val anchorProduct: SimilarProduct?,
        val products: List<SimilarProduct>,
        val edeRecommendationsVO: EDERecommendationsVO?,
        val edeRecommendationsHeaderVO: EDERecommendationsHeaderVO?,
        val pfmByPlacement: Map<String?, String?>,
        val placementId: String?
    )

    // Base64 encoder for the CCP JSON
    private var encoder: (String) -> String = { json -> encodeBase64(json) }

    // Provides whether the carousel is disabled
    private var carouselDisabledProvider: () -> Boolean = { readDisabledFlagFromConfig() }

    // Builds the EDE recommendations request with the encoded CCP
    private fun buildRequest(
        ccp: SimilarProductsCcp,
        placementName: String,
        slot: Int,
        cid: String,
        pgid: String
    ): EDERecommendationsPO {
        // The non-null assertion throws a NullPointerException if the CCP cannot be serialized,
        // before any request is made.
        val ccpJson = UtilityMethods.toCcpJson(ccp)!!
        val encoded = encoder(ccpJson)
        return EDERecommendationsPO().apply {
            this.cid = cid
            this.pgid = pgid
            // Placement and slot are joined with a pipe, so the defaults give "ComparativeRecs|6".
            this.plids = "$placementName|$slot"
            this.ccp = encoded
        }
    }

    private fun isCarouselDisabled(): Boolean {
        return carouselDisabledProvider()
    }

    private fun buildPayload(
        productId: String,
        vo: EDERecommendationsVO?,
        headerVo: EDERecommendationsHeaderVO?,
        pfm: Map<String?, String?>,
        placementName: String
    ): SimilarProductsPayload {
        // Only the first experience is read; any further experiences in the response are ignored.
        val experience = vo?.payload?.experiences?.firstOrNull()
        val title = experience?.expPayload?.displayText
        // The placement id echoed by the response takes precedence over the requested name.
        val effectivePlacementId = experience?.plid ?: placementName
        val all = experience?.expPayload?.products.orEmpty().map { it.toSimilarProduct() }
        val anchor = all.firstOrNull { it.id == productId }
        // Without a matching anchor the list is emptied rather than returned whole: for all = [A,
        // B, C] and productId "X", anchor is null and products is empty. Every entry sharing the
        // anchor id is removed.
        val others = anchor?.id?.let { anchorId -> all.filter { it.id != anchorId } } ?: emptyList()
        return SimilarProductsPayload(
            title = title,
            anchorProduct = anchor,
            products = others,
            edeRecommendationsVO = vo,
            edeRecommendationsHeaderVO = headerVo,
            pfmByPlacement = pfm,
            placementId = effectivePlacementId
        )
    }

    suspend fun fetchSimilarProducts(
        productId: String,
        ccp: SimilarProductsCcp,
        placementName: String = "ComparativeRecs",
        slot: Int = 6,
        cid: String = "AndroidApp",
        pgid: String = "PDP",
        onLoading: (Boolean) -> Unit = {},
        onSuccess: (SimilarProductsPayload) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // When disabled, loading is switched off and success is reported with an all-empty
        // payload; the repository is never called.
        if (isCarouselDisabled()) {
            onLoading(false)
            onSuccess(
                SimilarProductsPayload(
                    title = null,
                    anchorProduct = null,
                    products = emptyList(),
                    edeRecommendationsVO = null,
                    edeRecommendationsHeaderVO = null,
                    pfmByPlacement = emptyMap(),
                    placementId = null
                )
            )
            return
        }
        // These locals are captured by the callbacks below, so later header updates are visible to
        // any success callback that runs after them.
        var headerVo: EDERecommendationsHeaderVO? = null
        var pfmByPlacement: Map<String?, String?> = emptyMap()

        val request = buildRequest(ccp, placementName, slot, cid, pgid)

        // Errors pass through unchanged, and onLoading is forwarded as given.
        repository.getRecommendations(
            edeRecommendationsPO = request,
            onLoading = onLoading,
            onSuccess = { vo ->
                onSuccess(buildPayload(productId, vo, headerVo, pfmByPlacement, placementName))
            },
            onNewHeaders = { headerVO, pfm ->
                headerVo = headerVO
                pfmByPlacement = HashMap(pfm.orEmpty())
            },
            onError = { err -> onError(err) }
        )
    }

    private fun RecommendationsVO.Payload.Recommendations.Products.toSimilarProduct(): SimilarProduct {
        val imageUrl = image?.url
        // The entry flagged as current price wins; otherwise the first entry is used.
        val price = prices?.firstOrNull { it.isCurrentPrice == true } ?: prices?.firstOrNull()
        val salePrice = price?.salePrice
        val regularPrice = price?.regularPrice

        // Extract price values with null-safe handling; sale prices win when any of them is set
        val saleMin: Float? = salePrice?.minPrice?.takeIf { it > 0f }
        // Zero or negative amounts count as absent.
        val saleMax: Float? = salePrice?.maxPrice?.takeIf { it > 0f }
        val regularMin: Float? = regularPrice?.minPrice?.takeIf { it > 0f }
        val regularMax: Float? = regularPrice?.maxPrice?.takeIf { it > 0f }
        // One positive sale bound is enough to drop the regular range: sale (5, null) with regular
        // (10, 20) gives 5 to null, while sale (0, 0) with regular (10, 20) gives 10 to 20.
        val hasSalePrice = saleMin != null || saleMax != null
        val effectiveMin: Float? = if (hasSalePrice) saleMin else regularMin
        val effectiveMax: Float? = if (hasSalePrice) saleMax else regularMax

        // Extract ingredients from comparativeAttributes
        val ingredients = comparativeAttributes
            ?.firstOrNull { it.key?.contains("ingredients", ignoreCase = true) == true }
            ?.value
            ?.split(';', ',')
            ?.map { it.trim() }
            ?.filter { it.isNotEmpty() }
            .orEmpty()

        // Parse rating from string to Float (null-safe)
        val productRating: Float? = avgRating?.toFloatOrNull()

        // Parse review count from string to Int (null-safe)
        val productReviewCount: Int? = ratingCount?.toIntOrNull()

        // A missing id or title becomes an empty string. Ingredients come from the first attribute
        // whose key contains "ingredients", split on semicolons and commas, so "Water; Glycerin,
        // Zinc" yields three entries.
        return SimilarProduct(
            id = id.orEmpty(),
            title = productTitle.orEmpty(),
            imageUrl = imageUrl,
            seoUrl = seoUrl,
            avgRating = productRating,
            ratingCount = productReviewCount,
            priceMin = effectiveMin?.toDouble(),
            priceMax = effectiveMax?.takeIf { it != 0f }?.toDouble(),
            ingredientHighlights = ingredients
        )
    }

    companion object {
        /**
         * Returns true only when a config is available and its flag is exactly true; with no
         * config the carousel stays enabled.
         */
        private fun readDisabledFlagFromConfig(): Boolean {
            val cfg = ConfigurationUtils.safeGetConfig()
            return cfg?.disablePdpSimilarProductsCarousel == true
        }
        private fun encodeBase64(json: String): String {
            // NO_WRAP keeps the encoded value on a single line, without the line breaks Base64
            // would otherwise insert.
            val bytes = json.toByteArray(Charsets.UTF_8)
            return Base64.encodeToString(bytes, Base64.NO_WRAP)
        }
    }
}
