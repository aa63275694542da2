/*
 * Backs the product detail bottom sheet: it exposes the use case's mutable flows as read-only
 * state for the UI and passes each user action on to the use case, launching coroutines in
 * viewModelScope wherever the use case does asynchronous work. Loading runs through getInfo. It
 * clears old data, fetches product info and price in parallel, also requests media and collection
 * products, and sets up SKU, size, fulfillment and inventory only when both main fetches succeed.
 * Add to cart builds its request from the current per-web-ID selections and logs analytics once
 * the cart call succeeds. The use case holds nearly all state; this class itself holds only the
 * expanded flag, page index, colour name and the two Rokt flags.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel

import android.location.Address
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talmetec.utils.enums.BazarvoiceAction
import com.melvivex.mcommerce.opal.ai_chat.analytics.AiChatAnalytics
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddCartRequestItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddItemRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddToCartResponse
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.framework.vo.SwatchImage
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.kmn.models.ClientEventRequest
import com.melvivex.mcommerce.opal.kmn.models.RoktEnums
import com.melvivex.mcommerce.opal.pdp_bottomsheet.domain.PdpBottomSheetUseCase
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.PdpCartAnalytics
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.ResultType
import com.melvivex.mcommerce.opal.scanner.bottomsheet.BarcodeResultListener
import com.mparticle.MPEvent
import com.mparticle.MParticle
import com.mparticle.commerce.CommerceEvent
import com.mparticle.commerce.Product
import fulfillment.DeliveryOptionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Every selection flow is keyed by web ID, so one sheet can hold several products, such as a
 * collection, and each action names the web ID it applies to.
 */
class PdpBottomSheetViewModel(private val pdpBottomSheetUseCase: PdpBottomSheetUseCase) : ViewModel() {
    /**
     * Each property here wraps a use case flow with asStateFlow, so the UI sees every update but
     * cannot assign a new value. The maps they hold can still be changed in place, as
     * addItemToCart and incrementQuantity do.
     */
    val selectedWebId = pdpBottomSheetUseCase.selectedWebIdFlow.asStateFlow()
    val selectedSkuCode = pdpBottomSheetUseCase.selectedSkuCodeFlow.asStateFlow()
    val productFlow = pdpBottomSheetUseCase.productsByWebIdFlow.asStateFlow()
    val priceFlow = pdpBottomSheetUseCase.productPriceFlow.asStateFlow()
    val productImages = pdpBottomSheetUseCase.imagesFlow.asStateFlow()
    private val pendingDeliveryZip = pdpBottomSheetUseCase.pendingDeliveryZipFlow.asStateFlow()
    val kmnPromotions = pdpBottomSheetUseCase.kmnPromotionsFlow.asStateFlow()
    val qnaDetails = pdpBottomSheetUseCase.qnaDetailFlow.asStateFlow()
    val productMelvivexCash = pdpBottomSheetUseCase.melvivexCashFlow.asStateFlow()
    private val storeAvailability = pdpBottomSheetUseCase.storeAvailabilityFlow.asStateFlow()
    val fulfillmentRadioHelpers = pdpBottomSheetUseCase.fulfillmentRadioHelperFlow.asStateFlow()
    private val selectedStore = pdpBottomSheetUseCase.selectedStoreFlow.asStateFlow()
    val availableForPickup = pdpBottomSheetUseCase.availableForPickupFlow.asStateFlow()
    val availableStores = pdpBottomSheetUseCase.availableStoresFlow.asStateFlow()
    val selectedSkuAvailability = pdpBottomSheetUseCase.skuAvailabilityFlow.asStateFlow()
    val isLoading = pdpBottomSheetUseCase.isLoadingFlow.asStateFlow()
    val quantities = pdpBottomSheetUseCase.quantityFlow.asStateFlow()
    val addToCartEnabled = pdpBottomSheetUseCase.addToCartEnabledFlow.asStateFlow()
    var isExpanded: MutableState<Boolean> = mutableStateOf(false)
        private set
    val selectedSwatches = pdpBottomSheetUseCase.swatchImageFlow.asStateFlow()
    val selectedSizes = pdpBottomSheetUseCase.selectedSizeFlow.asStateFlow()
    val fulfillmentOptions = pdpBottomSheetUseCase.fulfillmentOptionFlow.asStateFlow()
    val selectedSkus = pdpBottomSheetUseCase.selectedSkuFlow.asStateFlow()
    val melvivexCashEarnings = pdpBottomSheetUseCase.melvivexCashEarningsFlow.asStateFlow()
    val showingStore = pdpBottomSheetUseCase.showingStoreFlow.asStateFlow()
    val colorsBySize = pdpBottomSheetUseCase.colorsBySizeFlow.asStateFlow()
    val addToCartLoading = pdpBottomSheetUseCase.addToCartLoadingFlow.asStateFlow()
    val videos = pdpBottomSheetUseCase.videosFlow.asStateFlow()
    val favoriteIds = pdpBottomSheetUseCase.favoriteIdsFlow.asStateFlow()
    val productLoading = pdpBottomSheetUseCase.productLoadingFlow.asStateFlow()
    val ready = pdpBottomSheetUseCase.readyFlow.asStateFlow()
    val collectionProducts = pdpBottomSheetUseCase.collectionProductsFlow.asStateFlow()
    val registryItems = pdpBottomSheetUseCase.registryItemsFlow.asStateFlow()
    val priceProduct = pdpBottomSheetUseCase.priceProductFlow.asStateFlow()
    val swatchOrder = pdpBottomSheetUseCase.swatchOrderFlow.asStateFlow()
    val colorsByWebId = pdpBottomSheetUseCase.colorsByWebIdFlow.asStateFlow()
    val experienceMessage = pdpBottomSheetUseCase.experienceMessageFlow.asStateFlow()
    val productInfoLoaded = pdpBottomSheetUseCase.productInfoLoadedFlow.asStateFlow()
    val barcodeError = pdpBottomSheetUseCase.barcodeErrorFlow.asStateFlow()
    val hasMultipleVariants = pdpBottomSheetUseCase.hasMultipleVariantsFlow.asStateFlow()
    val productBadges = pdpBottomSheetUseCase.productBadgesFlow.asStateFlow()
    val selectedPickupDetails = pdpBottomSheetUseCase.piqDetailFlow.asStateFlow()
    /**
     * Holds the page the UI last reported through setPageIndex; it starts at the first page, 0.
     */
    var pageIndex: MutableState<Int> = mutableStateOf(0)
        private set
    /**
     * Holds the colour name set through setSelectedColorName; it starts empty and is separate from
     * the swatch selection held by the use case.
     */
    var selectedColorName: MutableState<String> = mutableStateOf("")
        private set
    /**
     * Guards showRoktIfNeeded so the detail event is sent once. It is set only after that event is
     * actually sent, and it is reset when a different web ID is selected.
     */
    private var roktShown = mutableStateOf(false)

