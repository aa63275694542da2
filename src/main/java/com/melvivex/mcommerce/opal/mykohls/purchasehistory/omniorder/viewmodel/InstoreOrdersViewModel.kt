/*
 * Backs the in-store order screens with a cached paged order list, the online/in-store toggle
 * state and one order combined with its receipt load result. The selected order arrives under
 * INSTORE_ORDER_KEY in the SavedStateHandle as a URI-encoded JSON string, the form encodeOrder
 * produces. Init decodes that string and then asks the repository for the receipt by its id.
 * orderWithReceipt pairs the decoded order with the repository's uiState, so it reports Error
 * whenever no order was decoded. The checkout message flag is read from, and written back to, the
 * app's preference helper.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel

import android.net.Uri

import analytics.OrderHistoryErrorTracker

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model.Order
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.repository.InstorePurchaseHistoryRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class InstoreOrdersViewModel(
    private val repository: InstorePurchaseHistoryRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * This must be assigned before hideBottomNavBar or showBottomNavBar runs, or reading the
     * uninitialised lateinit property throws.
     */
    lateinit var onBottomNavBarVisibilityChanged: (Boolean) -> Unit

    /**
     * The list starts on online orders, and only toggleOnlineInstoreOrder changes this value.
     */
    private val onlineSelectionFlow = MutableStateFlow(true)
    val onlineSelection: StateFlow<Boolean> = onlineSelectionFlow.asStateFlow()

    private var orderFlow = MutableStateFlow<Order?>(null)
    private val orderStateFlow = orderFlow.asStateFlow()

    /**
     * This is Compose state, so the UI recomposes when dismissCheckoutMessage clears it. Init
     * replaces the true default with the stored preference.
     */
    var shouldShowCheckoutMessage by mutableStateOf(true)
        private set

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a new collector reuses them instead of
     * starting a fresh load.
     */
    val pagedOrders: Flow<PagingData<Order>> = (repository.createPager().flow as Flow<PagingData<Order>>)
        .cachedIn(viewModelScope)

    /**
     * The flow stays shared for 5 seconds after the last collector leaves, so a brief gap in
     * collection does not restart the upstream. Loading is reported until the repository emits.
     */
    private val instoreOrders = repository
        .uiState
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(
                stopTimeoutMillis = 5_000
            ), LoadResult.Loading
        )

    /**
     * A missing order takes precedence over the receipt state: a null order yields Error even if
     * the receipt loaded. Otherwise Success carries Pair(order, receipt data), and Error copies
     * the repository's message.
     */
    private val orderWithReceiptState =
        combine(orderStateFlow, instoreOrders) { order, loadResult ->
            when {
                order == null -> LoadResult.Error("Order not found")
                loadResult is LoadResult.Success -> LoadResult.Success(Pair(order, loadResult.data))
                loadResult is LoadResult.Error -> LoadResult.Error(loadResult.message)
                else -> LoadResult.Loading
            }
        }.stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(
                stopTimeoutMillis = 5_000
            ),
            LoadResult.Loading
        )

    val orderWithReceipt: StateFlow<LoadResult>
        get() = orderWithReceiptState


    companion object {
        const val INSTORE_ORDER_KEY = "INSTORE_ORDER"
    }

    /**
     * The saved order is decoded synchronously before the coroutine reads orderFlow. A null order
     * or an empty receipt id skips the fetch.
     */
    init {
        shouldShowCheckoutMessage =
            MelvivexPhoneApplication.getInstance().preferenceHelper.shouldShowInstoreCheckoutMessage
        loadOrderFromSavedState()
        viewModelScope.launch(Dispatchers.IO) {
            val receiptId = orderFlow.value?.receiptId.orEmpty()
            if (receiptId.isNotEmpty()) {
                repository.fetchInStoreReceipt(receiptId)
            }
        }
    }

    fun loadOrderFromSavedState() {
        try {
            // A missing key or an empty string leaves orderFlow null. A decoding failure is caught
            // and logged, and it also leaves orderFlow null.
            val orderJson = savedStateHandle.get<String>(INSTORE_ORDER_KEY).orEmpty()
            if (orderJson.isNotEmpty()) {
                // This undoes the Uri.encode applied in encodeOrder.
                val decodedUrl = Uri.decode(orderJson)
                orderFlow.value = Json.decodeFromString(Order.serializer(), decodedUrl)
            }
        } catch (ex: Exception) {
            AppLogger.logDebug("InstoreOrdersViewModel", "Decoding order from Json fails: ${ex.message}")
        }
    }

    fun dismissCheckoutMessage() {
        shouldShowCheckoutMessage = false
        // Persisting the flag keeps the message hidden for later instances, because init reads it
        // back.
        MelvivexPhoneApplication.getInstance().preferenceHelper.shouldShowInstoreCheckoutMessage =
            shouldShowCheckoutMessage
    }

    fun hideBottomNavBar() {
        // The callback always runs on the main dispatcher, whatever thread the caller is on.
        viewModelScope.launch(Dispatchers.Main) {
            onBottomNavBarVisibilityChanged(false)
        }
    }

    fun showBottomNavBar() {
        viewModelScope.launch(Dispatchers.Main) {
            onBottomNavBarVisibilityChanged(true)
        }
    }

    fun refreshOrders() {
        repository.invalidatePagingSource()
    }

    /**
     * This produces the string that loadOrderFromSavedState decodes. On a serialization failure it
     * returns an empty string, which the decoder treats as no order.
     */
    fun encodeOrder(order: Order): String {
        return try {
            val encodeToString =
                Uri.encode(Json.encodeToString(Order.serializer(), order))
            encodeToString
        } catch (ex: Exception) {
            AppLogger.logDebug("InstoreOrdersViewModel", "Encoding order to Json fails: ${ex.message}")
            ""
        }
    }

    /**
     * The selection updates synchronously, and the screen name is then reported off the main
     * thread. True maps to the online name and false to the in-store name.
     */
    fun toggleOnlineInstoreOrder(newValue: Boolean) {
        onlineSelectionFlow.value = newValue
        val screenName =
            if (newValue) ScreenNames.OMNI_ORDER_HISTORY_SELECT_ONLINE else ScreenNames.OMNI_ORDER_HISTORY_SELECT_INSTORE
        viewModelScope.launch(Dispatchers.IO) {
            OrderHistoryErrorTracker.reportError(screenName )
        }
    }
}
