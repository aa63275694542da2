package com.melvivex.mcommerce.opal.pdp_bottomsheet.domain

import android.location.Address
import android.os.Bundle
import android.util.SparseArray
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.google.gson.Gson
import com.talmetec.utils.enums.BazarvoiceAction
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddItemRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddToCartResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.ICartRepository
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.KMNProductService
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.framework.vo.ProductMelvivexCashVO
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO
import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.framework.vo.SwatchImage
import com.melvivex.mcommerce.opal.kmn.helper.CarouselRequestBuilder
import com.melvivex.mcommerce.opal.kmn.models.AdChannel
import com.melvivex.mcommerce.opal.kmn.models.AdSpace
import com.melvivex.mcommerce.opal.kmn.models.ClientEventRequest
import com.melvivex.mcommerce.opal.kmn.models.PromotionMultiResponseV2
import com.melvivex.mcommerce.opal.kmn.models.PromotionType
import com.melvivex.mcommerce.opal.kmn.models.SlotDescriptor
import com.melvivex.mcommerce.opal.mylists.model.repository.IMySavedListsRepository
import com.melvivex.mcommerce.opal.pdp_bottomsheet.helpers.PdpFulfillmentRadioHelper
import com.melvivex.mcommerce.opal.pdp_bottomsheet.helpers.ProductAvailabilityHelper
import com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository.PdpBottomSheetRepository
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.BottomSheetUtils
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.ResultType
import com.melvivex.mcommerce.opal.scanner.bottomsheet.BarcodeResultListener
import evvenex.AddItemToListRequest
import evvenex.CreateFavoritesListRequest
import evvenex.FavoriteItem
import fulfillment.DeliveryOptionItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * State and calls behind the PDP bottom sheet. Per-product state is kept in maps keyed by web id,
 * so a collection and its member products can be shown at once; the view model exposes these
 * flows read-only.
 */