    /**
     * Reads the selections at the moment of the call, so a change made after add to cart is tapped
     * but before the coroutine runs goes into the request.
     */
    private fun createAddItemRequest(webID: String): AddItemRequest {
        // Option type 3 gives "BOSS" and 2 gives "BOPUS". Any other type, or no option for this
        // web ID, leaves fulfillmentType null, and storeId is then whatever pickUpLocation holds,
        // or null.
        val fulfillmentType = when (fulfillmentOptions.value[webID]?.optionType) {
            3 -> "BOSS"
            2 -> "BOPUS"
            else -> null
        }
        // Builds a single-item request. With no quantity entry the quantity is "1", so a stored 2
        // becomes "2". With no selected SKU, skuId is an empty string. incentiveStore always comes
        // from Utils.getStoreNum(), whatever store is selected in the sheet.
        return AddItemRequest(listOf(AddCartRequestItem(
            productId = webID,
            quantity = quantities.value[webID]?.toString() ?: "1",
            skuId = selectedSkus.value[webID]?.skuCode ?: "",
            incentiveStore = Utils.getStoreNum(),
            fulfillmentType = fulfillmentType,
            storeId = fulfillmentOptions.value[webID]?.pickUpLocation
        )
        )
        )
    }
    /**
     * Sends a Rokt navigation event carrying the selected web ID as SKU attribute.
     * Returns false when no web ID is selected.
     */
    private fun checkTrackEvent(eventName: String): Boolean {
        val skuValue = selectedWebId.value
        // Because false is returned here, showRoktIfNeeded leaves its guard unset, and a later
        // call retries once a web ID is selected.
        if (skuValue.isNullOrBlank()) {
            return false
        }
        // Send the event with SKU and return true
        val customAttributes = mapOf(RoktEnums.SKU.value to skuValue)

        val rokEvent = MPEvent.Builder(eventName, MParticle.EventType.Navigation)
            .customAttributes(customAttributes)
            .build()

        trackMPEvent(rokEvent)
        return true
    }
    // Product/pricing facade
    ///////////////////////////////////////////////////////////////////////////
    fun getDisplayPriceForColor(color: String?, webID: String, isCollection: Boolean): String? {
        return pdpBottomSheetUseCase.getDisplayPriceForColor(color, webID, isCollection)
    }
    fun setScrollToSelectedColor(scrollToSelectedColorPosition: Boolean) {
        pdpBottomSheetUseCase.setScrollToSelectedColorPosition(scrollToSelectedColorPosition)
    }

