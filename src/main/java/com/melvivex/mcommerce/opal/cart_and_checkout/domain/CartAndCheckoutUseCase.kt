package com.melvivex.mcommerce.opal.cart_and_checkout.domain

import android.content.Context
import app.cart.CartUiMapper
import app.cart.ordersummary.OrderSummaryData
import app.checkout.ui.ApplicableGiftCardUI
import app.checkout.ui.BillingAddressUIData
import app.checkout.ui.ItemsToShipUIData
import app.checkout.ui.OrderConfirmationUIData
import app.checkout.ui.OutOfStockCartItems
import app.checkout.ui.PaymentUIData
import app.checkout.ui.PurchaseEarningUIData
import app.checkout.ui.SFLUIItem
import app.checkout.ui.ShippingAddressUIData
import app.checkout.ui.StorePickupUIData
import app.checkout.ui.UserUIData
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartItemUiData
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartPackageUIData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddGiftCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddItemRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddToCartResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AlternatePickupDetails
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ApplyGiftCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJSONResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJsonData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.DeleteOutOfStockRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.GetCheckoutRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.GiftInfo
import com.melvivex.mcommerce.opal.cart_and_checkout.data.MoreOptionData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.OrderConfirmResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PlaceOrderRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PlaceOrderResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SFLRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SendAsGiftRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ShipItFasterRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.StoreCartResponseData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.TextNotification
import com.melvivex.mcommerce.opal.cart_and_checkout.data.UnApplyGiftCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.cardsavings.CardSavingsResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.datamodel.PaymentIncompleteReason
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CartRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckoutRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.GiftCardRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.StoreRepository
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import pickup.PickupPerkRequest

/**
 * The cart and checkout state the cart, checkout and confirmation screens share, and the calls
 * that change it. Every call goes to the cart, store, checkout or gift-card repository; a cart
 * that comes back is spread over the screen states by updateCartState (through CartUiMapper),
 * loading goes to loadingFlow and failures to errorFlow, which keeps the latest ones for a
 * screen that starts observing later.
 */
