/*
 * Loads order history page by page from PurchaseHistoryRepository and exposes it to Compose as a
 * state list of PurchaseInfo. The page to request, whether more pages exist and the loading state
 * sit in three state flows. fetchPurchaseHistory reads these flows to decide whether to fetch,
 * then updates them from the repository callbacks. The first fetch starts in init; each full page
 * that arrives advances the page counter, so the next call requests the following page.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.PurchaseInfo
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.OrderHistoryInfoResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.model.repository.PurchaseHistoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PurchaseHistoryContentViewModel (
    private val repository: PurchaseHistoryRepository
): ViewModel() {

    /**
     * Observable list for Compose; it is replaced on a first-page success and appended to on later
     * pages.
     */
    private val _orders = mutableStateListOf<PurchaseInfo>()
    val orders get() = _orders

    enum class PHListState {
        IDLE,
        LOADING,
        PAGINATING,
        ERROR,
        PAGINATION_EXHAUST
    }

    private val _listStateFlow = MutableStateFlow(PHListState.IDLE)
    val listState: StateFlow<PHListState>  = _listStateFlow

    /**
     * Next page to request; it starts at 1 and only grows after a full page arrives.
     */
    private val _pageFlow = MutableStateFlow(1)
    val page: StateFlow<Int>  = _pageFlow

    /**
     * True only while the last page held exactly 15 orders, taken as the sign that another page
     * may follow.
     */
    private val _hasMoreFlow = MutableStateFlow(false)
    val hasMore: StateFlow<Boolean> = _hasMoreFlow

    private val _errorMessage =
        mutableStateOf("Unable to retrieve your orders. Try again later.")
    val errorMessage get() = _errorMessage

    init {
        fetchPurchaseHistory()
    }

    /**
     * Maps each response entry to a PurchaseInfo, turning a null date, total or status into an
     * empty string; a null list yields an empty result.
     */
    private fun toPurchaseInfos(response: List<OrderHistoryInfoResponse>?): ArrayList<PurchaseInfo> {
        val purchaseInfoList = ArrayList<PurchaseInfo>()
        response?.forEach {
            purchaseInfoList.add(
                PurchaseInfo(
                date = it.submittedDate ?: "",
                total    = it.orderTotal ?: "",
                orderNumber       = it.orderId,
                orderState        =it.status ?: "" )
            )
        }
        return purchaseInfoList
    }

    fun fetchPurchaseHistory() {
        // load the first page, or a further page when more orders are available
        // and the list is idle
        viewModelScope.launch(Dispatchers.Main) {
            // Page 1 fetches unless it is already loading. Later pages are fetched only when more
            // exist and no load is running, so repeated triggers do not load the same page twice.
            if((page.value == 1 && listState.value != PHListState.LOADING) ||
                (page.value != 1 && hasMore.value && (listState.value == PHListState.IDLE ||
                        listState.value == PHListState.ERROR))) {
                // Page 1 shows LOADING and later pages PAGINATING, which the guard above checks to
                // block overlapping requests.
                _listStateFlow.value = if (page.value == 1)
                    PHListState.LOADING else PHListState.PAGINATING
                repository.getPurchaseHistories(
                    pageNumber = page.value,
                    onLoading = {},
                    onSuccess = {
                        if(!it?.orderHistoryInfo.isNullOrEmpty()) {
                            // For example, 15 orders on page 2 set hasMore and move the page to 3,
                            // while 9 orders clear hasMore and leave the page at 2.
                            _hasMoreFlow.value = it.orderHistoryInfo?.size == 15
                            if (page.value == 1) {
                                orders.clear()
                                orders.addAll(toPurchaseInfos(it.orderHistoryInfo))

                            } else {
                                orders.addAll(toPurchaseInfos(it.orderHistoryInfo))
                            }
                            _listStateFlow.value = PHListState.IDLE
                            if (hasMore.value) _pageFlow.value += 1
                        } else {
                            // A null or empty result means no orders on page 1 and the end of the
                            // list on later pages.
                            _listStateFlow.value = if (page.value == 1) PHListState.ERROR
                                                    else PHListState.PAGINATION_EXHAUST
                        }
                    },
                    onError  = {
                        _listStateFlow.value = PHListState.ERROR
                        errorMessage.value = it.message ?:
                                "Unable to retrieve your orders. Try again later."
                    }
                )
            }
        }

    }
    /**
     * Puts the page, list state and more flag back to their starting values before the view model
     * is released.
     */
    override fun onCleared() {
        _pageFlow.value = 1
        _listStateFlow.value = PHListState.IDLE
        _hasMoreFlow.value = false
        super.onCleared()
    }

    companion object
}
