/*
 * Loads similar products for one product through SimilarProductsUseCase and exposes the outcome as
 * a single StateFlow of ProductListUiState. loadSimilarProducts remembers the id and callback,
 * marks the state as loading, then launches in viewModelScope and maps the use case's loading,
 * success and error callbacks onto that state. A success also fires the recommendation "received"
 * and "view" tracking events. retryLoad repeats the last request, and onProductClick builds its
 * click event from placement and header data that only a successful load can supply.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.productsearch.ProductOffer
import app.recommendations.tracking.RecommendationTracker
import app.similar.model.ProductListUiState
import app.similar.model.SimilarError
import app.similar.model.SimilarProduct
import app.similar.model.SimilarProductsCcp
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsHeaderVO
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsVO
import com.melvivex.mcommerce.opal.framework.vo.RecommendationEventHeaderVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.similar.SimilarProductsUseCase
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class SimilarProductsViewModel(
    private val similarProductsUseCase: SimilarProductsUseCase
) : ViewModel() {

    /**
     * The only writable holder of screen state; every callback below replaces or copies its value,
     * and uiState is the read-only view of it.
     */
    private val mutableUiState = MutableStateFlow(ProductListUiState())
    val uiState: StateFlow<ProductListUiState> = mutableUiState.asStateFlow()

    /**
     * Both values are kept only so that retryLoad can repeat the last request.
     */
    private var productId: String? = null
    private var ccpCallback: SimilarProductsCcp? = null

    /**
     * Each tracker forwards its arguments to RecommendationTracker; the event and page names are
     * supplied at the call sites.
     */
    private var receivedTracker = { edeRecommendationsVO: EDERecommendationsVO,
                                                    header: EDERecommendationsHeaderVO,
                                                    eventName: String,
                                                    pageName: String ->
        RecommendationTracker.trackExperiences(edeRecommendationsVO, header, eventName, pageName)
    }
    private var viewTracker = { edeRecommendationsVO: EDERecommendationsVO,
                                                header: EDERecommendationsHeaderVO,
                                                eventName: String,
                                                pageName: String,
                                                index: Int ->
        RecommendationTracker.trackExperience(edeRecommendationsVO, header, eventName, pageName, index)
    }
    private var productClickTracker = { offer: ProductOffer,
                                                        header: RecommendationEventHeaderVO,
                                                        eventName: String,
                                                        pageName: String ->
        RecommendationTracker.trackProductDisplay(offer, header, eventName, pageName)
    }

    fun loadSimilarProducts(productId: String, ccp: SimilarProductsCcp) {
        this.productId = productId
        ccpCallback = ccp
        // A fresh ProductListUiState drops any earlier products and error. Only selectedId is
        // carried over, so a selection survives a reload or a retry.
        mutableUiState.value = ProductListUiState(isLoading = true, selectedId = mutableUiState.value.selectedId)
        viewModelScope.launch {
            // onLoading copies the current state and clears any error. onSuccess builds a new
            // state from the payload, again keeping selectedId, and then sends tracking events.
            // onError keeps whatever data is already shown and sets the error flag.
            similarProductsUseCase.fetchSimilarProducts(
                productId = productId,
                ccp = ccp,
                onLoading = { isLoading ->
                    mutableUiState.value = mutableUiState.value.copy(
                        isLoading = isLoading,
                        error = null,
                        hasError = false
                    )
                },
                onSuccess = { payload ->
                    mutableUiState.value = ProductListUiState(
                        isLoading = false,
                        title = payload.title,
                        anchorProduct = payload.anchorProduct,
                        products = payload.products,
                        edeRecommendationsVO = payload.edeRecommendationsVO,
                        edeRecommendationsHeaderVO = payload.edeRecommendationsHeaderVO,
                        pfmByPlacement = payload.pfmByPlacement,
                        placementId = payload.placementId,
                        selectedId = mutableUiState.value.selectedId,
                        error = null,
                        hasError = false
                    )
                    sendRecommendationEvents(
                        payload.edeRecommendationsVO,
                        payload.edeRecommendationsHeaderVO,
                        payload.products.isNotEmpty()
                    )
                },
                onError = { error ->
                    mutableUiState.value = mutableUiState.value.copy(
                        isLoading = false,
                        error = error.toErrorState(),
                        hasError = true
                    )
                }
            )
        }
    }

    fun onProductClick(product: SimilarProduct) {
        val current = mutableUiState.value
        // Without a placement id or header there is nothing to attribute the click to, so the
        // click is not tracked at all.
        val placementId = current.placementId ?: return
        val headerVo = current.edeRecommendationsHeaderVO ?: return
        val eventHeader = buildEventHeader(headerVo, placementId)
        // Falls back to an empty string when the placement has no pfm entry.
        val pfm = current.pfmByPlacement[placementId].orEmpty()
        val offer = buildProductEvent(product, placementId, pfm, eventHeader)
        productClickTracker.invoke(offer, eventHeader, "rec_product_click", "PDP")
    }

    fun retryLoad() {
        // Does nothing until loadSimilarProducts has run at least once.
        val id = productId ?: return
        val cb = ccpCallback ?: return
        loadSimilarProducts(id, cb)
    }

    private fun sendRecommendationEvents(
        edeRecommendationsVO: EDERecommendationsVO?,
        edeRecommendationsHeaderVO: EDERecommendationsHeaderVO?,
        hasVisibleRecommendations: Boolean
    ) {
        // If either value is missing, neither event is sent, including the view event.
        if (edeRecommendationsVO == null || edeRecommendationsHeaderVO == null) return
        receivedTracker.invoke(
            edeRecommendationsVO,
            edeRecommendationsHeaderVO,
            "rec_received",
            "PDP"
        )
        // The view event is sent once, with index 0, and only when the payload has at least one
        // product.
        if (hasVisibleRecommendations) {
            viewTracker.invoke(
                edeRecommendationsVO,
                edeRecommendationsHeaderVO,
                "rec_view",
                "PDP",
                0
            )
        }
    }

    private fun buildEventHeader(
        header: EDERecommendationsHeaderVO,
        placementId: String
    ): RecommendationEventHeaderVO {
        // Every field defaults to the literal text "null", so the event header is always complete.
        // A field is replaced only by a value from an entry whose placement matches.
        var openPlacementId = "null"
        var openBundleId = "null"
        var openTrackingId = "null"
        var openAlgorithmIds = "null"
        var openDepartmentName = "null"
        var openCategory = "null"
        var openSubcategory = "null"

        val executedInfoList = header.executedInfoList
        if (executedInfoList != null) {
            for (info in executedInfoList) {
                // Entries whose placement id differs are skipped, and so are null entries, because
                // their placement id reads as null. When several entries match, later entries
                // overwrite the fields they provide.
                if (info?.placementId != placementId) continue
                // A null value keeps the previous value, but an empty string is accepted here,
                // unlike the three name fields below.
                openPlacementId = info.placementId ?: openPlacementId
                openBundleId = info.bundleId ?: openBundleId
                openTrackingId = info.uuid ?: openTrackingId
                // Empty or null department, category and subcategory values leave the earlier
                // value in place.
                if (!TextUtils.isEmpty(info.departmentName)) {
                    openDepartmentName = info.departmentName ?: openDepartmentName
                }
                if (!TextUtils.isEmpty(info.category)) {
                    openCategory = info.category ?: openCategory
                }
                if (!TextUtils.isEmpty(info.subCategory)) {
                    openSubcategory = info.subCategory ?: openSubcategory
                }
                // Replaced on every matching entry, so the last matching entry decides the
                // algorithm ids.
                openAlgorithmIds = buildAlgorithmIds(info)
            }
        }

        return RecommendationEventHeaderVO(
            edePlacementReferer = openPlacementId,
            edeBundleID = openBundleId,
            edeTrackingID = openTrackingId,
            edeAlgoCombination = openAlgorithmIds,
            departmentName = openDepartmentName,
            category = openCategory,
            subCategory = openSubcategory
        )
    }

    private fun buildProductEvent(
        product: SimilarProduct,
        placementId: String?,
        pfm: String,
        header: RecommendationEventHeaderVO
    ): ProductOffer {
        // The offer's fields hold tracking values, not what their names suggest. brand holds the
        // placement id and color the pfm string. size, imageUrl, price, salePrice, badge and label
        // hold the header's referer, bundle id, tracking id, algorithm combination, category and
        // subcategory.
        return ProductOffer().apply {
            productId = product.id
            title = product.title
            thumbnailUrl = product.imageUrl
            brand = placementId
            color = pfm
            size = header.edePlacementReferer
            imageUrl = header.edeBundleID
            price = header.edeTrackingID
            salePrice = header.edeAlgoCombination
            departmentName = header.departmentName
            badge = header.category
            label = header.subCategory
        }
    }

    /**
     * Joins the algorithm ids with "|". For example, ids A1 and B2 build "A1|B2|", which is
     * trimmed to "A1|B2". A missing list or an empty list yields "null".
     */
    private fun buildAlgorithmIds(executedInfo: EDERecommendationsHeaderVO.ExecutedInfo?): String {
        val builder = StringBuilder()
        executedInfo?.infoPayload?.executedAlgorithmsInfo?.executedAlgorithmInfoList
            ?.forEach { algorithmInfo ->
                builder.append(algorithmInfo.algorithmId)
                builder.append("|")
            }
        // Drop the trailing separator
        if (builder.length > 1) {
            // The length check keeps a single one-character id: "7|" has length 2 and is trimmed
            // to "7". A lone "|" from an empty id gives "null".
            builder.deleteCharAt(builder.length - 1)
            return builder.toString()
        }
        return "null"
    }

    /**
     * Every ErrorEntity becomes a Network error carrying its message, whatever its actual kind.
     */
    private fun ErrorEntity.toErrorState(): SimilarError {
        return SimilarError.Network(message)
    }
}