    fun setScrollToSelectedSize(scrollToSelectedSizePosition: Boolean) {
        pdpBottomSheetUseCase.setScrollToSelectedSizePosition(scrollToSelectedSizePosition)
    }

    fun getDisplayPriceForSize(size: String?, webID: String, isCollection: Boolean): String? {
        return pdpBottomSheetUseCase.getDisplayPriceForSize(size, webID, isCollection)
    }
    /**
     * selectSwatch runs inside viewModelScope, so this returns before the swatch is applied, and
     * the work is cancelled if the view model is cleared.
     */
    fun setSelectedColor(swatchImage: SwatchImage, webID: String) {
        viewModelScope.launch { pdpBottomSheetUseCase.selectSwatch(swatchImage, webID) }
    }
    /**
     * Runs synchronously. By default the UI is refreshed and the quantity section is not.
     */
    fun setFulfillmentOption(fulfillmentOption: DeliveryOptionItem, webID: String, refreshUI: Boolean = true, refreshQuantitySection: Boolean = false) {
        pdpBottomSheetUseCase.selectFulfillmentOption(fulfillmentOption, webID, refreshUI, refreshQuantitySection)
    }
    fun setStoreNumber(storeNum: String) {
        pdpBottomSheetUseCase.setSelectedStoreNum(storeNum)
    }
    /**
     * Nothing is returned. The tracker result reaches the UI only through the use case's flows.
     */
    fun getProductMelvivexReward() {
        viewModelScope.launch(Dispatchers.IO) {
            pdpBottomSheetUseCase.fetchMiniRewardTracker()
        }
    }
    fun setSelectedSize(size: String, webID: String) {
        viewModelScope.launch { pdpBottomSheetUseCase.selectSize(size, webID) }
    }
    /**
     * Fetches the price at this store with no SKU or UPC and both flags false. Only a
     * SUCCESS_STATUS_RESULTS result records the store and applies the first product of the price
     * payload. Any other result leaves the selected store and price product as they were.
     */
    fun getProductPriceForSelectedStore(store: StoreLocatorVO.Payload.Store, webID: String) {
        viewModelScope.launch {
            val res = pdpBottomSheetUseCase.fetchProductPrice(webID, null, null, store.storeNum, false, false)
            if (res == ResultType.SUCCESS_STATUS_RESULTS) {
                setStore(store)
                // The product is looked up under the currently selected web ID, while the price is
                // applied under the webID argument.
                val productVO = productFlow.value[selectedWebId.value]
                if (productVO != null) {
                    pdpBottomSheetUseCase.applyPriceProduct(webID, productVO, priceFlow.value.payload.products[0])
                }
            }
        }
    }
    fun setSelectedWebId(webId: String) {
        // Switching to a different web ID clears the Rokt flag, so the detail event can fire for
        // the new product. Selecting the web ID that is already selected leaves the flag as it is.
        if (selectedWebId.value != webId) {
            roktShown.value = false
        }
        pdpBottomSheetUseCase.setSelectedWebId(webId)
    }
    /**
     * Returns the Job so a caller can wait for or cancel the count fetch, which runs on the IO
     * dispatcher.
     */
    fun getQNACount(webID: String): Job = viewModelScope.launch(Dispatchers.IO) {
            pdpBottomSheetUseCase.getQNACount(webID)
    }
    // Favorites/registry
    ///////////////////////////////////////////////////////////////////////////

