/*
 * Holds the store-locator screen's state as flows the UI observes, and loads stores near a
 * location or postal code through the repository. Each load flags the store saved in preferences
 * and, unless the search used the current location, moves it to the front; the first store then
 * becomes the selected store. Free-text searches go to a geocoding request whose results are
 * narrowed to US addresses and offered as suggestions. Past searched addresses are read from and
 * written to a local helper on the IO dispatcher. The private useMyCurrentLocation flag carries
 * the ordering choice from loadStores to highlightUserStore.
 */
package com.melvivex.mcommerce.opal.mystore.viewmodel

import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.StoreUtils
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.helper.db.custom.DBSearchPlacesHelper
import com.melvivex.mcommerce.opal.mystore.data.GeoCodeResponse
import com.melvivex.mcommerce.opal.mystore.model.repository.MyStoreLocatorRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Locale

class MyStoreLocatorViewModel(
    private val repository: MyStoreLocatorRepository
) : ViewModel() {

    private val _storeList = MutableStateFlow<List<StoreLocatorVO.Payload.Store>>(emptyList())
    val storeListState = _storeList

    /**
     * Stays empty until a load finds the saved store among its results or selectStore is called.
     */
    private val _selectedStoreNum = MutableStateFlow("")
    val selectedStoreNumState = _selectedStoreNum

    /**
     * Null means no outcome yet; true after an error or an empty store list; false after a
     * non-empty load or a successful geocode.
     */
    private val _failure = MutableStateFlow<Boolean?>(null)
    val failureState = _failure

    private val _isSearching = MutableStateFlow(false)
    val isSearchingState = _isSearching

    private val _pendingAddress = MutableStateFlow<Address?>(null)
    val pendingAddressState: StateFlow<Address?> = _pendingAddress

    private val _selectedAddress = MutableStateFlow<Address?>(null)
    val selectedAddressState: StateFlow<Address?> = _selectedAddress

    private val _geoCodeAddresses = MutableStateFlow<List<Address>>(emptyList())
    val geoCodeAddressesState = _geoCodeAddresses

    private val _expanded = MutableStateFlow(false)
    val expandedState = _expanded

    private val searchPlacesHelper by lazy { DBSearchPlacesHelper() }

    private val _searchHistoryAddresses = MutableStateFlow<List<Address>>(emptyList())
    val searchHistoryAddressesState = _searchHistoryAddresses

    private val _selectedStore = MutableStateFlow<StoreLocatorVO.Payload.Store?>(null)
    val selectedStoreState = _selectedStore

    private val _filters = MutableStateFlow<Set<FilterType>>(emptySet())
    val filtersFlow = _filters.asStateFlow()

    /**
     * Has no public flow; it is written by loadStores and setUseMyCurrentLocation and read only by
     * highlightUserStore.
     */
    private val useMyCurrentLocation = MutableStateFlow(false)

    /**
     * Runs on the IO dispatcher because the helper reads local storage, and replaces the whole
     * history list with what it returns.
     */
    fun loadSearchHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            _searchHistoryAddresses.value = searchPlacesHelper.all
        }
    }

    /**
     * With no location, the coordinates of the store held by StoreUtils are used instead; if both
     * are missing, empty strings are sent.
     */
    fun searchNearby(location: Location?, useMyCurrentLocation: Boolean) {
        val latitude = (location?.latitude ?: StoreUtils.getInstance().selectedStore?.address?.location?.latitude)?.toString() ?: ""
        val longitude = (location?.longitude ?: StoreUtils.getInstance().selectedStore?.address?.location?.longitude)?.toString() ?: ""

        loadStores(latitude, longitude, useMyCurrentLocation)
    }

    /**
     * A non-empty postal code takes the place of latitude and longitude in the request. The radius
     * comes from the app config and falls back to "50" when the config or its value is missing.
     */
    fun loadStores(latitude: String, longitude: String, useMyCurrentLocation: Boolean = false, postalCode: String = "") {
        this.useMyCurrentLocation.value = useMyCurrentLocation
        val params = HashMap<String, String>()
        if (postalCode.isNotEmpty() && postalCode.isNotEmpty()) {
            params["postalCode"] = postalCode
        } else {
            params["latitude"] = latitude
            params["longitude"] = longitude
        }
        params["radius"] =
            MelvivexPhoneApplication.getInstance().appUtils?.config?.storeRadius ?: "50"

        viewModelScope.launch {
            // The callbacks are passed in order: loading toggles the searching flag, then success,
            // then failure.
            repository.getStores(onLoading = { _isSearching.value = it }, {
                val response = it?.payload?.stores
                var stores = response?.toMutableList() ?: mutableListOf()
                val savedUserStore = MelvivexPhoneApplication.getInstance().preferenceHelper.userStore
                // Example: results [A, B, C, S] with S saved. After a postal-code search the list
                // becomes [S, A, B, C] and S is selected. After a current-location search it stays
                // [A, B, C, S] with S flagged, and A is selected.
                savedUserStore?.let {
                    val savedStoreIndex =
                        stores.indexOfFirst { store -> store.storeNum == it.storeNum }
                    if (savedStoreIndex != -1) {
                        stores[savedStoreIndex].selected = true
                        if (!useMyCurrentLocation) {
                            val storeAtIndex = stores[savedStoreIndex]
                            stores.removeAt(savedStoreIndex)
                            stores.add(0, storeAtIndex)
                        }
                        _selectedStoreNum.value = it.storeNum
                    }
                }
                // An empty result is reported as a failure even though the request succeeded.
                _failure.value = stores.isEmpty()
                _storeList.value = stores
                // Becomes null when no stores came back.
                _selectedStore.value = stores.firstOrNull()
            }, {
                _failure.value = true
            }, params)
        }
    }

    /**
     * Re-applies the saved-store flag and ordering to the list already loaded, without a new
     * request; the flags change on the same store objects the current list holds.
     */
    fun highlightUserStore() {
        val stores = _storeList.value.toMutableList()
        // Only the saved store stays flagged: a store picked earlier loses its flag.
        stores.forEach { store -> store.selected = false }

        val savedUserStore = MelvivexPhoneApplication.getInstance().preferenceHelper.userStore
        savedUserStore?.let {
            val savedStoreIndex =
                stores.indexOfFirst { store -> store.storeNum == it.storeNum }
            if (savedStoreIndex != -1) {
                stores[savedStoreIndex].selected = true
                // Follows the current-location choice of the last load, or of
                // setUseMyCurrentLocation if it was called after that load.
                if (!useMyCurrentLocation.value) {
                    val storeAtIndex = stores[savedStoreIndex]
                    stores.removeAt(savedStoreIndex)
                    stores.add(0, storeAtIndex)
                }
            }
        }

        _storeList.value = stores
    }

    fun saveSearchAddress(address: Address) {
        viewModelScope.launch (Dispatchers.IO){
            searchPlacesHelper.insert(address)
        }
    }

    /**
     * The filter set holds each type at most once, so adding a present type or removing an absent
     * one leaves it unchanged.
     */
    fun setFilterChecked(filterType: FilterType, isChecked: Boolean) {
        if (isChecked) {
            _filters.value = _filters.value + filterType
        } else {
            _filters.value = _filters.value - filterType
        }
    }

    fun setSelectedStore(store: StoreLocatorVO.Payload.Store?) {
        _selectedStore.value = store
    }

    fun setSelectedAddress(address: Address?) {
        _selectedAddress.value = address
    }

    fun setFailure(isFailure: Boolean?) {
        _failure.value = isFailure
    }

    fun setExpanded(isExpanded: Boolean) {
        _expanded.value = isExpanded
    }

    fun setUseMyCurrentLocation(value: Boolean) {
        useMyCurrentLocation.value = value
    }

    /**
     * A null value is treated as not searching.
     */
    fun setSearching(isSearching: Boolean?) {
        _isSearching.value = isSearching == true
    }

    // Set when the user cancels the dialog that leads to the location permission settings.
    private val _permissionSettingsCancelled = MutableStateFlow(false)
    val permissionSettingsCancelledState = _permissionSettingsCancelled

    fun setPermissionSettingsCancelled(cancelled: Boolean) {
        _permissionSettingsCancelled.value = cancelled
    }

    /**
     * Persists the store as the user's store but leaves the selected flags in the list unchanged;
     * highlightUserStore applies them.
     */
    fun selectStore(
        store: StoreLocatorVO.Payload.Store
    ) {
        MelvivexPhoneApplication.getInstance().preferenceHelper.saveUserStore(store)
        _selectedStoreNum.value = store.storeNum
    }

    fun clearGeoCodeAddresses() {
        _geoCodeAddresses.value = emptyList()
    }

    /**
     * The history list is emptied and the dropdown collapsed only after the stored entries are
     * deleted.
     */
    fun clearSearchHistory() {
        viewModelScope.launch(Dispatchers.IO)  {
            searchPlacesHelper.deleteAll()
            _searchHistoryAddresses.value = emptyList()
            _expanded.value = false
        }
    }

    /**
     * A null response, or one whose results are all dropped, gives an empty list.
     */
    fun convertToAddresses(geoCodeResponse: GeoCodeResponse?): List<Address> {
        val unwantedTypes = setOf("point_of_interest", "establishment", "route")
        val addresses = mutableListOf<Address>()


        // Keeps only results whose formatted address ends with a comma, optional spaces and "USA".
        // For example, "Springfield, IL 62701, USA" passes and "Toronto, ON, Canada" does not.
        val filteredResults = geoCodeResponse?.results?.filter { result ->
            result.formattedAddress.matches(Regex(".*,\\s*USA$"))
        }

        filteredResults?.forEach { result ->
            val addressComponents = result.addressComponents
            if (addressComponents.isNotEmpty()) {
                val address = Address(Locale.US)
                var containsUnwantedType = false

                // Only each component's first type is checked. A street-level or place match drops
                // the whole result, so only broader areas such as cities or ZIP codes remain.
                if (addressComponents.any { component ->
                        component.types.isNotEmpty() && unwantedTypes.contains(component.types.first())
                    }) {
                    containsUnwantedType = true
                }

                addressComponents.forEach { component ->
                    if (component.types.isNotEmpty()) when (component.types.first()) {
                        "postal_code" -> {
                            address.postalCode = component.longName
                        }

                        "country" -> {
                            // The match ignores case; any other country drops the result.
                            if (component.longName.contains("United States", true)) {
                                address.countryName = component.longName
                            } else {
                                containsUnwantedType = true
                            }
                        }

                        "administrative_area_level_1" -> {
                            address.adminArea = component.longName
                        }

                        "locality" -> {
                            address.locality = component.longName
                        }

                        else -> {}
                    }
                }
                // Coordinates and the full formatted text are set even on results that are later
                // dropped, since the drop is decided only below.
                address.latitude = result.geometry.location.lat
                address.longitude = result.geometry.location.lng
                address.featureName = result.formattedAddress

                if (!containsUnwantedType) {
                    addresses.add(address)
                }
            }
        }

        return addresses
    }

    fun geocodeAddress(address: String) {
        val parameters = HashMap<String, String>()
        val context = MelvivexPhoneApplication.getInstance()
        // The key is read from the manifest meta-data; a missing entry or any error while reading
        // it gives an empty string.
        val geoCodingApiKey = try {
            val applicationInfo = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            applicationInfo.metaData?.getString("GEOCODING_KEY") ?: ""
        } catch (_: Throwable) {
            ""
        }
        // The input is trimmed and lowercased, with the country appended; for example "  Austin TX
        // " becomes "austin tx,United States".
        parameters["address"] = "${address.trim().lowercase()},United States"
        parameters["key"] = geoCodingApiKey
        parameters["sensor"] = "false"
        // Old suggestions are cleared before the request, so stale ones don't show while it runs.
        _geoCodeAddresses.value = emptyList()
        viewModelScope.launch {
            repository.getGeoCode(onLoading = {
            }, {
                _geoCodeAddresses.value = convertToAddresses(it)
                // The suggestion dropdown opens only if at least one address survived the
                // filtering.
                _expanded.value = !_geoCodeAddresses.value.isEmpty()
                _failure.value = false
            }, {
                _failure.value = true
            }, parameters)
        }
    }
}
