/*
 * Drives the order confirmation screen: on creation it clears the cached cart and, in a separate
 * IO coroutine, requests confirmation for the order id held in the use case's order confirm state.
 * A successful response goes back to the use case and then triggers the PromoteIQ conversion call,
 * order analytics with a per-payment tracking string, optional purchase attribution and a Floop
 * purchase message. A failure still sends analytics, but with no response and an empty tracking
 * string. The UI observes the loading flag and eight read-only flows from the use case, and the
 * callbacks read those flows' current values when they run.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.confirmation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apptentive.com.android.util.b
import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CreditCardDetailsResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.OrderConfirmRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.OrderConfirmResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PIQConfirmationRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckoutRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.PromoteIQRepositoryImpl
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.floopevents.model.FloopEvents
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.helper.db.custom.DBShoppingBagHelper
import com.melvivex.network.error.ErrorEntity
import app.cart.CartUiMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Locale

class CartAndCheckoutConfirmationViewModel(
    cartAndCheckoutUseCase: CartAndCheckoutUseCase,
    private val checkoutRepository: CheckoutRepository,
    private val promoteIQRepository: PromoteIQRepositoryImpl
) : ViewModel() {
    private val loadingState = MutableStateFlow(false)
    /**
     * Returns the same MutableStateFlow instance, so collectors see every value that the onLoading
     * and onError callbacks set.
     */
    val loadingStateFlow get() = loadingState

    /**
     * Starts as true, and nothing in this class reads or changes it except the isInitialized
     * accessors.
     */
    private var initialized = true
    var isInitialized: Boolean
        get() = initialized
        set(value) {
            initialized = value
        }

    /**
     * Each of these flows is a read-only view of a use case state, and its .value is a snapshot
     * taken at the moment it is read.
     */
    val cartItemsFlow      = cartAndCheckoutUseCase.getCartItemsState().asStateFlow()
    val orderDetailsFlow   = cartAndCheckoutUseCase.getOrderConfirmState().asStateFlow()
    val cartSummaryFlow    = cartAndCheckoutUseCase.getCobrandState().asStateFlow()
    val orderSummaryFlow   = cartAndCheckoutUseCase.getCartTotalsState().asStateFlow()
    val paymentFlow        = cartAndCheckoutUseCase.getCartFlagsState().asStateFlow()
    val notificationFlow   = cartAndCheckoutUseCase.getTextNotificationState().asStateFlow()
    val pickupDetailsFlow  = cartAndCheckoutUseCase.getAlternatePickupState().asStateFlow()
    val badgeFlow          = cartAndCheckoutUseCase.getBillingState().asStateFlow()

    init {
        // This coroutine and the confirmation coroutine below run independently, so there is no
        // ordering between clearing the cached cart and the network call.
        viewModelScope.launch(Dispatchers.IO) {
            Utils.clearCachedCart()
        }

        // Create Order Confirmation
        viewModelScope.launch(Dispatchers.IO) {
            // Read once before the request, so paymentType and orderId come from the state as it
            // was when the view model was created.
            val confirmationInfo = orderDetailsFlow.value
            val paymentType  = confirmationInfo?.paymentType
            val orderId = confirmationInfo?.orderId

            // A null orderId becomes an empty-string request rather than skipping the call.
            checkoutRepository.getOrderConfirmResponse(
                orderConfirmRequest = OrderConfirmRequest(orderId ?: ""),
                onLoading = { isLoading: Boolean ->
                    loadingState.value = isLoading
                },
                onSuccess = { response: OrderConfirmResponse? ->
                    response?.let {
                        cartAndCheckoutUseCase.updateOrderConfirm(it)

                        // Runs in its own coroutine, so it is not awaited before the analytics
                        // below are sent.
                        makePromoteIQConversionNetworkCall()

                        //set analysis tracking
                        AnalyticsHelper.sendAnalyticsOrderConfirmation(
                            screenName   = ScreenNames.CNC_ORDER_CONFIRMATION,
                            itemModels   = CartUiMapper.buildOrderItemModels(
                                orderSummaryFlow.value,
                                cartItemsFlow.value,
                                notificationFlow.value,
                                pickupDetailsFlow.value,
                                it
                            ),
                            eVar54       = buildPaymentTrackingString(it, paymentType),
                            paymentType  = paymentType,
                            response     = it
                        )

                        // Load AppsFlyer on Order Confirm page
                        if (MelvivexPhoneApplication.getInstance().appUtils != null &&
                            MelvivexPhoneApplication.getInstance().appUtils!!.config != null &&
                            MelvivexPhoneApplication.getInstance().appUtils!!.config.isFeatureAppsFlyerEnabled
                        ) {
                            // The && chain short-circuits, so a null appUtils or config skips
                            // attribution instead of throwing at the !! dereferences.
                            CartUiMapper.sendPurchaseAttribution(
                                cartItemsFlow.value,
                                orderDetailsFlow.value!!.orderId,
                                orderSummaryFlow.value.orderTotal.toString()
                            )
                        }

                        // send the purchased message to Floop
                        FloopEvents.makePurchasedFloopCall(
                            cartAndCheckoutUseCase,
                            orderDetailsFlow.value!!,
                            orderSummaryFlow.value
                        )
                    }
                },

                onError = { error: ErrorEntity ->
                    loadingState.value = false

                    //send analytics as if all was good
                    AnalyticsHelper.sendAnalyticsOrderConfirmation(
                        screenName   = ScreenNames.CNC_ORDER_CONFIRMATION,
                        itemModels   = CartUiMapper.buildOrderItemModels(
                            orderSummaryFlow.value,
                            cartItemsFlow.value,
                            notificationFlow.value,
                            pickupDetailsFlow.value
                        ),
                        eVar54       = "",
                        paymentType  = paymentType,
                        response     = null
                    )
                }
            )
        }
    }

    /**
     * Maps one card line to its analytics name. For example, paymentType "Melvivex_Visa" with mvc
     * true gives "mvc melvivex rewards visa", and with mvc false gives "melvivex rewards visa".
     * Any other paymentType gives paymentTypeEvent, or an empty string if that is null.
     */
    private fun getCardPaymentName(cDetail: CreditCardDetailsResponse, paymentType: String?): String {
        val paymentTypeEvent = if (paymentType.b())  paymentType else ""

        // The match ignores case, so "melvivex_visa" counts. A null paymentType falls to the false
        // branch.
        when (paymentType?.lowercase(Locale.getDefault()) == "MELVIVEX_VISA".lowercase(Locale.getDefault())) {
            true -> {
                return if (cDetail.mvc) "mvc melvivex rewards visa" else "melvivex rewards visa"
            }

            false -> {
                return paymentTypeEvent.orEmpty()
            }
        }

    }

    /**
     * Lines are numbered continuously in a fixed order: cash coupons first, then gift cards, then
     * credit cards. For example, one gift card of "$10.00" and one card of "$5.00" paid as
     * "MELVIVEX_VISA" without mvc give
     * ";pay1;;;event7=10.00;evar7=giftcard,;pay2;;;event7=5.00;evar7=melvivex rewards visa,". The
     * trailing comma is kept, and the string is empty if there are no payments.
     */
    private fun buildPaymentTrackingString(data: OrderConfirmResponse, paymentType: String?): String {
        var result = ""
        var payNum = 1
        val details = data.paymentDetails

        // The "pay" value conveys which payment method was used and the "event7" value how much was paid by it,
        // formatted as ;pay1;;;event7=25.11;evar7=melvivex cash coupon,;pay2;;;event7=88.85;evar7=melvivex rewards visa,

        if (details.melvivexCashDetails != null) {
            for (melvivexCashPayment in details.melvivexCashDetails) {
                val paidDollarAmount = extractDollarAmount(melvivexCashPayment.melvivexCashAmountUsed)
                result += ";pay$payNum;;;event7=$paidDollarAmount;evar7=melvivex cash coupon,"
                payNum++
            }
        }

        if (details.giftCardDetails != null) {
            for (giftCardPayment in details.giftCardDetails) {
                val paidDollarAmount = extractDollarAmount(giftCardPayment.giftCardAmountUsed)
                result += ";pay$payNum;;;event7=$paidDollarAmount;evar7=giftcard,"
                payNum++
            }
        }

        for (cardPayment in details.creditCardDetails) {
            val paidDollarAmount = extractDollarAmount(cardPayment.paymentAmount)
            // The same order-level paymentType is applied to every card, so the cards differ only
            // by their own mvc flag.
            val cardPaymentName = getCardPaymentName(cardPayment, paymentType)
            result += ";pay$payNum;;;event7=$paidDollarAmount;evar7=$cardPaymentName,"
            payNum++
        }

        return result
    }

    /**
     * Strips the leading dollar sign, so "$12.50" gives "12.50" and "$1,234.00" gives "1,234.00".
     * An amount without a leading "$", such as "12.50", gives an empty string rather than the
     * number.
     */
    private fun extractDollarAmount(amount: String): String {
        var toReturn = ""
        if (amount.startsWith("$")) {
            // The "$" is known to be at index 0 here, so this is the same as substring(1).
            toReturn = amount.substring(amount.indexOf("$") + 1)
        }
        return toReturn
    }

    /**
     * Clears the cached cart and the stored shopping bag, then resets the cart count
     */
    fun clearCartCache() {
        // All three steps run one after another in a single coroutine, so the count of 0 is
        // broadcast only after the stored bag has been deleted.
        viewModelScope.launch(Dispatchers.IO) {
            Utils.clearCachedCart()
            DBShoppingBagHelper().deleteAll()
            Utils.broadcastCartCount(0)
        }
    }

    /**
     * Called from the success path of the confirmation request. It reads orderDetailsFlow when the
     * coroutine runs, and if the state is null, txnid, user and items are sent as whatever null
     * produces.
     */
    fun makePromoteIQConversionNetworkCall() {
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception while building or sending the request is logged and swallowed, so a
            // PromoteIQ failure never reaches the confirmation flow.
            try {
                val piqConfirmRequest =  PIQConfirmationRequest()
                piqConfirmRequest.apply {
                    txnid = orderDetailsFlow.value?.orderId
                    user = UtilityMethods.formatUserId(orderDetailsFlow.value?.userId)
                    customer = MelvivexPhoneApplication.getInstance().preferenceHelper.visitorId
                    items = orderDetailsFlow.value?.items
                }

                promoteIQRepository.sendPIQConfirmation(piqConfirmRequest)
            } catch (e: Exception) {
                AppLogger.logThrowable("PromoteIQ", "Failed to send PromoteIQ conversion tracking: " + e.message, e)
            }

        }
    }


}