class PdpBottomSheetUseCase(
    private val repository: PdpBottomSheetRepository,
    private val cartRepository: ICartRepository,
    private val savedListsRepository: IMySavedListsRepository,
    private val kmnProductService: KMNProductService
) {
    val selectedWebIdFlow = MutableStateFlow("")
    val selectedSkuCodeFlow = MutableStateFlow<String?>(null)
    val productsByWebIdFlow = MutableStateFlow(mutableStateMapOf<String, ProductDetailVO.Payload.Product>())
    val productPriceFlow = MutableStateFlow(ProductPriceVO())
    val imagesFlow = MutableStateFlow(mutableStateListOf<ProductDetailVO.Payload.Product.Image>())
    val pendingDeliveryZipFlow = MutableStateFlow<String?>(null)
    val kmnPromotionsFlow = MutableStateFlow<PromotionMultiResponseV2?>(null)
    val qnaDetailFlow = MutableStateFlow<QnADetailVO?>(null)
    val melvivexCashFlow = MutableStateFlow(ProductMelvivexCashVO())
    val storeAvailabilityFlow = MutableStateFlow<AvailabilityVO?>(null)
    val storeAvailabilityErrorFlow = MutableStateFlow(false)
    val fulfillmentRadioHelperFlow = MutableStateFlow(mutableStateMapOf<String, PdpFulfillmentRadioHelper>())
    val selectedStoreFlow = MutableStateFlow<StoreLocatorVO.Payload.Store?>(null)
    val availableForPickupFlow = MutableStateFlow(mutableStateMapOf<String, Boolean>())
    val availableStoresFlow = MutableStateFlow<List<AvailabilityVO.Payload.Store>>(emptyList())
    val skuAvailabilityFlow = MutableStateFlow(mutableStateMapOf<String, Boolean>())
    val isLoadingFlow = MutableStateFlow(false)
    val quantityFlow = MutableStateFlow(mutableStateMapOf<String, Int>())
    val addToCartEnabledFlow = MutableStateFlow(mutableStateMapOf<String, Boolean>())
    val swatchImageFlow = MutableStateFlow(mutableStateMapOf<String, SwatchImage>())
    val selectedSizeFlow = MutableStateFlow(mutableStateMapOf<String, String>())
    val fulfillmentOptionFlow = MutableStateFlow(mutableStateMapOf<String, DeliveryOptionItem>())
    val selectedSkuFlow = MutableStateFlow(mutableStateMapOf<String, ProductDetailVO.Payload.Product.SKU>())
    val melvivexCashEarningsFlow = MutableStateFlow<RewardMiniTrackerVO?>(null)
    val showingStoreFlow = MutableStateFlow(false)
    /** Per web id: for each size, the colours it comes in. */
    val colorsBySizeFlow = MutableStateFlow(mutableStateMapOf<String, Map<String, List<String>>>())
    /** The same size-to-colours state, read under this name by the sections. */
    val sizeColorsFlow = colorsBySizeFlow
    /** Per web id: the sizes in the order the product lists its SKUs. */
    val orderedSizesFlow = MutableStateFlow(mutableStateMapOf<String, SnapshotStateList<String>>())
    /** Per web id: true when every SKU has the same price. */
    val allSizesHaveASinglePriceFlow = MutableStateFlow(mutableStateMapOf<String, Boolean>())
    /** Per web id: true for a marketplace (third-party seller) item. */
    val marketplaceFlagsFlow = MutableStateFlow(mutableStateMapOf<String, Boolean>())
    val addToCartLoadingFlow = MutableStateFlow(mutableStateMapOf<String, Boolean>())
    val videosFlow = MutableStateFlow(mutableStateListOf<ProductDetailVO.Payload.Product.Video>())
    /** Web ids saved in the user's favorites list. */
    val favoriteIdsFlow = MutableStateFlow(mutableStateMapOf<String, Boolean>())
    /** The same favorites state, read under this name by the sections. */
    val favoriteFlagsFlow = favoriteIdsFlow
    val productLoadingFlow = MutableStateFlow(mutableStateMapOf<String, Boolean>())
    val readyFlow = MutableStateFlow(false)
    val collectionProductsFlow = MutableStateFlow(mutableStateListOf<ProductDetailVO.Payload.Product>())
    /** Web ids added to a registry from this sheet. */
    val registryItemsFlow = MutableStateFlow(mutableStateMapOf<String, Boolean>())
    /** The priced product last applied to the sheet. */
    val priceProductFlow = MutableStateFlow(ProductPriceVO.Product())
    /** Colour names in the order the product lists its swatches, by web id. */
    val swatchOrderFlow = MutableStateFlow(mutableStateMapOf<String, List<String>>())
    val colorsByWebIdFlow = MutableStateFlow(mutableStateMapOf<String, List<SwatchImage>>())
    /** Popularity line shown under the price; empty hides it. */
    val experienceMessageFlow = MutableStateFlow("")
    val productInfoLoadedFlow = MutableStateFlow(false)
    val barcodeErrorFlow = MutableStateFlow(false)
    val hasMultipleVariantsFlow = MutableStateFlow(mutableStateMapOf<String, Boolean>())
    val productBadgesFlow = MutableStateFlow(mutableStateMapOf<String, List<String>>())
    /** Pickup option chosen for each web id. */
    val piqDetailFlow = MutableStateFlow(mutableStateMapOf<String, DeliveryOptionItem>())
    val scrollToSelectedColorPositionFlow = MutableStateFlow(true)
    val scrollToSelectedSizePositionFlow = MutableStateFlow(true)
    val selectedStoreNumFlow = MutableStateFlow("")

    // Context of the card that opened the sheet, reported with the add-to-cart event.
    var parentContext: String? = null
        private set
    var screenName: String? = null
        private set
    var productCount: Int = 0
        private set
    var viewItemCardButtonTitle: String? = null
        private set
    var viewItemCardDeliveryOption: String? = null
        private set
    var viewItemCardPickupDate: String? = null
        private set

    private val jsonType = "application/json; charset=utf-8".toMediaType()

    private fun jsonBody(body: Any?): RequestBody =
        (if (body == null) "{}" else Gson().toJson(body)).toRequestBody(jsonType)

    private fun onError(call: String): (com.melvivex.network.error.ErrorEntity) -> Unit = { error ->
        AppLogger.logError("PdpBottomSheetUseCase", "$call: $error")
    }

    /** A collection's member products are looked up among the collection products. */
    private fun productFor(webID: String, isCollection: Boolean = false): ProductDetailVO.Payload.Product? =
        if (isCollection) collectionProductsFlow.value.firstOrNull { it.webID == webID } ?: productsByWebIdFlow.value[webID]
        else productsByWebIdFlow.value[webID]

    // Arguments and selection
    ///////////////////////////////////////////////////////////////////////////

    fun readArguments(arguments: Bundle) {
        parentContext = arguments.getString("parent_context")
        screenName = arguments.getString("screen_name")
        productCount = arguments.getInt("product_count", 0)
        viewItemCardButtonTitle = arguments.getString("view_item_card_button_title")
        viewItemCardDeliveryOption = arguments.getString("view_item_card_delivery_option")
        viewItemCardPickupDate = arguments.getString("view_item_card_pickup_date")
        arguments.getString("key_edit_shopping_bag_sku_storenum")?.let { selectedStoreNumFlow.value = it }
    }

    fun setSelectedWebId(webId: String) {
        selectedWebIdFlow.value = webId
    }

    fun setSelectedStoreNum(storeNum: String) {
        selectedStoreNumFlow.value = storeNum
    }

    /** The name of the store the sheet currently shows, if any. */
    fun getBundleId(): String? = selectedStoreFlow.value?.storeName

    fun setScrollToSelectedColorPosition(scroll: Boolean) {
        scrollToSelectedColorPositionFlow.value = scroll
    }

    fun setScrollToSelectedSizePosition(scroll: Boolean) {
        scrollToSelectedSizePositionFlow.value = scroll
    }

    /** Stores the quantity as given; the quantity stepper keeps it within the allowed range. */
    fun setQuantity(quantity: Int, webID: String) {
        quantityFlow.value[webID] = quantity
    }

    fun clearData() {
        productsByWebIdFlow.value.clear()
        productPriceFlow.value = ProductPriceVO()
        imagesFlow.value.clear()
        videosFlow.value.clear()
        collectionProductsFlow.value.clear()
        selectedSkuFlow.value.clear()
        selectedSizeFlow.value.clear()
        swatchImageFlow.value.clear()
        fulfillmentOptionFlow.value.clear()
        fulfillmentRadioHelperFlow.value.clear()
        quantityFlow.value.clear()
        priceProductFlow.value = ProductPriceVO.Product()
        colorsByWebIdFlow.value.clear()
        colorsBySizeFlow.value.clear()
        orderedSizesFlow.value.clear()
        allSizesHaveASinglePriceFlow.value.clear()
        swatchOrderFlow.value.clear()
        qnaDetailFlow.value = null
        kmnPromotionsFlow.value = null
        melvivexCashFlow.value = ProductMelvivexCashVO()
        storeAvailabilityFlow.value = null
        availableStoresFlow.value = emptyList()
        productInfoLoadedFlow.value = false
        barcodeErrorFlow.value = false
        readyFlow.value = false
        selectedSkuCodeFlow.value = null
    }

    // Product and price
    ///////////////////////////////////////////////////////////////////////////

    suspend fun fetchProductInfo(
        webID: String,
        upcCode: String?,
        activeStore: StoreLocatorVO.Payload.Store?,
        barcodeResultListener: BarcodeResultListener
    ): ResultType {
        var result = ResultType.UNKNOWN_STATUS_RESULT
        val params = HashMap<String, String>()
        params["invFilter"] = "false"
        params["skuDetail"] = "true"
        activeStore?.storeNum?.let { params["storeNum"] = it }
        if (webID.isEmpty()) upcCode?.let { params["upc"] = it }
        isLoadingFlow.value = true
        productLoadingFlow.value[webID] = true
        repository.getProductDetails(HashMap(), webID, params, { isLoadingFlow.value = it }, { vo ->
            val product = vo.payload?.getproducts()?.firstOrNull()
            if (product == null) {
                result = ResultType.FAILURE_STATUS_RESULT
                barcodeErrorFlow.value = true
                if (upcCode != null) barcodeResultListener.onBarcodeErrorDetect()
            } else {
                result = ResultType.SUCCESS_STATUS_RESULTS
                barcodeErrorFlow.value = false
                val id = product.webID ?: webID
                productsByWebIdFlow.value[id] = product
                selectedWebIdFlow.value = id
                applyMedia(product)
                applySwatches(id, product)
                product.collection?.let { members ->
                    collectionProductsFlow.value.clear()
                    collectionProductsFlow.value.addAll(members)
                }
                if (upcCode != null) barcodeResultListener.onBarcodeSuccessDetect()
            }
        }, { error ->
            result = ResultType.FAILURE_STATUS_RESULT
            barcodeErrorFlow.value = true
            if (upcCode != null) barcodeResultListener.onBarcodeErrorDetect()
            onError("fetchProductInfo")(error)
        })
        productLoadingFlow.value[webID] = false
        // The main page's Q&A section opens the questions page from these counts, so they load with the product.
        if (result == ResultType.SUCCESS_STATUS_RESULTS && MelvivexPhoneApplication.getConfig()?.featureQnAEnabled == true) {
            getQNACount(selectedWebIdFlow.value)
        }
        if (result == ResultType.SUCCESS_STATUS_RESULTS) fetchKMNPromotions(selectedWebIdFlow.value)
        return result
    }

    /** Fills the carousel from the product once it has been loaded. */
    suspend fun fetchProductMedia(webID: String) {
        productsByWebIdFlow.value[webID]?.let { applyMedia(it) }
    }

    /** A collection ("c" web id) lists its member products; they are shown below the collection. */
    suspend fun fetchCollectionProducts(webID: String) {
        if (!with(BottomSheetUtils) { webID.startsWithC() }) return
        productsByWebIdFlow.value[webID]?.collection?.let { members ->
            collectionProductsFlow.value.clear()
            collectionProductsFlow.value.addAll(members)
        }
    }

    private fun applyMedia(product: ProductDetailVO.Payload.Product) {
        imagesFlow.value.clear()
        product.images?.let { imagesFlow.value.addAll(it) }
        videosFlow.value.clear()
        product.videos?.let { videosFlow.value.addAll(it) }
    }

    private fun applySwatches(webID: String, product: ProductDetailVO.Payload.Product) {
        val swatches = product.swatchImages ?: emptyList()
        colorsByWebIdFlow.value[webID] = swatches
        swatchOrderFlow.value[webID] = swatches.mapNotNull { it.color }
        val skus = product.skus ?: emptyList()
        hasMultipleVariantsFlow.value[webID] = skus.size > 1
        marketplaceFlagsFlow.value[webID] = product.isMarketplaceItem
        val sizes = skus.mapNotNull { it.size }.distinct()
        orderedSizesFlow.value[webID] = mutableStateListOf<String>().apply { addAll(sizes) }
        colorsBySizeFlow.value[webID] = sizes.associateWith { size ->
            skus.filter { it.size == size }.mapNotNull { it.color }.distinct()
        }
    }

    suspend fun fetchProductPrice(
        webID: String,
        skuCode: String?,
        upcCode: String?,
        storeNum: String?,
        isComingFromInStore: Boolean,
        allSkus: Boolean
    ): ResultType {
        val params = HashMap<String, String>()
        params["inStoreEnabled"] = isComingFromInStore.toString()
        params["invFilter"] = "false"
        params["isClientDIEnabled"] = "false"
        skuCode?.let { params["skuCode"] = it }
        storeNum?.let { params["storeNum"] = it }
        upcCode?.let { params["upc"] = it }
        if (allSkus) params["allSkus"] = "true"
        var result = ResultType.FAILURE_STATUS_RESULT
        repository.getProductPrice(webID, params, jsonBody(null), {}, { vo ->
            if (vo?.payload?.products?.isNotEmpty() == true) {
                productPriceFlow.value = vo
                result = ResultType.SUCCESS_STATUS_RESULTS
            }
        }, {})
        return result
    }

    /** Copies the priced product's prices onto the product shown for webID. */
    fun applyPriceProduct(webID: String, product: ProductDetailVO.Payload.Product, priceProduct: ProductPriceVO.Product) {
        priceProductFlow.value = priceProduct
        product.price = priceProduct.price
        val prices = SparseArray<ProductPriceVO.SkuPrice>()
        priceProduct.prices?.forEach { prices.put(it.index, it) }
        product.prices = prices
        val storePrices = SparseArray<ProductPriceVO.Price>()
        priceProduct.storeInfoPrices?.forEach { storePrices.put(it.index, it) }
        product.storeInfoPrices = storePrices
        // Each SKU takes its price and store stock from the priced SKU with the same code.
        val pricedSkus = priceProduct.skus?.associateBy { it.skuCode } ?: emptyMap()
        product.skus?.forEach { sku ->
            pricedSkus[sku.skuCode]?.let { priced ->
                sku.setSkuPrice(priced.skuPrice ?: prices[priced.priceIndex])
                sku.priceIndex = priced.priceIndex
                priced.storeInfo?.let { sku.storeInfo = it }
            }
        }
        allSizesHaveASinglePriceFlow.value[webID] =
            product.skus?.mapNotNull { it.price?.lowestApplicablePrice }?.distinct()?.size?.let { it <= 1 } ?: true
        productsByWebIdFlow.value[webID] = product
    }

    /** Sets up the store pickup helper for the product, from the user's store and the price's store data. */
    fun applyStoreInfo(webID: String, product: ProductDetailVO.Payload.Product, priceProduct: ProductPriceVO.Product) {
        applyPriceProduct(webID, product, priceProduct)
        val preferences = MelvivexPhoneApplication.getInstance().getPreferenceHelper()
        val userStore = preferences.getUserStore()
        val store = selectedStoreFlow.value ?: userStore
        if (selectedStoreFlow.value == null) selectedStoreFlow.value = store
        val helper = ProductAvailabilityHelper(
            store, userStore, true, false, product, false, repository,
            MelvivexPhoneApplication.getConfig()?.isFeatureBOSSEnabled
        )
        fulfillmentRadioHelperFlow.value[webID] = helper
        availableForPickupFlow.value[webID] = priceProduct.isAvailableForPickup
    }

    fun getDisplayPriceForColor(color: String?, webID: String, isCollection: Boolean): String? =
        BottomSheetUtils.getSkuPriceText(selectedSizeFlow.value[webID] ?: "", productFor(webID, isCollection)?.skus, color)
            .ifEmpty { null }

    fun getDisplayPriceForSize(size: String?, webID: String, isCollection: Boolean): String? =
        BottomSheetUtils.getSkuPriceText(size, productFor(webID, isCollection)?.skus, swatchImageFlow.value[webID]?.color)
            .ifEmpty { null }

    fun getColorDescription(color: String?, webID: String): String? =
        findSkuForColor(color, webID)?.skuColorDescription ?: color

    fun findSkuForColor(color: String?, webID: String): ProductDetailVO.Payload.Product.SKU? =
        BottomSheetUtils.findMatchingSku(selectedSizeFlow.value[webID] ?: "", color, productFor(webID)?.skus)

    fun findSkuForSize(size: String?, webID: String): ProductDetailVO.Payload.Product.SKU? =
        BottomSheetUtils.findMatchingSku(size, swatchImageFlow.value[webID]?.color, productFor(webID)?.skus)

    /** The selected SKU, else the product's only SKU. */
    fun findSkuForWebId(webID: String): ProductDetailVO.Payload.Product.SKU? =
        selectedSkuFlow.value[webID] ?: productFor(webID)?.skus?.singleOrNull()

    suspend fun selectSwatch(swatchImage: SwatchImage, webID: String) {
        swatchImageFlow.value[webID] = swatchImage
        applySku(webID, findSkuForColor(swatchImage.color, webID))
    }

    suspend fun selectSize(size: String, webID: String) {
        selectedSizeFlow.value[webID] = size
        applySku(webID, findSkuForSize(size, webID))
    }

    /** A found SKU becomes the selection; its images replace the carousel and its store choice is refreshed. */
    private fun applySku(webID: String, sku: ProductDetailVO.Payload.Product.SKU?) {
        if (sku == null) {
            selectedSkuFlow.value.remove(webID)
            addToCartEnabledFlow.value[webID] = false
            return
        }
        selectedSkuFlow.value[webID] = sku
        selectedSkuCodeFlow.value = sku.skuCode
        // isOutOfStock is true while the SKU still has stock somewhere
        skuAvailabilityFlow.value[webID] = with(BottomSheetUtils) { sku.isOutOfStock() }
        sku.image?.takeIf { it.isNotEmpty() }?.let {
            imagesFlow.value.clear()
            imagesFlow.value.addAll(it)
        }
        fulfillmentRadioHelperFlow.value[webID]?.onSkuSelected(sku, selectedStoreFlow.value, 0)
        addToCartEnabledFlow.value[webID] = true
    }

    fun initSelectedSku(webID: String, skuCode: String, upcCode: String) {
        val skus = productFor(webID)?.skus ?: return
        val sku = skus.firstOrNull { skuCode.isNotEmpty() && it.skuCode == skuCode }
            ?: skus.firstOrNull { upcCode.isNotEmpty() && it.upc?.id == upcCode }
            ?: skus.singleOrNull()
            ?: return
        sku.color?.let { color ->
            productFor(webID)?.swatchImages?.firstOrNull { it.color == color }?.let { swatchImageFlow.value[webID] = it }
        }
        applySku(webID, sku)
    }

    fun initSelectedSize(webID: String, skuCode: String, upcCode: String) {
        val sku = selectedSkuFlow.value[webID] ?: return
        sku.size?.let { selectedSizeFlow.value[webID] = it }
    }

    /** Builds the first fulfillment options: pickup placeholder and ship, until stores are checked. */
    fun initFulfillmentOptions(webID: String) {
        (fulfillmentRadioHelperFlow.value[webID] as? ProductAvailabilityHelper)?.loadInitialOptions()
        if (quantityFlow.value[webID] == null) quantityFlow.value[webID] = 1
    }

    /** Checks store stock for the selected SKU; the sheet is ready afterwards. */
    fun checkInventory(webID: String) {
        val helper = fulfillmentRadioHelperFlow.value[webID]
        val sku = selectedSkuFlow.value[webID]
        if (helper != null && sku != null) helper.onSkuSelected(sku, selectedStoreFlow.value, 0)
        readyFlow.value = true
    }

    fun selectFulfillmentOption(option: DeliveryOptionItem, webID: String, refreshUI: Boolean, refreshQuantitySection: Boolean) {
        fulfillmentOptionFlow.value[webID] = option
        if (option.type != 1) piqDetailFlow.value[webID] = option else piqDetailFlow.value.remove(webID)
        option.store?.let { if (refreshUI) selectedStoreFlow.value = it }
        if (refreshQuantitySection && quantityFlow.value[webID] == null) quantityFlow.value[webID] = 1
    }

    /** Rebuilds the options of the product on screen, e.g. after the store or free-shipping text changed. */
    fun refreshFulfillment() {
        (fulfillmentRadioHelperFlow.value[selectedWebIdFlow.value] as? ProductAvailabilityHelper)?.refreshFreeShippingThreshold()
    }

    // Stores
    ///////////////////////////////////////////////////////////////////////////

    suspend fun fetchStoreAvailability(webId: String, zipCode: String) {
        pendingDeliveryZipFlow.value = zipCode
        loadAvailability(webId, mapOf("zipcode" to zipCode))
    }

    suspend fun resolveStoreAvailability(webId: String, address: Address) {
        val zip = address.postalCode
        if (!zip.isNullOrEmpty()) {
            fetchStoreAvailability(webId, zip)
        } else {
            loadAvailability(webId, mapOf("city" to (address.locality ?: ""), "state" to (address.adminArea ?: "")))
        }
    }

    private suspend fun loadAvailability(webId: String, where: Map<String, String>) {
        val sku = selectedSkuFlow.value[webId] ?: return
        val params = HashMap(where)
        params["radiusMiles"] = MelvivexPhoneApplication.getConfig()?.storeRadius ?: ""
        params["includeAvailStoresOnly"] = "false"
        params["includeBossAvailability"] = sku.isBossEligible.toString()
        showingStoreFlow.value = true
        repository.getAvailabilityPickUp(HashMap(), sku.skuCode ?: "", params, { showingStoreFlow.value = it }, { vo ->
            storeAvailabilityErrorFlow.value = false
            storeAvailabilityFlow.value = vo
            availableStoresFlow.value = vo.payload?.stores ?: emptyList()
        }, { error ->
            storeAvailabilityErrorFlow.value = true
            onError("getAvailabilityPickUp")(error)
        })
    }

    // Rewards, Q&A, promotions
    ///////////////////////////////////////////////////////////////////////////

    suspend fun fetchMiniRewardTracker() {
        repository.getMiniRewardTracker(jsonBody(null), {}, { melvivexCashEarningsFlow.value = it }, onError("getMiniRewardTracker"))
    }

    suspend fun getQNACount(webID: String) {
        val params = sortedMapOf(
            "Offset" to "0", "Limit" to "1", "Filter" to "productId%3A$webID",
            "Stats" to "Questions", "Include" to "Products"
        )
        repository.getQNACount(params, {}, { qnaDetailFlow.value = it }, onError("getQNACount"))
    }

    /**
     * The sheet's sponsored carousels (featured and add-buy) for the loaded product: its id and the
     * department/category/subcategory of its ad unit. No answer leaves them empty.
     */
    private suspend fun fetchKMNPromotions(webID: String) {
        val adUnit = productsByWebIdFlow.value[webID]?.monetization?.adUnit?.value ?: ""
        val (department, category, subCategory) = CarouselRequestBuilder.extractCategories(adUnit)
        val slot = SlotDescriptor(PromotionType.PRODUCT, AdChannel.ANDROID, AdSpace.PDP, SlotDescriptor.AdLocation.FEATURED_CAROUSEL)
        val request = CarouselRequestBuilder.buildPDPCarouselRequest(slot, null, department, category, subCategory, listOf(webID), null, null)
        repository.getKMNProducts(request, {}, { kmnPromotionsFlow.value = it }, onError("getKMNProducts"))
    }

    /** Sends a promotion event to the KMN url it names; the answer is not read. */
    fun sendEventForwarding(url: String, eventData: ClientEventRequest) {
        Thread {
            runCatching { kmnProductService.sendEventForwarding(url, eventData).execute().body()?.close() }
                .onFailure { AppLogger.logError("PdpBottomSheetUseCase", "sendEventForwarding: $it") }
        }.start()
    }

    // Cart and lists
    ///////////////////////////////////////////////////////////////////////////

    /**
     * The cart repository answers through its callbacks once the session check has let the add
     * run (on its own coroutine), so the result goes on to the caller from there, on the main thread.
     */
    suspend fun addCartItem(request: AddItemRequest, onResult: (AddToCartResponse) -> Unit) {
        val main = CoroutineScope(Dispatchers.Main)
        cartRepository.addCartItem(request, {}, { cart ->
            val response = AddToCartResponse(status = true, cartId = cart.cartId ?: "", cartItemCount = cart.cartItems.size)
            main.launch { onResult(response) }
        }, { error ->
            onError("addCartItem")(error)
            // the server's reasons, when it gave any, are what the sheet shows
            val response = AddToCartResponse(status = false, addToCartErrors = error.addToCartErrors?.takeIf { it.isNotEmpty() })
            main.launch { onResult(response) }
        })
    }

    /**
     * Like the cart, the lists repository answers through its callbacks once the session check has
     * let the call run (on its own coroutine): the result goes on from there, on the main thread. The
     * flags are kept by product (the sheet's buttons) and by sku (the favorites icon).
     */
    suspend fun addItemToSavedList(favoriteId: String, productId: String, skuId: String, onResult: (Boolean) -> Unit) {
        val main = CoroutineScope(Dispatchers.Main)
        savedListsRepository.addItemToList({}, {
            main.launch { favoriteIdsFlow.value[productId] = true; favoriteIdsFlow.value[skuId] = true; onResult(true) }
        }, { onError("addItemToList")(it); main.launch { onResult(false) } }, favoriteId, productId, skuId,
            AddItemToListRequest(productId, skuId, "1"))
    }

    /** Adds the item to a registry list; the result is the confirmation id, "" when it failed. */
    suspend fun addItemToList(registryId: String, productId: String, sku: String, onResult: (String) -> Unit) {
        val main = CoroutineScope(Dispatchers.Main)
        savedListsRepository.addItemToList({}, {
            val confirmation = it?.confirmationId ?: ""
            main.launch { if (confirmation.isNotEmpty()) registryItemsFlow.value[productId] = true; onResult(confirmation) }
        }, { onError("addItemToList")(it); main.launch { onResult("") } },
            registryId, productId, sku, AddItemToListRequest(productId, sku, "1"))
    }

    /** Creates the favorites list with this item in it and remembers the list's id. */
    suspend fun createFavoritesList(productId: String, skuId: String, onResult: (Boolean) -> Unit) {
        val main = CoroutineScope(Dispatchers.Main)
        savedListsRepository.createFavoritesList({}, {
            val listId = it?.favoritesId
            val created = !listId.isNullOrEmpty()
            if (created) MelvivexPhoneApplication.getInstance().getPreferenceHelper().setFavoriteId(listId)
            main.launch { if (created) { favoriteIdsFlow.value[productId] = true; favoriteIdsFlow.value[skuId] = true }; onResult(created) }
        }, { onError("createFavoritesList")(it); main.launch { onResult(false) } },
            CreateFavoritesListRequest(listOf(FavoriteItem(productId, skuId, "1")), "favorites"))
    }

    suspend fun deleteItemFromList(favoriteId: String, productId: String, skuId: String, onResult: (Boolean) -> Unit) {
        val main = CoroutineScope(Dispatchers.Main)
        savedListsRepository.deleteItemFromList({}, {
            main.launch { favoriteIdsFlow.value[productId] = false; favoriteIdsFlow.value.remove(skuId); onResult(true) }
        }, { onError("deleteItemFromList")(it); main.launch { onResult(false) } }, favoriteId, productId, skuId)
    }

    /** Marks whether the product is already in the user's favorites list. */
    suspend fun handleFavoritesCreated(favoriteId: String, webID: String) {
        savedListsRepository.getFavoritesList({}, { list ->
            favoriteIdsFlow.value[webID] = list?.items?.any { it.productId == webID } == true
            list?.items?.filter { it.productId == webID }?.forEach { item -> item.skuId?.let { favoriteIdsFlow.value[it] = true } }
        }, onError("getFavoritesList"), favoriteId, emptyMap())
    }

    // Analytics: the sheet's taps and cart results go through PdpCartAnalytics; these two only log.
    ///////////////////////////////////////////////////////////////////////////

    fun trackProductAction(title: String?, kBazarVoice: BazarvoiceAction?, webID: String, collectionId: String) {
        AppLogger.logDebug("PdpBottomSheetUseCase", "product action $kBazarVoice on $webID")
    }

    fun trackProductView(webID: String) {
        AppLogger.logDebug("PdpBottomSheetUseCase", "product view $webID")
    }
}
