/*
 * Builds the list of fulfillment choices for a product bottom sheet: a ship option (type 1), a
 * BOPUS pickup option (type 2) and a BOSS pickup option (type 3). It publishes the list to the
 * inherited storeListFlow. The constructor copies product and store state into the parent helper.
 * checkSkuAvailability then starts a repository lookup for the selected store's postal code. A
 * successful reply lands in onAvailabilityLoaded, which calls refreshAvailability to pick
 * bopusStore and bossStore, and updateOptions turns those fields into option items. Later user
 * choices go through setFulfillmentStore and updateSelectedOption, which rebuild only the pickup
 * item and keep the existing ship item.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.helpers

import android.text.TextUtils
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.model.repository.PdpBottomSheetRepository
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.BottomSheetUtils
import com.melvivex.network.error.ErrorEntity
import delivery.DeliveryInfoManager
import fulfillment.DeliveryOptionItem
import com.melvivex.mcommerce.opal.helper.instore.InStoreHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Most constructor arguments are only handed to inherited setters in init. Only repository and
 * bossFlag are kept as properties of this class.
 */
class ProductAvailabilityHelper(
    store: StoreLocatorVO.Payload.Store?,
    preferredStore: StoreLocatorVO.Payload.Store?,
    defaultSelection: Boolean,
    onlyStores: Boolean,
    product: ProductDetailVO.Payload.Product?,
    skipRefresh: Boolean,
    private var repository: PdpBottomSheetRepository,
    private val bossFlag: Boolean?
) : PdpFulfillmentRadioHelper() {

    /**
     * Set to true when onSkuSelected parks a selection for a store it cannot match, and reset once
     * a complete store arrives.
     */
    private var pendingSelection = false
    /**
     * While true, onSkuSelected only records requests with an incomplete store in the pending
     * fields and does not apply them. A call with a complete store clears it.
     */
    private var deferUpdates = false
    /**
     * Compared by store number in onSkuSelected, to stand in for a store that lacks a number, name
     * or postal code.
     */
    private var lastStore: StoreLocatorVO.Payload.Store? = null
    /**
     * Store that backs the BOPUS option. refreshAvailability resets it to null, and the selection
     * helpers, applyStoreFromSku or setFulfillmentStore set it again. buildBopusOption needs it to
     * be non-null.
     */
    private var bopusStore: AvailabilityVO.Payload.Store? = null
    /**
     * Store that backs the BOSS option, with the same lifecycle as bopusStore. buildBossOption
     * needs it to be non-null.
     */
    private var bossStore: AvailabilityVO.Payload.Store? = null
    /**
     * True from the moment checkSkuAvailability starts until refreshAvailability runs.
     */
    private var checkingAvailability = false
    /**
     * When true, the rebuild branch of updateOptions clears the selected store and SKU before
     * building options.
     */
    private var clearOnRefresh = false
    /**
     * Last non-null availability reply. An error or a null reply leaves the previous value in
     * place.
     */
    private var availability: AvailabilityVO? = null

    /**
     * setProduct must run before the other setters, because isEligibleForFulfillment and
     * getProduct read the product stored here. If the product is null, every eligibility flag
     * becomes false and ship-only is set.
     */
    init {
        setStore(store)
        setPreferredStore(preferredStore)
        setProduct(product)
        setShipOnly(!isEligibleForFulfillment())
        setAutoSelect(defaultSelection)
        setSkipRefresh(skipRefresh)
        setBossEligible(getProduct()?.isBossEligible ?: false)
        setBopusEligible(getProduct()?.isBopusEligible ?: false)
        setOnlyStores(onlyStores)
        setShipAvailable(getProduct()?.isAvailableForShip ?: false)
        setBopusOnly(getProduct()?.isBopusOnlyItem ?: false)
        // A null ship-only flag counts as false. Shipping is preselected only when the product
        // flag is true or default ship-only mode is on.
        if ((getProduct()?.isShiOnlyItem?.takeIf { it } ?: false) || isDefaultShipOnly()) {
            setShipSelected(true)
            setShipAvailableFlag(getProduct()?.isAvailableForShip ?: false)
        }
    }

    /**
     * Linear scan that compares IDs ignoring case, so the first match wins when IDs repeat.
     * Returns null for an empty list or when nothing matches.
     */
    private fun findStoreById(
        storeId: String?,
        storeList: List<AvailabilityVO.Payload.Store>
    ): AvailabilityVO.Payload.Store? {
        for (it in storeList) {
            if (it.storeID.equals(storeId, true)) {
                return it
            }
        }
        return null
    }

    // Searches by zip code, or by city and state when no zip code is given.
    private suspend fun fetchAvailability(
        zipCode: String?,
        skuCode: String?,
        radius: String?,
        city: String?,
        state: String?,
        includeBoss: Boolean,
        onlyStores: Boolean
    ) {
        // The header map stays empty. Its values are turned into non-null strings only to fit the
        // repository signature.
        val headerParams = HashMap<String, String?>()
        val queryParams = HashMap<String, String?>()
        // Example: a zipCode of "" sends city and state, while "12345" sends only zipcode and
        // ignores city and state.
        if (TextUtils.isEmpty(zipCode)) {
            queryParams["city"] = city
            queryParams["state"] = state
        } else {
            queryParams["zipcode"] = zipCode
        }
        queryParams["includeAvailStoresOnly"] = onlyStores.toString()
        queryParams["radiusMiles"] = radius
        queryParams["includeBossAvailability"] = includeBoss.toString()
        // mapNotNull drops entries whose value is null, such as a null radius or city, so they are
        // not sent at all. The success callback goes to onAvailabilityLoaded and the failure
        // callback to onAvailabilityError.
        repository.getAvailabilityPickUp(
            headerParams.mapValues { it.value.orEmpty() },
            skuCode.orEmpty(),
            queryParams.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(),
            { includeFlag -> onIncludeFlagChanged(includeFlag) },
            { result -> onAvailabilityLoaded(result) },
            { error -> onAvailabilityError(error) }
        )
    }

    private fun onIncludeFlagChanged(flag: Boolean) {
    }

    /**
     * A null result keeps the previous availability and options, but the refreshing state is still
     * cleared.
     */
    private fun onAvailabilityLoaded(availabilityVO: AvailabilityVO?) {
        if (availabilityVO != null) {
            availability = availabilityVO
            refreshAvailability()
        }
        setRefreshing(false)
    }

    /**
     * An error leaves the stored availability and the current options untouched. It only clears
     * refreshing and logs the error.
     */
    private fun onAvailabilityError(error: ErrorEntity) {
        setRefreshing(false)
        AppLogger.logError("PdpBottomSheetUseCase", "onError: $error")
    }

    /**
     * Builds a type-2 pickup entry that is never available or selected. It serves as a placeholder
     * when no BOPUS store applies. isAvailable is true when at least one returned store has a
     * BOPUS stock level other than "out of stock", compared ignoring case. An empty or missing
     * store list gives false.
     */
    private fun buildShipOptionWithStore(): DeliveryOptionItem {
        val option = DeliveryOptionItem()
        val app = MelvivexPhoneApplication.getInstance()
        val context = MelvivexPhoneApplication.getContext()
        val radius = app.getAppUtils()!!.getConfiguration().storeRadius
        var isAvailable = false
        if (availability != null) {
            val availabilityAvailable = availability?.payload?.stores?.any {
                !it.bopusStockLevel.equals("out of stock", true)
            } ?: false
            isAvailable = availabilityAvailable
        }
        option.setStore(selectedStore)
        option.setOptionType(2)
        option.setAvailable(false)
        option.setSelected(false)
        option.setShipText(context.getString(R.string.pdp_always_free))
        setDeliveryOption(option.build())
        if (selectedStore != null && !TextUtils.isEmpty(selectedStore!!.storeName)) {
            option.setSubtitle(selectedStore!!.storeName)
            option.setTitle(
                context.getString(R.string.pdp_pickup_at, selectedStore!!.storeName)
            )
            selectedStore?.storeName?.let { storeName ->
                option.setDescription(
                    if (!isAvailable) {
                        context.getString(R.string.pdp_unavailable_within_radius, radius, storeName)
                    } else {
                        context.getString(R.string.pdp_not_available_at_this_location)
                    }
                )
            }
            option.setVisible(true)
        } else {
            option.setTitle(context.getString(R.string.pdp_pickup))
            option.setDescription(context.getString(R.string.pdp_store_pickup_unavailable, radius))
            option.setSubtitle(null)
            option.setStoreId(null)
            option.setStoreSelected(false)
            option.setVisible(true)
        }
        return option
    }

    /**
     * Precondition: bopusStore must be non-null, because the title step dereferences it.
     * updateOptions calls this only inside its bopusStore branch.
     */
    private fun buildBopusOption(): DeliveryOptionItem {
        val option = DeliveryOptionItem()
        val app = MelvivexPhoneApplication.getInstance()
        val context = MelvivexPhoneApplication.getContext()
        option.setStore(selectedStore)
        val userStore = app.getPreferenceHelper().getUserStore()
        // storeSelected is true only when the user's saved store number equals bopusStore's ID.
        // With no saved store it is false.
        val isSelected = if (userStore == null) {
            false
        } else {
            bopusStore?.storeID == userStore.storeNum
        }
        option.setStoreSelected(isSelected)
        option.setOptionType(2)
        option.setVisible(true)
        // The availability store is converted and replaces the selectedStore set just above, so
        // the item carries the pickup store's number, quantities and address.
        if (bopusStore != null) {
            val newStore = toStoreLocatorStore(bopusStore!!)
            option.setStore(newStore)
        }
        option.setTitle(
            String.format(
                context.getString(R.string.pdp_pickup_at),
                UtilityMethods.formatStoreName(bopusStore!!.storeName)
            )
        )
        option.setShipText(context.getString(R.string.pdp_always_free))
        // A non-blank holiday closure message from the server properties replaces the default
        // two-hour text. A null or blank message falls back to the default.
        val holidayStoreClosedMessagePdp =
            ServerMessagesVO.getProperties()
                .holidayStoreClosedMessagePdp
        option.setDescription(
            holidayStoreClosedMessagePdp?.takeIf { it.isNotBlank() }
                ?: context.getString(R.string.pdp_available_within_2_hours)
        )
        option.setAvailable(true)
        if (!TextUtils.isEmpty(bopusStore!!.storeName)) {
            option.setSubtitle(UtilityMethods.formatStoreName(bopusStore!!.storeName))
        }
        option.setStoreId(bopusStore!!.storeID)
        setDeliveryOption(option.build())
        // Marked selected only when the inherited selected option equals 2, the BOPUS type.
        option.setSelected(getSelectedOption() == 2)
        return option
    }

    /**
     * Same pattern as buildBopusOption, but with type 3, bossStore as the required non-null source
     * and the description taken from the pickup date window.
     */
    private fun buildBossOption(): DeliveryOptionItem {
        val option = DeliveryOptionItem()
        val app = MelvivexPhoneApplication.getInstance()
        val context = MelvivexPhoneApplication.getContext()
        option.setStore(selectedStore)
        val userStore = app.getPreferenceHelper().getUserStore()
        val isSelected = if (userStore == null) {
            false
        } else {
            bossStore?.storeID == userStore.storeNum
        }
        option.setStoreSelected(isSelected)
        option.setOptionType(3)
        option.setVisible(true)
        if (bossStore != null) {
            val newStore = toStoreLocatorStore(bossStore!!)
            option.setStore(newStore)
        }
        if (bossStore?.bossPickupDates != null) {
            val bopusDates = bossStore!!.bossPickupDates
            // The date text is shown only when both dates are non-empty and at least 10 characters
            // long. Otherwise the description is null. Equal dates give a single formatted date.
            // Different dates give "start - end", with the end part from formatDateRange.
            if (!TextUtils.isEmpty(bopusDates!!.startDate) &&
                !TextUtils.isEmpty(bopusDates.endDate) &&
                bopusDates.startDate.length >= 10 &&
                bopusDates.endDate.length >= 10
            ) {
                val startDate = bopusDates.startDate
                val endDate = bopusDates.endDate
                val startFormatted = formatSingleDate(startDate)
                val endFormatted = formatDateRange(startDate, endDate)
                val displayText = if (startDate == endDate) {
                    startFormatted
                } else {
                    "$startFormatted - $endFormatted"
                }
                option.setDescription(displayText)
            } else {
                option.setDescription(null)
            }
        } else {
            option.setDescription(null)
        }
        option.setTitle(
            String.format(
                context.getString(R.string.pdp_pickup_at),
                UtilityMethods.formatStoreName(bossStore!!.storeName)
            )
        )
        option.setShipText(context.getString(R.string.pdp_always_free))
        option.setAvailable(true)
        if (!TextUtils.isEmpty(bossStore!!.storeName)) {
            option.setSubtitle(UtilityMethods.formatStoreName(bossStore!!.storeName))
        }
        option.setStoreId(bossStore!!.storeID)
        setDeliveryOption(option.build())
        // Marked selected only when the inherited selected option equals 3, the BOSS type.
        option.setSelected(getSelectedOption() == 3)
        return option
    }

    private fun formatDeliveryDates(deliveryInfo: DeliveryInfoManager?): String? {
        // Returns null unless both values are non-empty and at least 10 characters long. Equal
        // values give one formatted date, different values give a "start - end" range.
        if (deliveryInfo == null) return null
        if (!TextUtils.isEmpty(deliveryInfo.city) &&
            !TextUtils.isEmpty(deliveryInfo.storeName) &&
            deliveryInfo.city.length >= 10 &&
            deliveryInfo.storeName.length >= 10
        ) {
            val startDate = deliveryInfo.city
            val endDate = deliveryInfo.storeName
            val startFormatted = formatSingleDate(startDate)
            val endFormatted = formatDateRange(startDate, endDate)
            return if (startDate == endDate) startFormatted
            else "$startFormatted - $endFormatted"
        }
        return null
    }

    // Prefers the delivery method's description, then its promise dates, then the plain delivery dates.
    private fun formatPromiseText(deliveryInfo: DeliveryInfoManager?): String? {
        if (deliveryInfo == null) return null
        val narvarResponse = deliveryInfo.deliveryMethod
        if (narvarResponse != null) {
            val description = narvarResponse.description
            val promiseMin = narvarResponse.promiseMin
            val promiseMax = narvarResponse.promiseMax
            // If the description, promiseMin and promiseMax are all empty, this check fails and
            // the code falls through to formatDeliveryDates at the end. An empty description with
            // a promiseMin shorter than 10 characters also falls back.
            if (!description.isNullOrEmpty() ||
                !promiseMin.isNullOrEmpty() ||
                !promiseMax.isNullOrEmpty()
            ) {
                return if (!description.isNullOrEmpty()) {
                    description
                } else if (!promiseMin.isNullOrEmpty() && promiseMin.length >= 10) {
                    var startFormatted = formatSingleDate(promiseMin)
                    // A missing or short promiseMax leaves only the start date. Equal min and max
                    // also stay a single date, with no range.
                    if (!promiseMax.isNullOrEmpty() && promiseMax.length >= 10) {
                        val endFormatted = formatDateRange(promiseMin, promiseMax)
                        if (promiseMin != promiseMax) {
                            startFormatted = "$startFormatted - $endFormatted"
                        }
                    }
                    startFormatted
                } else {
                    formatDeliveryDates(deliveryInfo)
                }
            }
        }
        return formatDeliveryDates(deliveryInfo)
    }

    /**
     * Ship item of type 1. Its free-shipping text comes from getFreeShippingText and its
     * description depends on isShipAvailable.
     */
    private fun buildShipOption(): DeliveryOptionItem {
        val app = MelvivexPhoneApplication.getInstance()
        val config = MelvivexPhoneApplication.getConfig()
        val context = MelvivexPhoneApplication.getContext()
        val deliveryInfo = DeliveryInfoManager.getInstance()
        val option = DeliveryOptionItem()
        option.setOptionType(1)
        option.setFeatureEnabled(config?.featurePDPDateDisplayEnabled == true)
        option.setTitle(context.getString(R.string.pdp_ship_msg))
        option.setShipText(getFreeShippingText(deliveryInfo))
        if (isShipAvailable()) {
            option.setAvailable(true)
            // When shipping is available, this item is selected if the inherited selected option
            // is 0 or 1, so 0 also lands on shipping.
            option.setSelected(
                setOf(1, 0).contains(getSelectedOption())
            )
            // The feature flag chooses the promise-based text from the delivery method. When the
            // flag is off, the plain delivery dates are used.
            val isNarvar = app.getAppUtils()?.getConfiguration()?.featureNarvarShipping == true
            val promiseText = if (isNarvar) {
                formatPromiseText(deliveryInfo)
            } else {
                formatDeliveryDates(deliveryInfo)
            }
            option.setDescription(promiseText)
        } else {
            option.setDescription(context.getString(R.string.not_available))
            option.setAvailable(false)
            option.setSelected(false)
        }
        return option
    }

    /**
     * Has the same header fields as buildShipOption, but is always unavailable and unselected
     * whatever isShipAvailable says. loadInitialOptions uses it.
     */
    private fun buildFallbackShipOption(): DeliveryOptionItem {
        val config = MelvivexPhoneApplication.getConfig()
        val context = MelvivexPhoneApplication.getContext()
        val deliveryInfo = DeliveryInfoManager.getInstance()
        val option = DeliveryOptionItem()
        option.setOptionType(1)
        option.setFeatureEnabled(config?.featurePDPDateDisplayEnabled == true)
        option.setTitle(context.getString(R.string.pdp_ship_msg))
        option.setShipText(getFreeShippingText(deliveryInfo))
        option.setDescription(context.getString(R.string.not_available))
        option.setAvailable(false)
        option.setSelected(false)
        return option
    }

    /**
     * Converts an availability store into the store-locator shape, mapping storeID to storeNum and
     * copying the name, quantities and flag. An address object is always attached. When
     * storeDetails is null, its postal code, city and state are left unset.
     */
    private fun toStoreLocatorStore(store: AvailabilityVO.Payload.Store): StoreLocatorVO.Payload.Store {
        val newStore = StoreLocatorVO().Payload().Store()
        newStore.storeNum = store.storeID
        newStore.storeName = store.storeName
        newStore.bossQty = store.bossQty
        newStore.bopusQty = store.bopusQty
        val address = newStore.Address()
        if (store.storeDetails != null) {
            address.postalCode = store.storeDetails.zipCode
            address.city = store.storeDetails.city
            address.state = store.storeDetails.state
        }
        newStore.address = address
        newStore.sephoraFlag = store.sephoraFlag
        return newStore
    }

    private fun getFreeShippingText(deliveryInfo: DeliveryInfoManager?): String? {
        val config = MelvivexPhoneApplication.getConfig()
        val context = MelvivexPhoneApplication.getContext()
        val app = MelvivexPhoneApplication.getInstance()
        val inStoreEnabled = InStoreHelper.getInstance().currentStore != null
        val deliveryInfoEnabled = config?.isFeatureDeliveryInfoEnabled() == true
        // Checks run in order, and the first match wins. Being in a store with delivery info
        // enabled beats the MVC signed-in text, which beats the zip-code text. Example: a
        // signed-in MVC user inside a store with delivery info on gets the in-store text. If
        // nothing matches, the result is null.
        when {
            inStoreEnabled && deliveryInfoEnabled -> {
                return context.getString(R.string.pdp_free_shipping_while_in_store)
            }
            config?.featureMVCFreeShippingEnabled == true && app.getAuthComponent().isSignedIn() && app.getPreferenceHelper().isMVC -> {
                return context.getString(R.string.bottom_sheet_mvc_free_shipping)
            }
            deliveryInfoEnabled && deliveryInfo != null && !TextUtils.isEmpty(deliveryInfo.zipCode) -> {
                return String.format(context.getString(R.string.pdp_free_standard_shipping), deliveryInfo.zipCode)
            }
            else -> return null
        }
    }

    private fun selectBossStore(bossStoreData: AvailabilityVO.Payload.Store) {
        // isBossStoreEligible already returns false for a null sku, and && short-circuits, so
        // sku!! is reached only when sku is set. Otherwise bossStore keeps the null that
        // refreshAvailability set.
        if (isBossStoreEligible(bossStoreData, sku) && sku!!.isBossEligible) {
            bossStore = bossStoreData
        }
    }

    /**
     * primaryStore is the selected store's entry. BOPUS at that store wins outright and clears
     * bossStore. If it only qualifies for BOSS, the preferred store may still supply BOPUS. If it
     * qualifies for neither, both fields stay null.
     */
    private fun selectBopusAndBossStores(
        primaryStore: AvailabilityVO.Payload.Store,
        preferredStore: AvailabilityVO.Payload.Store?,
        storeList: List<AvailabilityVO.Payload.Store>
    ) {
        if (isBopusStoreEligible(primaryStore, sku) && sku!!.isBopusEligible) {
            bopusStore = primaryStore
            bossStore = null
            return
        }
        if (isBossStoreEligible(primaryStore, sku) && sku!!.isBossEligible) {
            bossStore = primaryStore
            if (preferredStore != null &&
                isBopusStoreEligible(preferredStore, sku) &&
                sku!!.isBopusEligible
            ) {
                bopusStore = preferredStore
            }
        }
    }

    private fun isBopusStoreEligible(
        store: AvailabilityVO.Payload.Store,
        sku: ProductDetailVO.Payload.Product.SKU?
    ): Boolean {
        // Requires the store's BOPUS flag, a bopusQty above 0 and an eligible SKU. A quantity of 0
        // or a null SKU gives false.
        return store.storeBopusEligible && store.bopusQty > 0 && sku?.isBopusEligible == true
    }

    private fun isBossStoreEligible(
        store: AvailabilityVO.Payload.Store,
        sku: ProductDetailVO.Payload.Product.SKU?
    ): Boolean {
        return store.storeBossEligible && store.bossQty > 0 && sku?.isBossEligible == true
    }

    /**
     * Builds a BOPUS store from the selected store's identity and the quantities of the first
     * store entry in the SKU's storeInfo. If there is no selected store or no such entry,
     * bopusStore is left unchanged. It always finishes by rebuilding the options.
     */
    fun applyStoreFromSku() {
        setBusy(true)
        if (selectedStore != null) {
            val skuStoreInfo = sku?.storeInfo?.stores?.firstOrNull()
            if (skuStoreInfo != null) {
                val store = AvailabilityVO.Payload().Store()
                store.storeID = selectedStore!!.storeNum
                store.bopusQty = skuStoreInfo.bopusQty
                store.bossQty = skuStoreInfo.bossQty
                store.storeName = selectedStore!!.storeName
                // A selected store without an address produces a store with null storeDetails.
                store.storeDetails = selectedStore!!.address?.let { address ->
                    store.StoreDetails().apply {
                        zipCode = address.postalCode
                        state = address.state
                        city = address.city
                    }
                }
                bopusStore = store
            }
        }
        updateOptions()
    }

    /**
     * While deferUpdates is set, each call with an incomplete store only overwrites the pending
     * SKU, index and store, so only the latest request is kept.
     */
    override fun onSkuSelected(sku: ProductDetailVO.Payload.Product.SKU?, store: StoreLocatorVO.Payload.Store?, index: Int) {
        if (deferUpdates && (store?.storeNum.isNullOrEmpty() || store?.storeName.isNullOrEmpty() || store?.address?.postalCode.isNullOrEmpty())) {
            pendingSku = sku
            pendingIndex = index
            pendingStore = store
            return
        }
        // A store lacking a number, name or postal code is swapped for lastStore when the store
        // numbers match, ignoring case. Two null numbers also count as a match, so super may then
        // receive a null lastStore. Otherwise the selection is parked and later calls with an
        // incomplete store are deferred.
        if (store?.storeNum.isNullOrEmpty() || store?.storeName.isNullOrEmpty() || store?.address?.postalCode.isNullOrEmpty()) {
            if (lastStore?.storeNum.equals(store?.storeNum, true)) {
                super.onSkuSelected(sku, lastStore, index)
            } else {
                pendingSelection = true
                pendingSku = sku
                pendingIndex = index
                deferUpdates = true
            }
        } else {
            // A complete store ends any deferral and goes straight to super.
            deferUpdates = false
            pendingSelection = false
            super.onSkuSelected(sku, store, index)
        }
    }

    /**
     * Needs a selected store whose address has a postal code. Without one, it skips the network
     * and rebuilds options from the current fields.
     */
    fun checkSkuAvailability() {
        checkingAvailability = true
        if (selectedStore?.address != null &&
            !TextUtils.isEmpty(selectedStore!!.address.postalCode)
        ) {
            // A new scope is made on each call. Since no dispatcher is given, the launch runs on
            // Dispatchers.Default.
            val scope = CoroutineScope(Job())
            setRefreshing(true)
            scope.launch {
                // The postal code is non-empty here, so fetchAvailability searches by zip and
                // drops city and state. A missing radius config is sent as "" rather than being
                // removed. onlyStores is always sent as false.
                fetchAvailability(
                    selectedStore!!.address.postalCode,
                    sku?.skuCode ?: "",
                    MelvivexPhoneApplication.getConfig()?.storeRadius ?: "",
                    selectedStore!!.address.city,
                    selectedStore!!.address.state,
                    sku!!.isBossEligible,
                    false
                )
            }
        } else {
            updateOptions()
        }
    }

    /**
     * Clears both pickup stores first, so a reply that lacks the selected and preferred stores
     * yields no pickup store. Example: if only the preferred store is in the reply, just BOSS is
     * tried there. With no stores in the reply it returns before updateOptions.
     */
    fun refreshAvailability() {
        checkingAvailability = false
        bopusStore = null
        bossStore = null
        val stores = availability?.payload?.stores ?: return
        val foundStore = findStoreById(selectedStore?.storeNum, stores)
        val preferredStoreFound = findStoreById(preferredStore?.storeNum, stores)
        if (foundStore != null) {
            selectBopusAndBossStores(foundStore, preferredStoreFound, stores)
        } else if (preferredStoreFound != null) {
            selectBossStore(preferredStoreFound)
        }
        updateOptions()
    }

    fun updateOptions() {
        // When both the current SKU and the current store are set and isSkuStoreChanged reports a
        // difference, the selection is applied again instead of the list being rebuilt.
        if (getCurrentSku() != null && getCurrentStore() != null &&
            isSkuStoreChanged(getCurrentSku()!!, getCurrentStore()!!)
        ) {
            applySelection(getCurrentSku(), getCurrentStore(), getCurrentIndex())
        } else {
            if (clearOnRefresh) {
                setSelectedStore(null)
                setSelectedSku(null)
            }
            storeListFlow.value = emptyList()
            setShipAvailable(with(BottomSheetUtils) { sku!!.isOutOfStock() })
            setShipAvailableFlag(isShipAvailable())
            setBossSelected(false)
            setBopusSelected(false)
            val options = mutableListOf<DeliveryOptionItem>()
            // A pending update, or an in-store-only item that cannot ship, gets the placeholder
            // pickup entry plus the ship entry.
            if (isPendingUpdate() || (isInStoreOnly() && !isShipAvailable())) {
                options.add(buildShipOptionWithStore())
                options.add(buildShipOption())
            } else if (bopusStore != null && !TextUtils.isEmpty(bopusStore!!.storeID)) {
                // Pickup today at the selected store, at the preferred store, or elsewhere, with ship to store where it matches.
                if (bopusStore!!.storeID == selectedStore?.storeNum) {
                    setBossSelected(false)
                    setBopusSelected(true)
                    options.add(buildBopusOption())
                } else if (preferredStore != null && bopusStore!!.storeID == preferredStore!!.storeNum) {
                    setBopusSelected(true)
                    setBossSelected(bossStore != null && bossStore!!.storeID == selectedStore?.storeNum)
                    options.add(buildBopusOption())
                    if (bossStore != null && bossStore!!.storeID == selectedStore?.storeNum) {
                        setBossSelected(true)
                        options.add(buildBossOption())
                    }
                } else {
                    setBopusSelected(true)
                    if (bossStore != null && bossStore!!.storeID == selectedStore?.storeNum) {
                        setBossSelected(true)
                    } else if (bossStore != null && preferredStore != null && bossStore!!.storeID == preferredStore!!.storeNum) {
                        setBossSelected(true)
                    }
                    options.add(buildBopusOption())
                    if (bossStore != null && bossStore!!.storeID == selectedStore?.storeNum) {
                        options.add(buildBossOption())
                    } else if (bossStore != null && preferredStore != null && bossStore!!.storeID == preferredStore!!.storeNum) {
                        options.add(buildBossOption())
                    }
                }
                options.add(buildShipOption())
            } else if (bossStore != null) {
                setBossSelected(true)
                options.add(buildBossOption())
                options.add(buildShipOption())
            } else {
                setBopusSelected(false)
                options.add(buildShipOptionWithStore())
                options.add(buildShipOption())
            }
            storeListFlow.value = options
            setRefreshing(false)
        }
    }

    /**
     * Parent hooks are mapped onto this class's flows. Showing shipping and refreshing rebuild the
     * list, store choices trigger a lookup, and BOPUS-only uses the SKU's own store data.
     */
    override fun showShipping() = updateOptions()
    override fun showStoreChoices() = checkSkuAvailability()
    override fun showBopusOnly() = applyStoreFromSku()
    override fun refresh() = updateOptions()
    /**
     * Treated as eligible whenever the SKU or the store is null. Otherwise the result follows
     * isSkuStoreChanged, which can apply the SKU in default ship-only mode.
     */
    override fun isStoreEligible(sku: ProductDetailVO.Payload.Product.SKU?, store: StoreLocatorVO.Payload.Store?) =
        sku == null || store == null || isSkuStoreChanged(sku, store)

    protected fun isEligibleForFulfillment(): Boolean {
        // True if the product can ship or is BOPUS or BOSS eligible. A null product gives false.
        return getProduct()?.isAvailableForShip == true ||
               getProduct()?.isBopusEligible == true ||
               getProduct()?.isBossEligible == true
    }

    /**
     * Changes the ship text of type-1 items in place. It publishes a new list copy only when at
     * least one text changed, and leaves the flow alone otherwise.
     */
    fun refreshFreeShippingThreshold() {
        val newText = getFreeShippingText(DeliveryInfoManager.getInstance())
        val options: List<DeliveryOptionItem> = storeListFlow.value
        var anyChanged = false
        for (opt in options) {
            if (opt.type == 1 && opt.shipText != newText) {
                AppLogger.logDebug("FreeShip_PDP",
                    "refreshFreeShippingThreshold: updating ship option from '${opt.shipText}' to '$newText'")
                opt.shipText = newText
                anyChanged = true
            }
        }
        if (anyChanged) {
            storeListFlow.value = options.toList()
        }
    }

    fun setFulfillmentStore(store: AvailabilityVO.Payload.Store?, fulfillmentType: String?) {
        // A null type or store does nothing. "BOPUS" and "BOSS" store the pickup store and set the
        // fulfillment type to 2 or 3. Any other string sets neither, yet still rebuilds the list
        // ordering through updateSelectedOption.
        if (fulfillmentType == null || store == null) return
        when (fulfillmentType) {
            "BOPUS" -> {
                bopusStore = store
                setFulfillmentType(2)
            }
            "BOSS" -> {
                bossStore = store
                setFulfillmentType(3)
            }
        }
        updateSelectedOption(fulfillmentType)
    }

    /**
     * In default ship-only mode, it applies the SKU and reports no change. Missing current SKU,
     * store address or selected store counts as changed. Example: the same skuCode with postal
     * codes "10001" and "10002" returns true.
     */
    fun isSkuStoreChanged(
        sku: ProductDetailVO.Payload.Product.SKU,
        preferredStore: StoreLocatorVO.Payload.Store
    ): Boolean {
        if (isDefaultShipOnly()) {
            applySku(sku)
            return false
        }
        val currentSku = this.sku
        if (currentSku == null || preferredStore.address == null || selectedStore == null || selectedStore!!.address == null) {
            return true
        }
        val isIdentical = currentSku.skuCode == sku.skuCode &&
                preferredStore.address.postalCode == selectedStore!!.address.postalCode
        return !isIdentical
    }

    /**
     * Keeps the last item of each type from the current list. It rebuilds the list in the order
     * BOPUS, BOSS, ship and drops items of any other type. selectionFlow is set to true when a
     * kept item is selected and is never set to false here.
     */
    fun updateSelectedOption(fulfillmentType: String?) {
        val updatedOptions = mutableListOf<DeliveryOptionItem>()
        var shipOption: DeliveryOptionItem? = null
        var bopusOption: DeliveryOptionItem? = null
        var bossOption: DeliveryOptionItem? = null
        val currentOptions = storeListFlow.value
        for (opt in currentOptions) {
            when (opt.type) {
                1 -> shipOption = opt
                2 -> bopusOption = opt
                3 -> bossOption = opt
            }
        }
        // The chosen pickup option replaces the other pickup option.
        when (fulfillmentType) {
            "BOPUS" -> {
                bopusOption = buildBopusOption()
                bopusOption.isSelected = true
                shipOption?.isSelected = false
                bossOption = null
            }
            "BOSS" -> {
                bopusOption?.isSelected()
                bopusOption = null
                bossOption = buildBossOption()
                bossOption.isSelected = true
                shipOption?.isSelected = false
            }
        }
        bopusOption?.let { updatedOptions.add(it) }
        bossOption?.let { updatedOptions.add(it) }
        shipOption?.let { updatedOptions.add(it) }
        storeListFlow.value = updatedOptions
        if (updatedOptions.isEmpty()) return
        for (option in updatedOptions) {
            if (option.isSelected()) {
                selectionFlow.value = true
                return
            }
        }
    }

    /**
     * Shows the placeholder pickup entry and an unavailable ship entry before any availability
     * lookup has filled bopusStore or bossStore.
     */
    fun loadInitialOptions() {
        val options = mutableListOf<DeliveryOptionItem>()
        options.add(buildShipOptionWithStore())
        options.add(buildFallbackShipOption())
        storeListFlow.value = options
    }
}