    fun addToFavorites(
        isFavoriteClick: Boolean,
        productId: String,
        skuId: String,
        onReturnSuccessResponse: (Boolean) -> Unit,
        isComingFromCart: Boolean
    ) {
        // With no stored favorite ID, or an empty one, a new list is created for this item and the
        // method returns without sending the add/remove analytics.
        val favoriteId = MelvivexPhoneApplication.getInstance().getPreferenceHelper().favoriteId
        if (favoriteId.isNullOrEmpty()) {
            createFavoritesList(productId, skuId, onReturnSuccessResponse)
            return
        }
        // With a favorite ID, isFavoriteClick true adds the item and false removes it.
        if (isFavoriteClick) {
            addItemToFavorites(productId, favoriteId, skuId, onReturnSuccessResponse)
        } else {
            removeItemFromFavorites(favoriteId, productId, skuId, onReturnSuccessResponse)
        }
        // The analytics are sent as soon as the request is launched, before its result arrives, so
        // they record the tap and not the outcome.
        AnalyticsHelper.sendAnalyticsForAddingRemovingToFavoritesList(
            isComingFromCart, isFavoriteClick, productId, favoriteId
        )
    }
    fun getVariantColorDescription(color: String?, webID: String): String? {
        return pdpBottomSheetUseCase.getColorDescription(color, webID)
    }
    fun getSkuForColor(color: String?, webID: String): ProductDetailVO.Payload.Product.SKU? {
        return pdpBottomSheetUseCase.findSkuForColor(color, webID)
    }
    fun getSkuForWebId(webID: String): ProductDetailVO.Payload.Product.SKU? {
        return pdpBottomSheetUseCase.findSkuForWebId(webID)
    }
    fun getSkuForSize(size: String?, webID: String): ProductDetailVO.Payload.Product.SKU? {
        return pdpBottomSheetUseCase.findSkuForSize(size, webID)
    }

    /**
     * This overload resolves availability from a device Address. The zip-code overload below calls
     * fetchStoreAvailability instead. Both report only through the use case's flows, including
     * storeAvailabilityError.
     */
    fun getStoreAvailabilityList(webId: String, address: Address) {
        viewModelScope.launch {
            pdpBottomSheetUseCase.resolveStoreAvailability(webId, address)
        }
    }

    fun getStoreAvailabilityList(webId: String, zipCode: String) {
        viewModelScope.launch {
            pdpBottomSheetUseCase.fetchStoreAvailability(webId, zipCode)
        }
    }

    /**
     * The control path is: mark loading, build and send the request on IO, then on the response
     * clear loading, hand it to the caller, and on success log analytics. The click event at the
     * end is sent before any of this finishes.
     */
    fun addItemToCart(webID: String, onResult: (AddToCartResponse) -> Unit) {
        // Set before the coroutine starts, so the button can show loading at once; the response
        // callback is what clears it.
        addToCartLoading.value[webID] = true
        viewModelScope.launch(Dispatchers.IO) {
            val request = createAddItemRequest(webID)
            pdpBottomSheetUseCase.addCartItem(request) { response ->
                addToCartLoading.value[webID] = false
                onResult(response)
                if (response.status) {
                    // Adds that come from the chat cart send only the chat analytics event. All
                    // other adds send the PDP success and view-item events.
                    if (MelvivexPhoneApplication.getInstance().chatManager.isFromChatCart) {
                        AiChatAnalytics.trackAddToCartOnPdpAiChatAnalytics()
                    } else {
                        PdpCartAnalytics.trackAddToCartSuccess(
                            webID,
                            productFlow.value[webID],
                            quantities.value[webID]?.toString() ?: "1",
                            selectedSkus.value[webID]?.skuCode,
                            selectedSizes.value[webID],
                            selectedSwatches.value[webID]?.color,
                            pdpBottomSheetUseCase.fulfillmentRadioHelperFlow.value[webID],
                            response.cartItemCount
                        )
                        PdpCartAnalytics.trackViewItemAddToCart(
                            pdpBottomSheetUseCase.parentContext,
                            pdpBottomSheetUseCase.screenName,
                            quantities.value[webID]?.toString() ?: "1",
                            productFlow.value[webID],
                            selectedSkus.value[webID]?.skuCode,
                            pdpBottomSheetUseCase.productCount,
                            pdpBottomSheetUseCase.viewItemCardButtonTitle,
                            pdpBottomSheetUseCase.viewItemCardDeliveryOption,
                            pdpBottomSheetUseCase.viewItemCardPickupDate
                        )
                    }

                    // Runs on every successful add, whatever the branch above. Missing values fall
                    // back to an empty title and SKU, a price of 0.0 and a quantity of 1.0; a
                    // stored quantity of 3 is sent as 3.0.
                    val productTitle = productFlow.value[webID]?.productTitle ?: ""
                    val skuCode = selectedSkus.value[webID]?.skuCode ?: ""
                    val price = selectedSkus.value[webID]?.price?.lowestApplicablePrice ?: 0.0
                    val product = Product.Builder(
                        productTitle,
                        skuCode,
                        price
                    ).quantity(quantities.value[webID]?.toDouble() ?: 1.0).build()
                    val event = CommerceEvent.Builder("add_to_cart", product).build()
                    MParticle.getInstance()?.logEvent(event)
                }
            }
        }
        // Runs synchronously right after the launch, so it always comes before the success events.
        // The second argument is passed as an empty string.
        PdpCartAnalytics.trackAddToCartClick(
            webID,
            "",
            productFlow.value[webID],
            quantities.value[webID]?.toString() ?: "1",
            selectedSkus.value[webID]?.skuCode,
            selectedSizes.value[webID],
            selectedSwatches.value[webID]?.color,
            pdpBottomSheetUseCase.fulfillmentRadioHelperFlow.value[webID]
        )
    }

