/*
 * Exposes a cached paged list of online orders and fetches purchase details for each order,
 * tracking loading state per order id and one shared latest error message. processOrders drops
 * orders whose ids were already requested, sorts the rest newest first and records their ids. It
 * then hands them to fetchDetailsForOrders, which starts one coroutine per order through
 * fetchPurchaseDetails. Every state change copies the current map and assigns the copy, so each
 * StateFlow emits a new value rather than a mutated one.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.OrderHistoryInfoResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseDetailsRequest
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseDetailsResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.model.repository.IPurchaseHistoryRepository
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.repository.OnlinePurchaseHistoryRepository

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * ViewModel for online orders
 */
class OnlineOrdersViewModel(
    private val onlinePurchaseHistoryRepository: OnlinePurchaseHistoryRepository,
    private val purchaseHistoryRepository: IPurchaseHistoryRepository,
) : ViewModel() {

    private val selectedOrderId = MutableStateFlow<String?>(null)
    private val selectedOrderIdFlow: StateFlow<String?> = selectedOrderId.asStateFlow()

    private val purchaseDetails =
        MutableStateFlow<Map<String, PurchaseDetailsResponse>>(emptyMap())
    val purchaseDetailsFlow: StateFlow<Map<String, PurchaseDetailsResponse>> = purchaseDetails.asStateFlow()

    private val loadingStates = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    private val loadingStatesFlow: StateFlow<Map<String, Boolean>> = loadingStates.asStateFlow()

    private val errorMessage = MutableStateFlow<String?>(null)
    private val errorMessageFlow: StateFlow<String?> = errorMessage.asStateFlow()


    /**
     * A plain set, not a flow. Ids are added before their requests start and are never removed, so
     * processOrders never requests an id twice, even after an error. Calling fetchPurchaseDetails
     * directly bypasses this set.
     */
    private val fetchedOrderIds = mutableSetOf<String>()

    /**
     * cachedIn keeps loaded pages in viewModelScope, so collectors share them for the ViewModel's
     * lifetime instead of reloading.
     */
    val pagedOrders =
        onlinePurchaseHistoryRepository.createPager().flow.cachedIn(viewModelScope)

    init {
        observeOrders()
    }

    private fun observeOrders() {
        viewModelScope.launch {
            pagedOrders.collectLatest { }
        }
    }

    fun fetchPurchaseDetails(orderId: String) {
        viewModelScope.launch {
            val request = PurchaseDetailsRequest(orderId)
            // Marks the order as loading and clears the shared error before the repository call,
            // so any new request hides an earlier failure from another order.
            val updatedLoading = loadingStates.value.toMutableMap()
            updatedLoading[orderId] = true
            loadingStates.value = updatedLoading
            errorMessage.value = null

            // onSuccess replaces any earlier details stored under the same orderId. onError keeps
            // only the newest message, falling back to text naming the order when the error has
            // none. Both callbacks reset this order's loading flag to false.
            purchaseHistoryRepository.getPurchaseDetails(
                purchaseDetailsRequest = request,
                onLoading = { isLoading ->
                    val currentLoading = loadingStates.value.toMutableMap()
                    currentLoading[orderId] = isLoading
                    loadingStates.value = currentLoading
                },
                onSuccess = { details ->
                    val currentDetails = purchaseDetails.value.toMutableMap()
                    currentDetails[orderId] = details
                    purchaseDetails.value = currentDetails

                    val currentLoading = loadingStates.value.toMutableMap()
                    currentLoading[orderId] = false
                    loadingStates.value = currentLoading
                },
                onError = { error ->
                    errorMessage.value = error.message
                        ?: "Failed to load purchase details for order $orderId"
                    val currentLoading = loadingStates.value.toMutableMap()
                    currentLoading[orderId] = false
                    loadingStates.value = currentLoading
                }
            )
        }
    }

    fun fetchDetailsForOrders(orders: List<OrderHistoryInfoResponse>) {
        orders.forEach { order ->
            if (order.orderId.isNotEmpty()) {
                // Orders with an empty id are skipped and get no loading entry.
                fetchPurchaseDetails(order.orderId)
            }
        }
    }

    fun processOrders(orders: List<OrderHistoryInfoResponse>) {
        // Sort by date (newest first) for API calls
        val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.US)

        // Example: given orders A (new), B (already in fetchedOrderIds) and one with an empty id,
        // only A remains.
        val newOrders = orders.filter { order ->
            order.orderId.isNotEmpty() && !fetchedOrderIds.contains(order.orderId)
        }.sortedWith(OrderDateComparator(dateFormat))

        if (newOrders.isNotEmpty()) {
            // Ids are recorded before the fetches launch, so a repeated call with the same list
            // while requests are pending starts no duplicates.
            newOrders.forEach { order -> fetchedOrderIds.add(order.orderId) }
            fetchDetailsForOrders(newOrders)
        }
    }

    private class OrderDateComparator(private val dateFormat: SimpleDateFormat) :
        Comparator<OrderHistoryInfoResponse> {
        override fun compare(o1: OrderHistoryInfoResponse, o2: OrderHistoryInfoResponse): Int {
            val date1 = parseDate(o1.submittedDate)
            val date2 = parseDate(o2.submittedDate)
            // The arguments are reversed, so a later submittedDate sorts before an earlier one.
            return compareValues(date2, date1) // Newest first
        }

        private fun parseDate(dateString: String?): Date {
            return try {
                // A null date or one that fails to parse with the "MMM dd, yyyy" pattern becomes
                // the epoch, so such orders sort last.
                dateString?.let { dateFormat.parse(it) } ?: Date(0) // Fallback for invalid/null dates
            } catch (e: Exception) {
                Date(0) // Fallback for invalid/null dates
            }
        }
    }
}
