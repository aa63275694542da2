/*
 * Holds the state for a purchase-history section. It fetches the first page of orders, keeps at
 * most two of them as display items, then fills each kept order's item statuses from a separate
 * detail request per order. Loading, empty, error and status-code values are exposed as read-only
 * state flows backed by private mutable ones. Detail responses only patch orders already in the
 * list, so fetchPurchases sets the list before any detail request starts.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.PHSItemStatus
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.PurchaseInfo
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseDetailsRequest
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseHistoryResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.model.repository.PurchaseHistoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PurchaseHistorySectionViewModel(private val repository: PurchaseHistoryRepository) : ViewModel() {

    private val purchasesState = MutableStateFlow<List<PurchaseInfo>>(emptyList())
    val purchasesFlow = purchasesState.asStateFlow()

    private val loadingState = MutableStateFlow(false)
    val loadingFlow = loadingState.asStateFlow()

    private val emptyState = MutableStateFlow(false)
    val emptyFlow = emptyState.asStateFlow()

    private val errorState = MutableStateFlow(false)
    val errorFlow = errorState.asStateFlow()

    private val errorMessageState = MutableStateFlow("")
    private val errorMessageFlow = errorMessageState.asStateFlow()

    private val statusCodeState = MutableStateFlow("")
    val statusCodeFlow = statusCodeState.asStateFlow()

    fun reset() {
        statusCodeState.value = ""
        // Calling onCleared here only runs its flag resets, so purchases, loading and the error
        // message keep their current values.
        onCleared()
    }

    fun fetchPurchases() {
        viewModelScope.launch {
            repository.getPurchaseHistories(
                pageNumber = 1,
                { loadingState.value = it },
                { response ->
                    if (response == null) return@getPurchaseHistories
                    // Reached only for a non-null response; a null one leaves purchases and the
                    // empty flag as they were.
                    updatePurchases(response)
                    // Details are requested for every returned order, e.g. five orders give five
                    // requests, but only the first two are listed, so the other three updates
                    // match nothing.
                    response.orderHistoryInfo?.forEach {
                        loadPurchaseDetails(it.orderId)
                    }
                },
                {
                    errorState.value = true
                    // The fallback text is used when the error carries no message.
                    errorMessageState.value = it.message ?: "Unable to retrieve your orders. Try again later."
                    statusCodeState.value = it.httpCode
                }
            )
        }
    }

    private fun updatePurchases(response: PurchaseHistoryResponse) {
        val orders = response.orderHistoryInfo ?: emptyList()
        // A null order list counts as empty, and the flag reflects all orders, not just the two
        // kept.
        emptyState.value = orders.isEmpty()
        // Limit to maximum 2 orders
        val purchaseInfo = orders.take(2).map {
            // Each order starts with no item statuses until its detail response arrives.
            val dataItems = emptyList<PHSItemStatus>()
            val orderStatus = it.status
            PurchaseInfo(
                date = it.submittedDate ?: "",
                total = it.orderTotal ?: "",
                orderNumber = it.orderId,
                orderState = orderStatus ?: "",
                itemStatusUIDataList = dataItems
            )
        }
        purchasesState.value = purchaseInfo
    }

    private fun loadPurchaseDetails(orderId: String) {
        // The start and failure callbacks do nothing, so a failed detail request leaves that
        // order's item list empty.
        viewModelScope.launch(Dispatchers.IO) {
            val request = PurchaseDetailsRequest(orderId)
            repository.getPurchaseDetails(
                request,
                {},
                {
                    updateItemStatuses(orderId, PurchaseHistoryMapper.toPhsItemStatuses(it))
                },
                {}
            )
        }
    }

    private fun updateItemStatuses(orderId: String, itemStatusList: List<PHSItemStatus>) {
        // update retries the map on conflict, so concurrent detail responses on the IO dispatcher
        // don't overwrite each other's changes.
        purchasesState.update { purchases ->
            purchases.map {
                // Matching is by order number, so two entries with the same number would both be
                // replaced.
                if (it.orderNumber == orderId) it.copy(itemStatusUIDataList = itemStatusList) else it
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only the empty and error flags are reset here.
        emptyState.value = false
        errorState.value = false
    }

}
