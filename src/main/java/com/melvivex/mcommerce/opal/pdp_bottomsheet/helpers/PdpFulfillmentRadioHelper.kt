/*
 * Holds the state behind a product sheet's choice of fulfillment among shipping, BOPUS and BOSS,
 * and leaves the drawing to subclasses through showShipping, showStoreChoices, showBopusOnly,
 * refresh and isStoreEligible. A SKU pick enters at onSkuSelected. It either shows shipping, parks
 * the choice in the pending fields while deferSelection is set, or hands it to applySelection,
 * which picks one of the three show methods from eligibility and stock. resolveFulfillment
 * separately maps fulfillmentCategory and three availability flags to resolvedCategory. Subclasses
 * drive the protected flags through the setters and publish their state through the flows and
 * deliveryOption.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.helpers

import app.ext.DateFormatter
import app.ext.parseDate
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import fulfillment.DeliveryOptionItem
import kotlinx.coroutines.flow.MutableStateFlow

abstract class PdpFulfillmentRadioHelper {

    protected var bopusEnabled = false
    protected var bossEnabled = false
    protected var storeSelected = false
    protected var deferSelection = false
    protected var preferredStore: StoreLocatorVO.Payload.Store? = null
    protected var currentStore: StoreLocatorVO.Payload.Store? = null
    protected var fulfillmentChanged = false
    /**
     * When this is false, isStockAvailable returns true for any SKU, so applySelection goes to
     * showStoreChoices whenever BOPUS or BOSS applies.
     */
    protected var checkBopusStock = false
    protected var shipOnly = false
    protected var storeSearchEnabled = false
    /**
     * When set, applySelection stores the SKU and shows shipping, but it leaves currentStore and
     * fulfillmentCategory unchanged.
     */
    protected var storeLookupDisabled = false
    /**
     * Besides the category, these three flags are the only inputs that resolveFulfillment weighs;
     * they map to results 1, 2 and 3 in that order.
     */
    protected var nearbyAvailable = false
    protected var preferredAvailable = false
    protected var outOfStock = false
    protected var pickupReady = false

    /**
     * onSkuSelected treats an empty list as a reason to show shipping again, even when the
     * category has not changed.
     */
    val storeListFlow = MutableStateFlow(emptyList<DeliveryOptionItem>())
    /**
     * Holds the result of resolveFulfillment: 1, 2 or 3, or -1 when nothing fits. It is 1 before
     * the first resolution.
     */
    protected var resolvedCategory: Int = 1
    val selectionFlow = MutableStateFlow(false)

    enum class FulfillmentCategories {
        BOPUS_AT_PREFERRED,
        BOPUS_AT_NEARBY,
        BOSS_AT_PREFERRED,
        BOPUS_NEAR_BY_WITH_BOSS,
        SHIP_ONLY,
        BOPUS_ONLY,
        OOS,

        BOSS_AT_NEARBY_STORE,
        BOPUS_NOT_NEARBY;
    }

    /**
     * This is the Int that resolveFulfillment switches on; values outside 0 to 3 resolve to -1.
     * Both onSkuSelected and applySelection overwrite it.
     */
    protected var fulfillmentCategory = 0
    protected var selectedSku: ProductDetailVO.Payload.Product.SKU? = null
    /**
     * These three fields park a deferred choice. pendingIndex starts at 0, and only applySelection
     * resets it to -1 while it nulls the other two.
     */
    protected var pendingSku: ProductDetailVO.Payload.Product.SKU? = null
    protected var pendingStore: StoreLocatorVO.Payload.Store? = null
    protected var pendingIndex: Int = 0
    protected var product: ProductDetailVO.Payload.Product? = null
    /**
     * When set, resolveFulfillment keeps a result only if it equals the incoming category and,
     * when a store number is given, matches the current store.
     */
    protected var requireStoreMatch: Boolean = false

    protected var zipCode: String? = null
    protected var cityName: String? = null

    // Choice state the subclass keeps while it builds the options shown in storeListFlow.
    private var autoSelectOn = false
    private var skipRefreshOn = false
    private var onlyStoresOn = false
    private var inStoreOnly = false
    private var shipAvailableOn = false
    private var shipAvailableShown = false
    private var bopusChosen = false
    private var bossChosen = false
    /** Option type the user is on: 1 ship, 2 BOPUS, 3 BOSS, 0 none yet. */
    private var selectedOptionType = 0
    /** Snapshot of the option last built for the sheet. */
    var deliveryOption: DeliveryOptionItem? = null
        private set
    /** True while store availability is being looked up. */
    val refreshingFlow = MutableStateFlow(false)
    /**
     * This is a read-only view of currentStore, the same field that setStore and setSelectedStore
     * write.
     */
    protected val selectedStore: StoreLocatorVO.Payload.Store? get() = currentStore
    protected val sku: ProductDetailVO.Payload.Product.SKU? get() = selectedSku

    protected fun setStore(store: StoreLocatorVO.Payload.Store?) { currentStore = store }
    /**
     * The JvmName renames avoid JVM signature clashes with the accessors Kotlin already generates
     * for the properties of the same name, such as preferredStore, product, shipOnly, selectedSku
     * and currentStore.
     */
    @JvmName("assignPreferredStore") protected fun setPreferredStore(store: StoreLocatorVO.Payload.Store?) { preferredStore = store }
    @JvmName("assignProduct") protected fun setProduct(product: ProductDetailVO.Payload.Product?) { this.product = product }
    @JvmName("currentProduct") fun getProduct(): ProductDetailVO.Payload.Product? = product
    @JvmName("assignShipOnly") protected fun setShipOnly(value: Boolean) { shipOnly = value }
    protected fun isDefaultShipOnly(): Boolean = shipOnly
    protected fun setAutoSelect(value: Boolean) { autoSelectOn = value }
    protected fun setSkipRefresh(value: Boolean) { skipRefreshOn = value }
    protected fun setBossEligible(value: Boolean) { bossEnabled = value }
    protected fun setBopusEligible(value: Boolean) { bopusEnabled = value }
    protected fun setOnlyStores(value: Boolean) { onlyStoresOn = value }
    protected fun setShipAvailable(value: Boolean) { shipAvailableOn = value }
    fun isShipAvailable(): Boolean = shipAvailableOn
    protected fun setShipAvailableFlag(value: Boolean) { shipAvailableShown = value }
    protected fun setBopusOnly(value: Boolean) { inStoreOnly = value }
    fun isInStoreOnly(): Boolean = inStoreOnly
    /**
     * Passing false leaves selectedOptionType as it was, so this call cannot clear the selection.
     */
    protected fun setShipSelected(value: Boolean) { if (value) selectedOptionType = 1 }
    protected fun setBopusSelected(value: Boolean) { bopusChosen = value }
    protected fun setBossSelected(value: Boolean) { bossChosen = value }
    protected fun setFulfillmentType(type: Int) { selectedOptionType = type }
    fun getSelectedOption(): Int = selectedOptionType
    protected fun setDeliveryOption(option: DeliveryOptionItem) { deliveryOption = option }
    /**
     * setRefreshing and setBusy write the same flow, so the later call of either one wins.
     */
    protected fun setRefreshing(value: Boolean) { refreshingFlow.value = value }
    protected fun setBusy(value: Boolean) { refreshingFlow.value = value }
    protected fun setSelectedStore(store: StoreLocatorVO.Payload.Store?) { currentStore = store }
    /**
     * setSelectedSku and applySku both write the same field.
     */
    @JvmName("assignSelectedSku") protected fun setSelectedSku(sku: ProductDetailVO.Payload.Product.SKU?) { selectedSku = sku }
    protected fun applySku(sku: ProductDetailVO.Payload.Product.SKU?) { selectedSku = sku }
    /** A parked choice waits in the pending fields until the store is known. */
    protected fun isPendingUpdate(): Boolean = pendingSku != null && pendingIndex != -1
    /**
     * These getters return the parked pending values, not selectedSku or currentStore.
     */
    protected fun getCurrentSku(): ProductDetailVO.Payload.Product.SKU? = pendingSku
    @JvmName("pendingStoreOf") protected fun getCurrentStore(): StoreLocatorVO.Payload.Store? = pendingStore
    protected fun getCurrentIndex(): Int = pendingIndex
    protected fun formatDateRange(start: String?, end: String?): String = formatDeliveryRange(start, end)
    /**
     * Called when no store is given, when store lookup is disabled, when neither BOPUS nor BOSS
     * applies, or when an ineligible pick changes the category or finds the option list empty.
     */
    protected abstract fun showShipping()

    /**
     * applySelection calls this when BOPUS or BOSS applies and isStockAvailable returns true.
     */
    protected abstract fun showStoreChoices()

    /**
     * applySelection calls this when BOPUS or BOSS applies but isStockAvailable returns false.
     */
    protected abstract fun showBopusOnly()

    abstract fun refresh()

    /**
     * With checkBopusStock false this returns true without looking at the SKU; otherwise the
     * outcome comes from hasBopusStock, which reads selectedSku.
     */
    protected fun isStockAvailable(sku: ProductDetailVO.Payload.Product.SKU?) : Boolean {
        return if (checkBopusStock) !hasBopusStock() else true
    }

    /**
     * Decides in onSkuSelected whether a pick that has a store is applied or parked, or whether it
     * falls back to shipping.
     */
    protected abstract fun isStoreEligible(sku: ProductDetailVO.Payload.Product.SKU?, store: StoreLocatorVO.Payload.Store?): Boolean

    /**
     * A null sku does nothing. A null store makes the pick ship-only. When a store is given,
     * deferSelection chooses between parking the pick and applying it now.
     */
    open fun onSkuSelected(sku: ProductDetailVO.Payload.Product.SKU?, store: StoreLocatorVO.Payload.Store?, fulfillmentCategory: Int) {
        if (sku != null) {
            if (store == null) {
                // shipOnly is set before showShipping runs, so isDefaultShipOnly already reads
                // true inside it.
                shipOnly = true
                selectedSku = sku
                showShipping()
            } else {
                // A deferred pick that is not eligible matches neither branch and is dropped, and
                // nothing is shown.
                if (deferSelection && isStoreEligible(sku, store)) {
                    pendingSku = sku
                    pendingStore = store
                    pendingIndex = fulfillmentCategory
                } else if (!deferSelection) {
                    if (isStoreEligible(sku, store)) {
                        applySelection(sku, store, fulfillmentCategory)
                        return
                    }
                    // Repeated ineligible picks are quiet: the first pick with category 2 changes
                    // the category from 0 and shows shipping, and a second pick with 2 does
                    // nothing while the option list is non-empty.
                    if (this.fulfillmentCategory != fulfillmentCategory || storeListFlow.value.isEmpty()) {
                        this.fulfillmentCategory = fulfillmentCategory
                        showShipping()
                    }
                }
            }
        }
    }

    /**
     * Clears any parked choice (pendingIndex -1 makes isPendingUpdate false), stores the SKU and
     * routes to exactly one show method.
     */
    protected fun applySelection(sku: ProductDetailVO.Payload.Product.SKU?, store: StoreLocatorVO.Payload.Store?, fulfillmentCategory: Int) {
        pendingSku = null
        pendingStore = null
        pendingIndex = -1
        selectedSku = sku
        // This is derived again for every SKU and overwrites earlier setShipOnly values. Example:
        // with bopusEnabled false and BOSS off, even a BOPUS-eligible SKU gets shipOnly true.
        shipOnly = !isBopusAvailable(sku) && !isBossAvailable(sku)
        if (storeLookupDisabled) {
            showShipping()
            return
        }
        currentStore = store
        this.fulfillmentCategory = fulfillmentCategory
        if (isBopusAvailable(sku) || isBossAvailable(sku)) {
            if (isStockAvailable(sku)) {
                showStoreChoices()
            } else {
                showBopusOnly()
            }
        } else {
            showShipping()
        }
    }

    /**
     * Looks only at the first store in the selected SKU's storeInfo. It returns false when no SKU
     * is selected, the SKU is not BOPUS-eligible, the store list is empty or the first entry is
     * null, or bopusQty is 0 or less.
     */
    protected fun hasBopusStock(): Boolean {
        val sku = selectedSku
        if (sku == null || !sku.isBopusEligible) {
            return false
        }
        val storeInfo = sku.storeInfo
        if (storeInfo == null || storeInfo.stores.isNullOrEmpty()) {
            return false
        }
        val store = storeInfo.stores[0]
        return store != null && store.bopusQty > 0
    }

    /**
     * Formats only the end date: as the day of the month when both month names match, and as month
     * and day when they differ. A null or unparsed date gives a null month, and two nulls count as
     * equal. Example: start null and end valid give month and day; a null or unparsed end gives an
     * empty string.
     */
    protected fun formatDeliveryRange(start: String?, end: String?): String {
        val startMonth = start?.let { it.parseDate("yyyy-MM-dd'T'HH:mm:ss-SS:SS")?.let { date -> DateFormatter.format(date, "MMM") } }
        val endMonth = end?.let { it.parseDate("yyyy-MM-dd'T'HH:mm:ss-SS:SS")?.let { date -> DateFormatter.format(date, "MMM") } }
        return if (startMonth == endMonth) {
            end?.let { endDate ->
                endDate.parseDate("yyyy-MM-dd'T'HH:mm:ss-SS:SS")?.let { date -> DateFormatter.format(date, "d") }
            } ?: ""
        } else {
            end?.let { endDate ->
                endDate.parseDate("yyyy-MM-dd'T'HH:mm:ss-SS:SS")?.let { date -> DateFormatter.format(date, "MMM d") }
            } ?: ""
        }
    }

    /**
     * Gives the month and day of one timestamp, or an empty string when the value is null or
     * parseDate returns null.
     */
    protected fun formatSingleDate(value: String?): String {
        return value?.let { it.parseDate("yyyy-MM-dd'T'HH:mm:ss-SS:SS")?.let { date -> DateFormatter.format(date, "MMM d") } } ?: ""
    }

    /**
     * Needs both the helper's bopusEnabled flag and the SKU's own eligibility; a null SKU gives
     * false.
     */
    protected fun isBopusAvailable(sku: ProductDetailVO.Payload.Product.SKU?): Boolean {
        return bopusEnabled && sku != null && sku.isBopusEligible
    }

    /**
     * Also needs the app-wide config to exist with the BOSS feature on; a null config gives false
     * whatever the local flags say.
     */
    protected fun isBossAvailable(sku: ProductDetailVO.Payload.Product.SKU?): Boolean {
        val config = MelvivexPhoneApplication.config
        return config != null && config.isFeatureBOSSEnabled && bossEnabled && sku != null && sku.isBossEligible
    }

    /**
     * Chooses resolvedCategory, then narrows it when requireStoreMatch is set.
     */
    protected fun resolveFulfillment(selectedStoreNum: String?) {
        val category = fulfillmentCategory
        // Takes the first available option in the order that suits the current category, -1 if none is available
        resolvedCategory = when (category) {
            // Category 0 has no result of its own and uses the same order as category 3.
            0 -> {
                if (outOfStock) 3
                else if (preferredAvailable) 2
                else if (nearbyAvailable) 1
                else -1
            }
            // Example: with nearbyAvailable false and preferredAvailable true, category 1 resolves
            // to 2.
            1 -> {
                if (nearbyAvailable) 1
                else if (preferredAvailable) 2
                else if (outOfStock) 3
                else -1
            }
            2 -> {
                if (preferredAvailable) 2
                else if (outOfStock) 3
                else if (nearbyAvailable) 1
                else -1
            }
            3 -> {
                if (outOfStock) 3
                else if (preferredAvailable) 2
                else if (nearbyAvailable) 1
                else -1
            }
            else -> -1
        }
        // Example: category 1 resolving to 2 becomes -1 here. A result of 1 survives only if
        // currentStore's storeNum appears in selectedStoreNum, ignoring case.
        if (requireStoreMatch) {
            if (resolvedCategory != category) {
                resolvedCategory = -1
            } else {
                // A null store number keeps the matched result without any store check.
                if (selectedStoreNum == null) return
                // Precondition: currentStore must be set here, or the !! throws a
                // NullPointerException.
                val store = currentStore!!
                // This is a substring test, so a storeNum found anywhere inside selectedStoreNum
                // passes.
                if (!selectedStoreNum.contains(store.storeNum, ignoreCase = true)) {
                    resolvedCategory = -1
                }
            }
        }
    }

    companion object
}
