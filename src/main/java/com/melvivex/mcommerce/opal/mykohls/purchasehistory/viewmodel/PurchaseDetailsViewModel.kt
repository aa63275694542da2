package com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.msp.MspUrls
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CancelPurchaseRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.ICheckoutRepository
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.OrderSummaryUIData
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.PaymentSummaryUIData
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.ShipmentDetailsUIData
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseDetailsRequest
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.model.repository.IPurchaseHistoryRepository
import java.util.Timer
import kotlinx.coroutines.launch

/**
 * One order's details page: loads the order and maps it to the summary, payment and shipment
 * sections; cancels the order when the cancel sheet is confirmed (and shows the outcome in a
 * banner); keeps the page's loading and error flags and the bottom navigation's visibility while a
 * bottom sheet is open.
 */
class PurchaseDetailsViewModel(
    private val purchaseHistoryRepository: IPurchaseHistoryRepository,
    private val checkoutRepository: ICheckoutRepository
) : ViewModel() {

    private val orderSummaryValue = mutableStateOf(OrderSummaryUIData())
    private val paymentSummaryValue = mutableStateOf(PaymentSummaryUIData())
    private val shipmentDetailsValue = mutableStateOf(ShipmentDetailsUIData())

    val orderSummary: State<OrderSummaryUIData> get() = orderSummaryValue
    val paymentSummary: State<PaymentSummaryUIData> get() = paymentSummaryValue
    val shipmentDetails: State<ShipmentDetailsUIData> get() = shipmentDetailsValue

    /** True while a load runs. */
    val progressLoading: MutableState<Boolean> = mutableStateOf(false)
    /** True while the first load runs (nothing to show yet), false for a reload over a shown order. */
    val fullScreenLoading: MutableState<Boolean> = mutableStateOf(true)
    /** Set once a load has ended, whichever way. */
    val errorBannerDisplay: MutableState<Boolean> = mutableStateOf(false)
    /** Keeps the page loader up while the page is being left. */
    val dismissPageLoader: MutableState<Boolean> = mutableStateOf(false)
    /** True when the last load failed; errorBannerMessage then says why. */
    val errorMessage: MutableState<Boolean> = mutableStateOf(false)
    val errorBannerMessage: MutableState<String> = mutableStateOf("")

    private val cancelSuccessBanner = mutableStateOf(false)
    private val cancelFailureBanner = mutableStateOf(false)
    private val bannerTimer = Timer()

    private var onBottomNavVisibilityChanged: (Boolean) -> Unit = {}
    private var orderId: String = ""

    fun orderSummaryState(): State<OrderSummaryUIData> = orderSummaryValue

    fun paymentSummaryState(): State<PaymentSummaryUIData> = paymentSummaryValue

    fun showCancelSuccessBanner(): State<Boolean> = cancelSuccessBanner

    fun showCancelFailureBanner(): State<Boolean> = cancelFailureBanner

    fun hideCancelSuccessBanner() {
        cancelSuccessBanner.value = false
    }

    fun hideCancelFailureBanner() {
        cancelFailureBanner.value = false
    }

    /** The timer the banners schedule their own hiding on. */
    fun timer(): Timer = bannerTimer

    fun setOnBottomNavVisibilityChanged(listener: (Boolean) -> Unit) {
        onBottomNavVisibilityChanged = listener
    }

    /** A bottom sheet covers the page: the bottom navigation hides. */
    fun onBottomSheetOpen() {
        onBottomNavVisibilityChanged(false)
    }

    fun onBottomSheetClose() {
        onBottomNavVisibilityChanged(true)
    }

    /** The cancel sheet was confirmed: the order is cancelled, and the banner says how it went. */
    fun onCancelOrderSheetClose() {
        val id = orderId.toLongOrNull() ?: return
        viewModelScope.launch {
            checkoutRepository.cancelOrder(
                CancelPurchaseRequest(id),
                { loading -> progressLoading.value = loading },
                {
                    progressLoading.value = false
                    cancelSuccessBanner.value = true
                    loadPurchaseDetails(orderId)
                },
                {
                    progressLoading.value = false
                    cancelFailureBanner.value = true
                }
            )
        }
    }

    /** The store-pickup page of this order at that store, on the app's server. */
    fun storePickupUrl(orderId: String, storeId: String): String =
        MspUrls.buildSimpleApiUrl("/myaccount/orders/pickup?orderId=$orderId&storeId=$storeId")

    fun loadPurchaseDetails(orderId: String) {
        this.orderId = orderId
        fullScreenLoading.value = orderSummaryValue.value.orderId.isNullOrEmpty()
        errorMessage.value = false
        errorBannerDisplay.value = false
        viewModelScope.launch {
            purchaseHistoryRepository.getPurchaseDetails(
                PurchaseDetailsRequest(orderId),
                { loading -> progressLoading.value = loading },
                { response ->
                    orderSummaryValue.value = PurchaseHistoryMapper.toOrderSummary(response)
                    paymentSummaryValue.value = PurchaseHistoryMapper.toPaymentSummary(response)
                    shipmentDetailsValue.value = PurchaseHistoryMapper.toShipmentDetails(response)
                    progressLoading.value = false
                    errorBannerDisplay.value = true
                },
                { error ->
                    errorBannerMessage.value = error.message ?: ""
                    errorMessage.value = true
                    progressLoading.value = false
                    errorBannerDisplay.value = true
                }
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        bannerTimer.cancel()
    }
}
