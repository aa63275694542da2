/*
 * Bridges a cart screen to CartAndCheckoutUseCase: most flows it exposes are read-only views of
 * use-case state, and each user action is forwarded to the use case on the IO dispatcher. It also
 * keeps local state of its own: a loading mirror, a queue of error messages, a one-off message,
 * and a limit used when fetching save-for-later items. Errors arriving from the use case are
 * queued, and each one is removed by its own task on a shared Timer after a timeout. The screen
 * must call startObserving for cached errors to be replayed, and stopObserving to clear that
 * cache. It must also assign scrollToTop before calling showError.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.CartUiMapper
import app.checkout.ui.CartRequestBuilder
import app.checkout.ui.SFLUIItem
import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.network.error.ErrorEntity
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pickup.PickupPerkRequest
import saveforlater.OrderSummaryState

class CartViewModel(
    private val cartAndCheckoutUseCase: CartAndCheckoutUseCase
) : ViewModel() {
    private val cartItems = cartAndCheckoutUseCase.getCartItemsState().asStateFlow()
    private val orderSummaryTotal = cartAndCheckoutUseCase.getCartTotalsState().asStateFlow()
    private val loadingFlow = MutableStateFlow(false)
    private val _loadingFlow = loadingFlow.asStateFlow()
    private val hasErrorsFlow = MutableStateFlow(false)
    private val _hasErrorsFlow = hasErrorsFlow.asStateFlow()
    /**
     * Set by the error collector in init: true after an error with code 401 and false after any
     * other error.
     */
    private var _unauthorizedFlow: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Refers to the same MutableState object, not a copy, so writes to _unauthorizedFlow show
     * through getUnauthorizedMirror.
     */
    private val _unauthorizedFlowMirror: MutableState<Boolean> = _unauthorizedFlow

    /**
     * Messages are queued oldest first. Every update copies the deque before changing it, so a
     * value a collector already holds is never changed in place.
     */
    private val errorFlow = MutableStateFlow(ArrayDeque<String>())
    private val errorFlowState: StateFlow<ArrayDeque<String>> = errorFlow.asStateFlow()
    /**
     * Holds only the most recently scheduled removal task. Earlier tasks are replaced here but
     * stay scheduled on the timer.
     */
    private var errorTask: TimerTask? = null
    private val _cartAndCheckoutState = MutableStateFlow(OrderSummaryState())
    private val cartAndCheckoutState = _cartAndCheckoutState.asStateFlow()
    private val optionsFlow = cartAndCheckoutUseCase.getSephoraGiftEligibleState().asStateFlow()
    private val cartUiStateFlow = cartAndCheckoutUseCase.getCartDetailsState().asStateFlow()
    private val sflStateFlow = cartAndCheckoutUseCase.getSflState().asStateFlow()
    private val orderTextMessageFlow = cartAndCheckoutUseCase.getTextNotificationState().asStateFlow()
    private val orderAlterNatePickupDetails = cartAndCheckoutUseCase.getAlternatePickupState().asStateFlow()
    private val hasCobrandAccountFlow = cartAndCheckoutUseCase.getHasCobrandAccountState().asStateFlow()
    private val cardSavingsStateFlow = cartAndCheckoutUseCase.getCardSavingsState().asStateFlow()

    /**
     * Read once at construction. It is false when appUtils or config is null.
     */
    private var pickupPerkEnableFlowState = mutableStateOf(
        MelvivexPhoneApplication.getInstance().appUtils?.config?.featurePickupPerkEnabled ?: false
    )

    /**
     * Both are lateinit. showError calls scrollToTop, so it throws if scrollToTop was never
     * assigned.
     */
    lateinit var scrollToTop: () -> Unit
    lateinit var onPickupPerkToggle: (Boolean) -> Unit
    /**
     * A single Timer runs every error-removal task. It is cancelled in onCleared.
     */
    private val timer: Timer = Timer()
    /**
     * Serves as the limit for save-for-later refetches after a move or delete. It starts at 10,
     * grows by 5 per incrementQuantity and returns to 10 on resetQuantity. For example, two
     * increments give 20, and a later delete resets it to 10 before refetching with limit 10.
     */
    private var quantity = mutableStateOf(10)

    private var _RemoveItemSheetState = mutableStateOf(false)

    private var _messageFlow = mutableStateOf(false)
    private val messageVisible = _messageFlow
    /**
     * Written by startObserving and stopObserving and polled by the replay loop in init.
     */
    private var observing: Boolean = false
    private var _messageTextFlow = mutableStateOf("")
    private val messageText = _messageTextFlow

    private var _cartlevelUpdateIndicatorState = mutableStateOf(false)

    init {
        cartAndCheckoutUseCase.refreshCobrand()

        viewModelScope.launch {
            // The collector runs in its own child coroutine because collectLatest never returns.
            // Without it, the replay loop below would never be reached.
            launch {
            cartAndCheckoutUseCase.getErrorFlow().asSharedFlow().collectLatest {
                // A null error leaves the code null, which also resets the flag to false.
                _unauthorizedFlow.value = if (it?.code == 401) true else false
                // whenever a new error is pushed it increases the stack size
                errorFlow.update { q -> ArrayDeque(q).apply { addLast(it?.message ?: "Error occurred, please try again.") } }
                // Each error schedules its own removal, and every task drops the oldest message.
                // For example, if errors A and B arrive one second apart, A goes after the timeout
                // and the flag stays true with one message left. B goes a second later and the
                // flag turns false.
                hasErrorsFlow.value = true
                try {
                    val errorTimer = getErrorTimer()
                    val timeout = CartViewModelTimeouts.getTimeoutMillis()
                    val task = object : TimerTask() {
                        override fun run() {
                            errorFlow.update { q -> ArrayDeque(q).apply { removeFirst() } }
                            hasErrorsFlow.value = errorFlow.value.size != 0
                        }
                    }
                    // Timer.schedule throws IllegalStateException once the timer is cancelled.
                    // That exception, and any other raised here, is caught below, so the message
                    // stays queued with no removal task.
                    errorTimer.schedule(task, timeout)
                    setErrorTask(task)
                } catch (e: Exception) {
                    // do nothing
                }
            }
            }

            // wait until the screen starts observing, then replay the cached errors newest first
            while (observing.not()) {
                // Polls every 500 ms until startObserving sets the flag.
                delay(500)
            }
            val dump = cartAndCheckoutUseCase.getErrorFlow().asSharedFlow()
            val entityLastPushItemAtFirst = ArrayDeque<String>()
            dump.replayCache.forEach {
                // addFirst reverses the replay order, so a cache of [A, B, C] becomes [C, B, A].
                // Null errors and null messages are skipped.
                it?.message?.let { it1 -> entityLastPushItemAtFirst.addFirst(it1) }
            }
            // Replaces the whole queue, including messages the collector has added since.
            errorFlow.emit(entityLastPushItemAtFirst)
        }
        observeOrderSummaryTotal()
        viewModelScope.launch {
            cartAndCheckoutUseCase.getLoadingFlow()
                .collectLatest {
                    // Mirrors the use case's loading flag into local state exposed by
                    // getLoadingFlow.
                    loadingFlow.value = it
                }
        }
    }

    fun getHasCobrandAccountFlow() = hasCobrandAccountFlow

    fun getQuantity() = quantity

    fun getMessageText() = messageText

    fun getOrderSummaryTotal() = orderSummaryTotal

    fun getStoreFlow() = cartUiStateFlow

    /**
     * The default limit of 10 matches the reset value of quantity.
     */
    fun getSFLItems(limit: Int = 10) {
        viewModelScope.launch(Dispatchers.IO) {
            cartAndCheckoutUseCase.fetchSflItems(limit)
        }
    }

    fun getPromoFlow() = sflStateFlow

    fun getHasErrorsFlow() = _hasErrorsFlow

    fun getLoadingFlow() = _loadingFlow

    fun getTextNotificationFlow() = orderTextMessageFlow

    fun incrementQuantity() {
        quantity.value += 5
    }

    fun getUnauthorizedMirror(): MutableState<Boolean> = _unauthorizedFlowMirror


    fun getErrorFlowState(): StateFlow<ArrayDeque<String>> = errorFlowState

    fun getDialogVisibleState() = _RemoveItemSheetState

    fun getMessageVisible() = messageVisible

    fun getPickupPerkEnabledState() = pickupPerkEnableFlowState

    fun getUpdatingState() = _cartlevelUpdateIndicatorState

    /**
     * The first callback shows a message carrying the item id. In the second, a true status
     * deletes the item from save-for-later, resets the limit and refetches. Each step is launched
     * from the callback of the one before.
     */
    fun moveItemFromSFL(pageName: String, item: SFLUIItem) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = CartRequestBuilder.toAddItemRequest(item)
            cartAndCheckoutUseCase.addCartItem(request, {
                _messageFlow.value = true
                _messageTextFlow.value = item.itemId
            }, {
                if (it.status) {
                    viewModelScope.launch(Dispatchers.IO) {
                        cartAndCheckoutUseCase.deleteSflItem(item.itemId) {
                            resetQuantity()
                            viewModelScope.launch(Dispatchers.IO) {
                                cartAndCheckoutUseCase.fetchSflItems(quantity.value)
                            }
                        }
                    }
                }
            })
        }
        // Sent as soon as the request is launched, without waiting for its result.
        AnalyticsHelper.sendAnalyticsOnMoveItemFromSflToCart(
            pageName, item
        )
    }

    /**
     * distinctUntilChanged on overallTotal means card savings are refetched only when the total
     * changes, not on every totals emission. The first total also triggers a fetch.
     */
    private fun observeOrderSummaryTotal() {
        viewModelScope.launch {
            orderSummaryTotal.map {
                it.overallTotal
            }.distinctUntilChanged().collect {
                getCardSavings()
            }
        }
    }

    fun removeCartItem(
        pageName: String,
        item: CartItemUiData,
        storeId: String?,
        cartId: String?,
        lastItem: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The cached cart is cleared before the removal request is built and sent.
            if (lastItem) {
                Utils.clearCachedCart() // to clear cart when the last item is removed
            }
            val request = CartRequestBuilder.toCartRequest(
                item, storeId, cartId
            )

            cartAndCheckoutUseCase.removeCartItem(
                pageName,
                request,
                item
            ) {

            }
        }
    }


    /**
     * The message is wrapped in an ErrorEntity and passed to the use case's handleError, and then
     * the screen is scrolled to the top.
     */
    fun showError(message: String) {
        cartAndCheckoutUseCase.handleError(ErrorEntity(true, message))
        scrollToTop.invoke()
    }

    fun resetQuantity() {
        quantity.value = 10
    }

    /**
     * Overwrites any earlier task reference without cancelling that task.
     */
    fun setErrorTask(errorTask: TimerTask?) {
        this.errorTask = errorTask
    }

    fun setUpdatingState(newState: Boolean) {
        _cartlevelUpdateIndicatorState.value = newState
    }



    fun switchPickupPerkToggle(enable: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // The store number comes from Utils at call time, not from the storeId values passed
            // to the other methods.
            val storeId = Utils.getStoreNum()
            val request = PickupPerkRequest(storeId, enable)
            cartAndCheckoutUseCase.switchPickupPerk(request)
        }
    }

    /**
     * The quantity may be null and is passed unchanged to the request builder.
     */
    fun updateCartItem(
        item: CartItemUiData,
        storeId: String?,
        cartId: String?,
        quantity: Int?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = CartRequestBuilder.toCartRequestForFulfillment(
                item, storeId, cartId, quantity
            )
            cartAndCheckoutUseCase.updateCartItem(request) {

            }
        }
    }

    fun startObserving() {
        observing = true
    }

    fun getErrorTimer(): Timer {
        return timer
    }

    /**
     * The item is added to save-for-later first with an empty page name. storeId and cartId are
     * used only by the follow-up removal, which then resets the limit to 10 and refetches.
     */
    fun addItemToSFL(
        item: CartItemUiData, storeId: String?, cartId: String?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = CartRequestBuilder.toSflRequest(item)
            cartAndCheckoutUseCase.addItemToSfl("", item, request, {

            }, {
                viewModelScope.launch(Dispatchers.IO) {
                    val cartRequest = CartRequestBuilder.toCartRequest(
                        item, storeId, cartId
                    )
                    cartAndCheckoutUseCase.removeCartItem(
                        "cart",
                        cartRequest,
                        item
                    ) {
                        resetQuantity()
                        viewModelScope.launch(Dispatchers.IO) {
                            cartAndCheckoutUseCase.fetchSflItems(quantity.value)
                        }
                    }
                }
            })
        }
    }

    /**
     * Clearing the replay cache stops errors shown in this session from being replayed on the next
     * startObserving.
     */
    fun stopObserving() {
        cartAndCheckoutUseCase.getErrorFlow().resetReplayCache()
        observing = false
    }

    /**
     * Hides the one-off message set by moveItemFromSFL and clears its text.
     */
    fun resetMessage() {
        _messageFlow.value = false
        _messageTextFlow.value = ""
    }

    fun deleteItemFromSFL(item: SFLUIItem) {
        viewModelScope.launch(Dispatchers.IO) {
            cartAndCheckoutUseCase.deleteSflItem(item.itemId) {
                resetQuantity()
                viewModelScope.launch(Dispatchers.IO) {
                    cartAndCheckoutUseCase.fetchSflItems(quantity.value)
                }
            }
        }
    }

    fun getAlternatePickupFlow() = orderAlterNatePickupDetails

    fun getCardSavings() {
        viewModelScope.launch(Dispatchers.IO) {
            cartAndCheckoutUseCase.fetchCardSavings()
        }
    }

    fun getCardSavingsFlow() = cardSavingsStateFlow

    fun getOptionsFlow() = optionsFlow

    /**
     * After the fetch, analytics are built from the current values of the totals, items,
     * text-notification and alternate-pickup flows. Save-for-later items are then fetched with the
     * default limit, but only when the user is signed in.
     */
    fun getCartItems() {
        viewModelScope.launch(Dispatchers.IO) {
            cartAndCheckoutUseCase.fetchCartItems {
                AnalyticsHelper.sendAnalyticsClickedCart(
                    ScreenNames.VIEW_CART,
                    CartUiMapper.buildOrderItemModels(
                        this@CartViewModel.getOrderSummaryTotal().value,
                        this@CartViewModel.getCartItemsFlow().value,
                        this@CartViewModel.getTextNotificationFlow().value,
                        this@CartViewModel.getAlternatePickupFlow().value
                    )
                )
                if (MelvivexPhoneApplication.getInstance().authComponent.isSignedIn()) {
                    getSFLItems()
                }
            }
        }
    }

    fun getCartItemsFlow() = cartItems

    override fun onCleared() {
        // Cancelling the timer discards all pending removal tasks.
        timer.cancel()
        super.onCleared()
    }

    companion object
}