class CartAndCheckoutUseCase(
    private val appContext: Context,
    private val cartRepository: CartRepository,
    private val storeRepository: StoreRepository,
    private val checkoutRepository: CheckoutRepository,
    private val giftCardRepository: GiftCardRepository
) {
    /** Failures of any call, the latest ones replayed to a new collector. */
    @get:JvmName("errorFlowProperty")
    val errorFlow = MutableSharedFlow<ErrorEntity?>(replay = ERROR_REPLAY, extraBufferCapacity = ERROR_REPLAY)

    /** True while a call runs. */
    @get:JvmName("loadingFlowProperty")
    val loadingFlow = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 1)

    private val cartItemsState = MutableStateFlow(ArrayList<CartPackageUIData>())
    @get:JvmName("cartTotalsStateProperty")
    val cartTotalsState = MutableStateFlow(OrderSummaryData())
    @get:JvmName("billingStateProperty")
    val billingState = MutableStateFlow(BillingAddressUIData())
    @get:JvmName("cobrandStateProperty")
    val cobrandState = MutableStateFlow(UserUIData())
    val shippingState = MutableStateFlow(ShippingAddressUIData())
    val moreOptionsState = MutableStateFlow(MoreOptionData())
    val storeCartState = MutableStateFlow<StoreCartResponseData?>(null)
    @get:JvmName("paymentMethodsStateProperty")
    val paymentMethodsState = MutableStateFlow(PaymentUIData())
    @get:JvmName("checkoutSummaryStateProperty")
    val checkoutSummaryState = MutableStateFlow(StorePickupUIData())
    @get:JvmName("cartFlagsStateProperty")
    val cartFlagsState = MutableStateFlow(PurchaseEarningUIData())
    /** The gift cards that can pay for this cart. */
    val couponsState = MutableStateFlow(ArrayList<ApplicableGiftCardUI>())
    /** Set when the addresses or gift cards changed and the screens should read them again. */
    @get:JvmName("giftCardStateProperty")
    val giftCardState = MutableStateFlow(false)
    val giftCardStateFlow: MutableStateFlow<Boolean> get() = giftCardState
    private val itemsState = MutableStateFlow<List<ItemsToShipUIData>>(emptyList())
    val sflItemsStateFlow: MutableStateFlow<List<ItemsToShipUIData>> get() = itemsState
    val shippingInfoStateFlow: MutableStateFlow<ShippingAddressUIData> get() = shippingState
    val busyStateFlow = MutableStateFlow(false)
    /** The order request built from the cart; the checkout steps add their data before it is sent. */
    private val placeOrderState = MutableStateFlow(PlaceOrderRequest())
    private val textNotificationState = MutableStateFlow<TextNotification?>(null)
    private val alternatePickupState = MutableStateFlow<AlternatePickupDetails?>(null)
    private val giftInfoState = MutableStateFlow<GiftInfo?>(null)
    private val orderConfirmState = MutableStateFlow<OrderConfirmationUIData?>(null)
    private val sflState = MutableStateFlow(ArrayList<SFLUIItem>())
    private val cartSummaryState = MutableStateFlow(OutOfStockCartItems())
    private val cartLinesState = MutableStateFlow<List<receipt.OrderItemSummary>>(emptyList())
    private val hasCobrandAccountState = MutableStateFlow(false)
    private val cardSavingsState = MutableStateFlow<CardSavingsResponse?>(null)
    private val sephoraGiftEligibleState = MutableStateFlow(false)
    private val cartDetailsState = MutableStateFlow<pickup.PickupPerkUIData?>(null)

    fun getErrorFlow() = errorFlow
    fun getLoadingFlow() = loadingFlow
    fun getCartItemsState() = cartItemsState
    fun getCartTotalsState() = cartTotalsState
    fun getBillingState() = billingState
    fun getCobrandState() = cobrandState
    fun getPaymentMethodsState() = paymentMethodsState
    fun getCheckoutSummaryState() = checkoutSummaryState
    fun getCartFlagsState() = cartFlagsState
    fun getGiftCardState() = giftCardState
    fun getItemsState() = itemsState
    fun getPlaceOrderState() = placeOrderState
    fun getTextNotificationState() = textNotificationState
    fun getAlternatePickupState() = alternatePickupState
    fun getGiftInfoState() = giftInfoState
    fun getOrderConfirmState() = orderConfirmState
    fun getSflState() = sflState
    fun getCartSummaryState() = cartSummaryState
    fun getCartLinesState() = cartLinesState
    fun getHasCobrandAccountState() = hasCobrandAccountState
    fun getCardSavingsState() = cardSavingsState
    fun getSephoraGiftEligibleState() = sephoraGiftEligibleState
    fun getCartDetailsState() = cartDetailsState

    /** The id of the last cart read, sent with the checkout request. */
    private var currentCartId: String? = null

    private fun isSignedIn(): Boolean = MelvivexPhoneApplication.instance.authComponent?.isSignedIn() == true

    private val onLoading: (Boolean) -> Unit = { loadingFlow.tryEmit(it) }

    /** Publishes a failure to the screens. */
    fun handleError(error: ErrorEntity?) {
        loadingFlow.tryEmit(false)
        errorFlow.tryEmit(error)
    }

    /** Spreads a cart returned by any call over the screen states. A null cart changes nothing. */
    fun updateCartState(cartJsonData: CartJsonData?) {
        val cart = cartJsonData ?: return
        if (!cart.cartId.isNullOrEmpty()) currentCartId = cart.cartId
        val signedIn = isSignedIn()
        val packages = CartUiMapper.buildPackageUiData(cart)
        cartItemsState.value = packages
        itemsState.value = CartUiMapper.buildItemsToShip(packages)
        cartTotalsState.value = CartUiMapper.buildOrderSummary(cart)
        // the mappers' flag lands in the section's incompleteInformationForCheckout (not signed-in): none on a cart read
        billingState.value = CartUiMapper.buildBillingInfo(cart, false)
        shippingState.value = CartUiMapper.buildShippingInfo(cart, false)
        cobrandState.value = CartUiMapper.buildUserInfo(cart, signedIn, hasCobrandAccountState.value)
        moreOptionsState.value = CartUiMapper.buildMoreOptions(cart)
        paymentMethodsState.value = CartUiMapper.buildPaymentUiState(
            cart, paymentMethodsState, false, PaymentIncompleteReason.NULL
        )
        checkoutSummaryState.value = CartUiMapper.buildPickupStoreInfo(packages, cart)
        cartFlagsState.value = CartUiMapper.buildRewardsInfo(cart)
        couponsState.value = CartUiMapper.buildGiftCardInfo(cart)
        cartSummaryState.value = CartUiMapper.buildOutOfStockCartItems(cart)
        cartLinesState.value = CartUiMapper.buildOrderItems(cart)
        cartDetailsState.value = CartUiMapper.buildIncentiveInfo(cart, packages)
        giftInfoState.value = CartUiMapper.getGiftInfo(cart)
        textNotificationState.value = cart.textNotification
        alternatePickupState.value = cart.alternatePickupDetails
        sephoraGiftEligibleState.value = cart.cartEligibleForSephoraGift
        placeOrderState.value = CartUiMapper.buildPlaceOrderRequest(cart)
    }

    fun updateCartData(cartJsonData: CartJsonData?) = updateCartState(cartJsonData)

    private fun onCart(response: CartJSONResponse) = updateCartState(response.cartJsonData)

    suspend fun fetchCartItems(onDone: () -> Unit) {
        cartRepository.getCartItems(onLoading, { onCart(it); onDone() }, ::handleError)
    }

    suspend fun updateCartItem(request: CartRequest, onDone: () -> Unit) {
        cartRepository.updateCartItem(request, onLoading, { onCart(it); onDone() }, ::handleError)
    }

    suspend fun removeCartItem(
        cartResourceName: String,
        request: CartRequest,
        sflItem: CartItemUiData?,
        onSuccess: () -> Unit
    ) {
        cartRepository.removeCartItem(cartResourceName, request, onLoading, { onCart(it); onSuccess() }, ::handleError)
    }

    /** Adds to the cart; the cart is then read again so every screen shows the new line. */
    suspend fun addCartItem(
        addItemRequest: AddItemRequest,
        showSuccessSnackBar: () -> Unit,
        onSuccess: (AddToCartResponse) -> Unit
    ) {
        // a member's call runs after the session check, on its own coroutine: its answer is awaited
        val added = kotlinx.coroutines.CompletableDeferred<CartJsonData?>()
        cartRepository.addCartItem(addItemRequest, onLoading, { added.complete(it) }, { handleError(it); added.complete(null) })
        val cart = added.await() ?: return
        showSuccessSnackBar()
        onSuccess(AddToCartResponse(status = true, cartId = cart.cartId ?: "", cartItemCount = cart.cartItems.size))
        fetchCartItems { }
    }

    suspend fun addItemToSfl(
        pageName: String,
        item: CartItemUiData?,
        request: SFLRequest,
        onError: () -> Unit,
        onSuccess: () -> Unit
    ) {
        cartRepository.addItemToSFL(request, onLoading, { onSuccess() }, { handleError(it); onError() })
    }

    suspend fun fetchSflItems(limit: Int) {
        cartRepository.getSFLItems(limit, onLoading, { sflState.value = CartUiMapper.mapSavedForLater(it) }, ::handleError)
    }

    suspend fun deleteSflItem(itemId: String, onSuccess: () -> Unit) {
        cartRepository.deleteItemFromSFL(itemId, onLoading, { onCart(it); onSuccess() }, ::handleError)
    }

    suspend fun deleteOutOfStock(request: DeleteOutOfStockRequest) {
        cartRepository.deleteOutOfStock(request, onLoading, ::onCart, ::handleError)
    }

    suspend fun switchPickupPerk(request: PickupPerkRequest) {
        cartRepository.switchPickupPerkToggle(request, onLoading, ::onCart, ::handleError)
    }

    suspend fun shipItFaster(request: ShipItFasterRequest, onDone: () -> Unit) {
        cartRepository.shipItFaster(request, onLoading, { onCart(it); onDone() }, ::handleError)
    }

    suspend fun sendAsGift(sendAsGift: Boolean, giftMessage: String?, recipientName: String?, onDone: () -> Unit) {
        val request = SendAsGiftRequest(sendAsGift, giftMessage, recipientName)
        cartRepository.sendAsGiftInfo(request, onLoading, { onCart(it); onDone() }, ::handleError)
    }

    suspend fun fetchCardSavings() {
        cartRepository.getCardSavings(onLoading, { cardSavingsState.value = it }, ::handleError)
    }

    suspend fun fetchCartByStore(storeId: String) {
        storeRepository.getCartDataByStoreId(storeId, onLoading, { storeCartState.value = it }, ::handleError)
    }

    fun clearStoreCart() {
        storeCartState.value = null
    }

    /** Reads the checkout for the current cart; the callback gets the response, or null on failure. */
    suspend fun fetchCheckout(onDone: (CartJSONResponse?) -> Unit) {
        val request = GetCheckoutRequest(cartId = currentCartId)
        checkoutRepository.getCheckout(request, onLoading, { onCart(it); onDone(it) }, { handleError(it); onDone(null) })
    }


    suspend fun addGiftCard(
        request: ArrayList<AddGiftCardRequest>,
        showLoader: (Boolean) -> Unit,
        onError: () -> Unit,
        onSuccess: () -> Unit
    ) {
        giftCardRepository.addGiftCard(request, showLoader, { onCart(it); giftCardState.value = true; onSuccess() },
            { handleError(it); onError() })
    }

    suspend fun applyGiftCard(request: ArrayList<ApplyGiftCardRequest>, showLoader: (Boolean) -> Unit) {
        giftCardRepository.applyGiftCard(request, showLoader, ::onCart, ::handleError)
    }

    suspend fun unApplyGiftCard(request: ArrayList<UnApplyGiftCardRequest>, showLoader: (Boolean) -> Unit) {
        giftCardRepository.unapplyGiftCard(request, showLoader, ::onCart, ::handleError)
    }

    /** Reads again whether the signed-in user holds the store's co-brand (charge) card. */
    fun refreshCobrand() {
        val prefs = MelvivexPhoneApplication.instance.preferenceHelper
        hasCobrandAccountState.value = isSignedIn() && (prefs.hasKCC() || prefs.hasCoBrandPayment())
    }

    fun setBusy(busy: Boolean) {
        busyStateFlow.value = busy
    }

    /** The saved payment methods other than the default ones. */
    fun setPaymentMethods(cards: List<Any>) {
        paymentMethodsState.value = paymentMethodsState.value.copy(otherPayments = cards, hasMorePayments = cards.isNotEmpty())
    }

    /** Keeps the preferred address and lists the others as given. */
    fun filterShippingAddresses(addresses: List<com.melvivex.mcommerce.opal.cart_and_checkout.data.ShippingAddress>) {
        shippingState.value = shippingState.value.copy(nonPreferredAddressList = addresses)
    }

    /** The order was placed: the cart as ordered, and the order the confirmation screen then asks for. */
    fun updatePlaceOrder(response: PlaceOrderResponse) {
        updateCartState(response.cartJsonData)
        orderConfirmState.value = OrderConfirmationUIData(
            orderId = response.orderId ?: "", eligibleForBIRewards = response.eligibleForBIRewards == true, paymentType = response.paymentType
        )
    }

    /** The order failed for items out of stock: the cart shows them as such. */
    fun updateOutOfStock(cartJsonData: CartJsonData?, outOfStockSkus: Set<String>) {
        updateCartState(cartJsonData)
        cartSummaryState.value = CartUiMapper.buildOutOfStockCartItems(cartJsonData)
    }

    fun updateOrderConfirm(response: OrderConfirmResponse) {
        orderConfirmState.value = CartUiMapper.buildOrderConfirmation(
            response.orderId ?: "", isSignedIn(), response
        )
    }

    /**
     * Checks that checkout can be placed: user info, payment, shipping and billing complete, in that
     * order. The first incomplete section is scrolled to and false returned.
     */
    fun validateCheckout(
        scrollToUserInfoSection: () -> Unit,
        scrollToPaymentSection: () -> Unit,
        scrollToShippingInfoSection: () -> Unit,
        scrollToBillingInfoSection: () -> Unit
    ): Boolean {
        when {
            cobrandState.value.incompleteInformationForCheckout -> scrollToUserInfoSection()
            paymentMethodsState.value.incompleteInformationForCheckout -> scrollToPaymentSection()
            shippingState.value.incompleteInformationForCheckout -> scrollToShippingInfoSection()
            billingState.value.incompleteInformationForCheckout -> scrollToBillingInfoSection()
            else -> return true
        }
        return false
    }

    fun clearPaymentError() {
        paymentMethodsState.value = paymentMethodsState.value.copy(incompleteInformationForCheckout = false)
    }

    fun clearShippingError() {
        shippingState.value = shippingState.value.copy(incompleteInformationForCheckout = false)
    }

    fun clearBillingError() {
        billingState.value = billingState.value.copy(incompleteInformationForCheckout = false)
    }

    fun clearCobrandError() {
        cobrandState.value = cobrandState.value.copy(incompleteInformationForCheckout = false)
    }

    private companion object {
        const val ERROR_REPLAY = 10
    }
}