    /**
     * With no entry, the map is first set to 1 and the next line then stores 2, so the first tap
     * on an unset quantity gives 2. A stored 3 becomes 4.
     */
    fun incrementQuantity(webID: String) {
        if (quantities.value[webID] == null) quantities.value[webID] = 1
        this.pdpBottomSheetUseCase.setQuantity(quantities.value[webID]?.let { 1 + it } ?: 1, webID)
    }

    /**
     * Adds to an existing list on the IO dispatcher and forwards the Boolean result unchanged.
     * addToFavorites calls it when a favorite ID is already stored.
     */
    fun addItemToFavorites(
        productId: String,
        favoriteId: String,
        skuId: String,
        onReturnSuccessResponse: (Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            pdpBottomSheetUseCase.addItemToSavedList(
                favoriteId,
                productId,
                skuId
            ) { result ->
                onReturnSuccessResponse(result)
            }
        }
    }

    /**
     * The registry call reports a String response instead of the Boolean used by the favorites
     * calls.
     */
    fun addItemToRegistry(
        productId: String,
        registryId: String,
        sku: String,
        onResult: (String) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            pdpBottomSheetUseCase.addItemToList(
                registryId,
                productId,
                sku
            ) { response ->
                onResult(response)
            }
        }
    }

    /**
     * Used by addToFavorites when no favorite ID is stored; the product and SKU are passed with
     * the create call.
     */
    fun createFavoritesList(
        productId: String,
        skuId: String,
        onReturnSuccessResponse: (Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            pdpBottomSheetUseCase.createFavoritesList(
                productId,
                skuId
            ) { result ->
                onReturnSuccessResponse(result)
            }
        }
    }

    fun clearData() {
        pdpBottomSheetUseCase.clearData()
    }

    /**
     * With no entry the quantity becomes 1; a stored 3 becomes 2. The new value is written through
     * the use case, not by changing the map here.
     */
    fun decrementQuantity(webID: String) {
        val index = quantities.value[webID]
        pdpBottomSheetUseCase.setQuantity(if (index == null) 1 else index-1, webID)
    }

    fun sendEventForwarding(url: String, eventData: ClientEventRequest) {
        pdpBottomSheetUseCase.sendEventForwarding(url, eventData)
    }

    fun getCurrentStoreName(): String? {
        return pdpBottomSheetUseCase.getBundleId()
    }

    fun refreshFulfillment() {
        pdpBottomSheetUseCase.refreshFulfillment()
    }

    /**
     * Writes the use case's selected store flow directly, with no use case method in between.
     * getProductPriceForSelectedStore calls it only after a successful price fetch.
     */
    fun setStore(store: StoreLocatorVO.Payload.Store) {
        pdpBottomSheetUseCase.selectedStoreFlow.value = store
    }

    /**
     * Called by addToFavorites when isFavoriteClick is false; it deletes by favorite ID, product
     * and SKU.
     */
    fun removeItemFromFavorites(
        favoriteId: String,
        productId: String,
        skuId: String,
        onReturnSuccessResponse: (Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            pdpBottomSheetUseCase.deleteItemFromList(
                favoriteId,
                productId,
                skuId
            ) { result ->
                onReturnSuccessResponse(result)
            }
        }
    }

    /**
     * Each call starts its own 10-second wait and then sends the view-item event. roktShown does
     * not guard it, so two calls send two events. Clearing the view model before the wait ends
     * cancels the event.
     */
    fun roktTimer() {
        viewModelScope.launch {
            delay(10_000) // 10 seconds
            checkTrackEvent(RoktEnums.VIEW_ITEM_EVENT.value)
        }
    }

    fun showRoktIfNeeded() {
        // The guard means at most one detail event per selected web ID. setSelectedWebId resets it
        // only when the web ID changes.
        if (roktShown.value) return
        if (checkTrackEvent(RoktEnums.VIEW_ITEM_DETAIL.value)) {
            roktShown.value = true
        }
    }

    // Product/pricing data loading
    ///////////////////////////////////////////////////////////////////////////

    fun getInfo(
        webID: String,
        skuCode: String?,
        upcCode: String?,
        activeStore: StoreLocatorVO.Payload.Store?,
        isComingFromInStore: Boolean,
        allSkus: Boolean,
        barcodeResultListener: BarcodeResultListener
    ) {
        // clearData runs first, and the SKU code is stored after it, so the requested SKU survives
        // the reset and can be read by initSelectedSku below.
        pdpBottomSheetUseCase.clearData()
        pdpBottomSheetUseCase.selectedSkuCodeFlow.value = skuCode

        viewModelScope.launch {
            // Product info and price start together as async children; fetching media and
            // collection products below runs while they are in flight.
            val getProductInfoResult = async {
                pdpBottomSheetUseCase.fetchProductInfo(webID, upcCode, activeStore, barcodeResultListener)
            }
            val getProductPriceResult = async {
                pdpBottomSheetUseCase.fetchProductPrice(webID, skuCode, upcCode, activeStore?.storeNum, isComingFromInStore, allSkus)
            }

            // The results of these two calls are not checked, so their failure does not stop the
            // setup after awaitAll.
            pdpBottomSheetUseCase.fetchProductMedia(webID)
            pdpBottomSheetUseCase.fetchCollectionProducts(webID)

            // awaitAll returns results in the order given, so index 0 is product info and index 1
            // is price.
            val results = awaitAll(getProductInfoResult, getProductPriceResult)
            // If either fetch does not return SUCCESS_STATUS_RESULTS, the coroutine stops here.
            // productInfoLoadedFlow is then not set to true, and no SKU, size, fulfillment or
            // inventory setup runs.
            if (results[0] != ResultType.SUCCESS_STATUS_RESULTS || results[1] != ResultType.SUCCESS_STATUS_RESULTS) {
                return@launch
            }
            pdpBottomSheetUseCase.productInfoLoadedFlow.value = true
            // An empty stored favorite ID is treated the same as no ID, and then
            // handleFavoritesCreated is skipped.
            val favId = MelvivexPhoneApplication.getInstance().getPreferenceHelper().favoriteId?.takeIf { it.isNotEmpty() }
            favId?.let { pdpBottomSheetUseCase.handleFavoritesCreated(it, selectedWebId.value) }

            // Store info is applied with the first product of the price payload, and only when a
            // product exists for the selected web ID.
            productFlow.value[selectedWebId.value]?.let {
                pdpBottomSheetUseCase.applyStoreInfo(selectedWebId.value, it, priceFlow.value.payload.products[0])
            }

            // The setup reads selectedWebId.value, not the webID argument, which the barcode path
            // passes as empty. It runs in this order, with empty strings for a missing SKU code or
            // UPC.
            pdpBottomSheetUseCase.initSelectedSku(selectedWebId.value, selectedSkuCode.value ?: "", upcCode ?: "")
            pdpBottomSheetUseCase.initSelectedSize(selectedWebId.value, selectedSkuCode.value ?: "", upcCode ?: "")
            pdpBottomSheetUseCase.initFulfillmentOptions(selectedWebId.value)
            pdpBottomSheetUseCase.checkInventory(selectedWebId.value)
        }
    }

    fun readArguments(arguments: Bundle) {
        pdpBottomSheetUseCase.readArguments(arguments)
    }
    // Analytics
    ///////////////////////////////////////////////////////////////////////////
    fun trackProductAction(title: String?, kBazarVoice: BazarvoiceAction?, webID: String, collectionId: String) {
        pdpBottomSheetUseCase.trackProductAction(title, kBazarVoice, webID, collectionId)
    }
    fun trackProductView(webID: String) {pdpBottomSheetUseCase.trackProductView(webID)
    }
    /**
     * If MParticle.getInstance() returns null, the safe call skips logging and the event is
     * dropped.
     */
    fun trackMPEvent(event: MPEvent) {
        MParticle.getInstance()?.logEvent(event)
    }
    fun setSelectedColorName(color: String) {
        selectedColorName.value = color
    }
    fun setPageIndex(page: Int) {
        pageIndex.value = page
    }
    /**
     * Passes the value straight through. Unlike incrementQuantity and decrementQuantity, it does
     * not read the current quantity first.
     */
    fun setQuantity(quantity: Int, webID: String) {
        this@PdpBottomSheetViewModel.pdpBottomSheetUseCase.setQuantity(quantity, webID)
    }

    // Read by the view/ pages
    internal val useCase: PdpBottomSheetUseCase get() = pdpBottomSheetUseCase
    /** Raised when the guest session expired while the sheet was open; cleared when the page resumes. */
    val roktFlag = MutableStateFlow(false)
    /**
     * Returns the current value at the time of the call. For updates, the UI collects
     * selectedStoreNum.
     */
    fun getSelectedStoreNum(): String = pdpBottomSheetUseCase.selectedStoreNumFlow.value
    /**
     * Manual barcode entry: loads the product whose UPC was typed, priced at the scanned store.
     * The listener hears whether the code matched a product. Key and zip code are not needed for
     * the lookup, and the sheet sends no scanner analytics.
     */
    fun fetchStoreForBarcode(
        apiKey: String,
        currentZipCode: String,
        scannedBarcode: String,
        scannedStore: StoreLocatorVO.Payload.Store?,
        isScanFlow: Boolean,
        canLogScannerAnalytics: Boolean,
        barcodeResultListener: BarcodeResultListener
    ) {
        // Passes an empty web ID, no SKU code and the barcode as the UPC. isScanFlow becomes
        // isComingFromInStore and allSkus is false, so a manual entry takes the same clear, fetch
        // and set-up path as getInfo.
        getInfo("", null, scannedBarcode, scannedStore, isScanFlow, false, barcodeResultListener)
    }
    // Read by the ui/ sections
    ///////////////////////////////////////////////////////////////////////////
    /** True while the colour row should scroll to the selected swatch; setScrollToSelectedColor(false) clears it. */
    val scrollToSelectedColorPosition: StateFlow<Boolean> = pdpBottomSheetUseCase.scrollToSelectedColorPositionFlow.asStateFlow()
    /** True while the size row should scroll to the selected size; setScrollToSelectedSize(false) clears it. */
    val scrollToSelectedSizePosition: StateFlow<Boolean> = pdpBottomSheetUseCase.scrollToSelectedSizePositionFlow.asStateFlow()
    /** Per web ID: true when all sizes share one price, so colours show as compact swatches. */
    val allSizesHaveASinglePrice: StateFlow<Map<String, Boolean>> = pdpBottomSheetUseCase.allSizesHaveASinglePriceFlow.asStateFlow()
    /** Per web ID: the sizes in the order their buttons take. */
    val orderedSizes: StateFlow<Map<String, SnapshotStateList<String>>> = pdpBottomSheetUseCase.orderedSizesFlow.asStateFlow()
    /** Per web ID: true for a marketplace item, whose price index comes from getSkuForWebId. */
    val marketplaceFlags: StateFlow<Map<String, Boolean>> = pdpBottomSheetUseCase.marketplaceFlagsFlow.asStateFlow()
    /** True when the store availability lookup failed; the store picker then shows its error view. */
    val storeAvailabilityError: StateFlow<Boolean> = pdpBottomSheetUseCase.storeAvailabilityErrorFlow.asStateFlow()
    /** Number of the store picked with setStoreNumber, empty before any pick. */
    val selectedStoreNum: StateFlow<String?> = pdpBottomSheetUseCase.selectedStoreNumFlow.asStateFlow()
}
