/*
 * Backs the checkout screen. It exposes the cart, totals, notification, pickup and payment-method
 * state held by CartAndCheckoutUseCase as read-only flows, and it drives order placement and
 * PayPal or Venmo saving through the checkout and payment repositories. placeOrder validates the
 * form, stamps fraud-check session data onto the shared place-order request and submits it.
 * Failures are sorted into a CVV challenge, out-of-stock items, one automatic retry or a queued
 * error message. Error messages live in a deque behind errorMessagesFlow: init appends each error
 * the use case emits, and java.util.Timer tasks later drop the oldest message or re-enable
 * retrying.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout

import android.text.TextUtils
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talmetec.utils.enums.ScreenNames
import com.braintreepayments.api.paypal.PayPalAccountNonce
import com.braintreepayments.api.venmo.VenmoAccountNonce
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartViewModelTimeouts
import com.melvivex.mcommerce.opal.cart_and_checkout.data.NuData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PlaceOrderRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.CreditCard
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.PayPalAddress
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.PayPalBillingAddress
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.PayPalDetails
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.SavePayPalRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.SaveVenmoRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.SelectPaymentCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.VenmoDetails
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.VenmoPayerInfo
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckoutRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.PaymentRepository
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.fraud.GoogleRecaptchaHelper
import com.melvivex.mcommerce.opal.fraud.TmxManager
import com.melvivex.mcommerce.opal.fraud.NuDataManager
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import app.cart.CartUiMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import java.util.HashSet
import java.util.Timer
import java.util.TimerTask
import kotlin.collections.ArrayDeque

class CheckoutViewModel(
    private val checkoutRepository: CheckoutRepository,
    private val cartAndCheckoutUseCase: CartAndCheckoutUseCase,
    private val paymentRepository: PaymentRepository,
) : ViewModel() {

    val itemsFlow = cartAndCheckoutUseCase.getItemsState().asStateFlow()
    val cartSummaryFlow = cartAndCheckoutUseCase.getCartTotalsState().asStateFlow()
    val textNotificationFlow = cartAndCheckoutUseCase.getTextNotificationState().asStateFlow()
    val pickupDetailsFlow = cartAndCheckoutUseCase.getAlternatePickupState().asStateFlow()
    var addressFlow = cartAndCheckoutUseCase.getPaymentMethodsState().asStateFlow()
        private set
    /**
     * Holds the most recent ErrorDismissTask scheduled by the init collector; each newly scheduled
     * task replaces it.
     */
    private var pendingTask: TimerTask? = null
    private val cleanupTimer = Timer()
    val errorTimer = Timer()
    /**
     * Set true whenever an error message is queued, and false once ErrorDismissTask empties the
     * queue or a CVV challenge arrives, so it follows visible errors as well as loading.
     */
    private val _loadingFlow = MutableStateFlow(false)
    val loadingFlow = _loadingFlow.asStateFlow()
    /**
     * The only emission in this class is an empty string, sent when the order response carries a
     * CVV_CHALLENGE error.
     */
    private val _resetEventsFlow = MutableSharedFlow<String>()
    val resetEventsFlow = _resetEventsFlow.asSharedFlow()
    /**
     * Emits once when placing an order fails after the automatic retry has been used up.
     */
    private val _navigationEvents = MutableSharedFlow<Unit>()
    val navigationEventsFlow = _navigationEvents.asSharedFlow()

    /**
     * Must be assigned before an order succeeds, because the success callback calls it, and
     * reading an unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var onOrderConfirmationNavigate: () -> Unit
    var cvvInput = mutableStateOf("")
        private set
    /**
     * Every change builds a new ArrayDeque; mutating the current deque in place would alter the
     * value without the StateFlow emitting anything.
     */
    private val _errorMessagesFlow = MutableStateFlow<ArrayDeque<String>>(ArrayDeque())
    val errorMessagesFlow = _errorMessagesFlow.asStateFlow()
    /**
     * Follows the repository loading callbacks of placeOrder and updateCvv; it is also forced true
     * before an automatic retry and false after a final failure.
     */
    var placeOrderInProgress = mutableStateOf(false)
        private set
    var paymentSaving = mutableStateOf(false)
        private set
    /**
     * Gates the single automatic retry in placeOrder. It is cleared on a retry or a CVV challenge
     * and restored by PlaceOrderResetTask retryDelayMillis later.
     */
    private var retryAllowed = true

    private val retryTimer = Timer()
    /**
     * Ten seconds before another automatic retry is allowed.
     */
    private val retryDelayMillis = 10000L

    /**
     * Polled every 500 ms by the init loop; markReady sets it, and nothing here clears it.
     */
    private var ready: Boolean = false

    /**
     * Sent with both wallet save requests, and also the source of their correlationId.
     */
    private var deviceData: String? = ""

    private val LOG_TAG = CheckoutViewModel::class.java.getName()

    /**
     * Fetches on the IO dispatcher; analytics and the gift-card flag are touched only when the
     * fetch callback receives a non-null result.
     */
    fun getCheckoutItems() {
        viewModelScope.launch(Dispatchers.IO) {
            cartAndCheckoutUseCase.fetchCheckout {
                if (it != null) {
                    AnalyticsHelper.sendAnalyticsCheckout(
                        ScreenNames.VIEW_CHECKOUT,
                        CartUiMapper.buildOrderItemModels(
                            cartSummaryFlow.value,
                            cartAndCheckoutUseCase.getCartItemsState().value,
                            textNotificationFlow.value,
                            pickupDetailsFlow.value,
                        )
                    )
                    // Set after the analytics event, which is built from the flow values current
                    // at that moment.
                    cartAndCheckoutUseCase.getGiftCardState().value = true
                }
            }
        }
    }

    fun placeOrder(
        scrollToUserInfoSection: () -> Unit,
        scrollToPaymentSection: () -> Unit,
        scrollToShippingInfoSection: () -> Unit,
        scrollToBillingInfoSection: () -> Unit
    ) {
        // The scroll callbacks are passed through so validation can move to the failing section;
        // on false nothing is launched.
        if (cartAndCheckoutUseCase.validateCheckout(
                scrollToUserInfoSection,
                scrollToPaymentSection,
                scrollToShippingInfoSection,
                scrollToBillingInfoSection,
            )
        ) {
            viewModelScope.launch(Dispatchers.IO) {
                // A fresh session id is taken on every attempt, including automatic retries, and
                // copied into the shared request state.
                val sessionId = TmxManager.refreshSessionId()
                cartAndCheckoutUseCase.getPlaceOrderState().value =
                    (cartAndCheckoutUseCase.getPlaceOrderState().value as PlaceOrderRequest)
                        .copy(lexisNexisSessionId = sessionId)
                // The callback copies its session id into the request's nuData field; the request
                // submitted below carries it only if the callback has already run.
                NuDataManager.createPayload(
                    { sessionId ->
                        cartAndCheckoutUseCase.getPlaceOrderState().value =
                            (cartAndCheckoutUseCase.getPlaceOrderState().value as PlaceOrderRequest)
                                .copy(nuData = NuData(sessionId))
                    }, LOG_TAG
                )

                GoogleRecaptchaHelper
                    .verifyCheckout(cartAndCheckoutUseCase.getPlaceOrderState())

                // Reads the request state again here, so it includes the session data copied in
                // above.
                checkoutRepository.placeOrder(
                    cartAndCheckoutUseCase.getPlaceOrderState().value as PlaceOrderRequest,
                    {
                        placeOrderInProgress.value = it
                    },
                    { result ->
                        result?.let {
                            cartAndCheckoutUseCase.updatePlaceOrder(it)
                        }
                        // The order-complete flag is set on the auth component before navigating;
                        // a null result still takes this path.
                        MelvivexPhoneApplication.getInstance().getAuthComponent()
                            .setPlaceOrderComplete(true)
                        onOrderConfirmationNavigate()
                    },
                    { err, result ->
                        result?.let { placeOrderResult ->
                            val jsonModel = placeOrderResult.cartJsonData
                            // The cart is refreshed from the failure payload before the errors are
                            // classified.
                            cartAndCheckoutUseCase.updateCartState(jsonModel)

                            // A set, so a SKU reported by several errors is passed on only once.
                            val outOfSkus = HashSet<String>()
                            placeOrderResult.errors?.forEach { theError ->
                                when (theError?.code) {
                                    "ERR_ORD_GI_001", "ERR_ORD_GIV_001" -> {
                                        // Only params keyed "outOfSkus" with a non-empty value are
                                        // gathered, from the two error codes matched above.
                                        theError.params?.forEach { param ->
                                            if (param != null && param.key == "outOfSkus") {
                                                if (!param.value.isNullOrEmpty()) {
                                                    outOfSkus.add(param.value!!)
                                                }
                                            }
                                        }
                                    }

                                    "CVV_CHALLENGE" -> {
                                        // A CVV challenge takes priority: it resets input, clears
                                        // the loading flag, blocks retrying for retryDelayMillis
                                        // and ends the error callback, skipping both the
                                        // out-of-stock handling and the generic handling.
                                        viewModelScope.launch {
                                            _resetEventsFlow.emit("")
                                        }
                                        _loadingFlow.value = false
                                        retryAllowed = false
                                        retryTimer.schedule(PlaceOrderResetTask(), retryDelayMillis)

                                        return@placeOrder
                                    }
                                }
                            }
                            // Out-of-stock items are reported through the use case instead of
                            // retrying or showing the server message.
                            if (outOfSkus.isNotEmpty()) {
                                cartAndCheckoutUseCase.updateOutOfStock(jsonModel, outOfSkus)
                                return@placeOrder
                            }
                        }

                        // Example: a failure at t=0 retries at once and blocks retrying until t=10
                        // s; a second failure at t=4 s takes the else branch and shows the error,
                        // while a failure at t=12 s would retry again.
                        if (retryAllowed) {
                            retryAllowed = false
                            retryTimer.schedule(PlaceOrderResetTask(), retryDelayMillis)

                            placeOrderInProgress.value = true

                            // Calls itself, so validation and the fraud data run again, and the
                            // new submission happens in a fresh coroutine.
                            placeOrder(
                                scrollToUserInfoSection,
                                scrollToPaymentSection,
                                scrollToShippingInfoSection,
                                scrollToBillingInfoSection
                            )

                            FirebaseCrashlytics.getInstance()
                                .log("CheckoutViewModel placeOrder onError - retry")
                        } else {
                            // Unlike errors from the use case's error flow, no dismissal task is
                            // scheduled for this message.
                            _loadingFlow.value = true
                            viewModelScope.launch {
                                _navigationEvents.emit(Unit)
                            }

                            // A 403 shows a fixed string resource; any other error shows its own
                            // message, and a null or empty result adds nothing to the queue.
                            val toShow =
                                if (err?.code == 403) MelvivexPhoneApplication.getInstance()
                                    .baseContext.resources.getString(
                                        R.string.cnc_checkout_place_order_403_error
                                    )
                                else err?.message
                            if (!toShow.isNullOrEmpty())
                                _errorMessagesFlow.update { ArrayDeque(it).apply { add(toShow) } }

                            placeOrderInProgress.value = false
                            return@placeOrder
                        }
                    }
                )
            }
        }
    }

    fun setDeviceData(deviceData: String?) {
        this.deviceData = deviceData
    }

    fun savePayPal(payPalAccountNonce: PayPalAccountNonce) {
        viewModelScope.launch(Dispatchers.IO) {
            // correlationId is cut from deviceData: for {"id":"abc"} the text after the first
            // colon is "abc"}, cutting at the brace leaves "abc" and removing the quotes gives
            // abc. Without a colon the whole string is kept.
            val saveRequest = SavePayPalRequest(
                nonce = payPalAccountNonce.i(),
                details = PayPalDetails(
                    accountAddress = PayPalAddress(
                        line1 = payPalAccountNonce.h().e(),
                        line2 = payPalAccountNonce.h().g(),
                        city = payPalAccountNonce.h().c(),
                        state = payPalAccountNonce.h().f(),
                        postalCode = payPalAccountNonce.h().d(),
                        countryCode = payPalAccountNonce.h().a(),
                    ),
                    billingAddress = PayPalBillingAddress(
                        streetAddress = payPalAccountNonce.b().g(),
                        locality = payPalAccountNonce.b().c(),
                        region = payPalAccountNonce.b().f(),
                        postalCode = payPalAccountNonce.b().d(),
                        countryCodeAlpha2 = payPalAccountNonce.b().a(),
                    ),
                    email = payPalAccountNonce.c(),
                    firstName = payPalAccountNonce.d(),
                    lastName = payPalAccountNonce.e(),
                    payerId = payPalAccountNonce.f(),
                    phone = payPalAccountNonce.g(),
                    phoneNumber = payPalAccountNonce.b().a(),
                ),
                deviceData = deviceData,
                correlationId = deviceData?.substringAfter(":")?.substringBefore("}")?.removeSurrounding("\""),
            )
            // onLoading does nothing; paymentSaving is raised by startPaymentSaving and cleared
            // here on both success and error.
            checkoutRepository.savePayPal(
                saveRequest,
                onLoading = {},
                onSuccess = {
                    cartAndCheckoutUseCase.updateCartState(it?.cartJsonData)
                    paymentSaving.value = false
                },
                onError = {
                    it.message?.let { it1 ->
                        _errorMessagesFlow.update { q -> ArrayDeque(q).apply { addLast(it1) } }
                        // The loading flag is raised only when the error has a message; no
                        // dismissal task is scheduled.
                        _loadingFlow.value = true
                    }
                    paymentSaving.value = false
                }
            )
        }
    }

    fun saveVenmo(venmoAccountNonce: VenmoAccountNonce) {
        viewModelScope.launch(Dispatchers.IO) {
            // Built like the PayPal request, with the same correlationId cut from deviceData.
            val saveRequest = SaveVenmoRequest(
                nonce = venmoAccountNonce.f(),
                details = VenmoDetails(
                    externalId = venmoAccountNonce.g(),
                    creationDate = venmoAccountNonce.b(),
                    venmoUserInfo = VenmoPayerInfo(
                        email = venmoAccountNonce.c(),
                        firstName = venmoAccountNonce.d(),
                        lastName = venmoAccountNonce.e(),
                        externalId = venmoAccountNonce.a(),
                        createdAt = venmoAccountNonce.g(),
                        phoneNumber = venmoAccountNonce.b(),
                    )
                ),
                deviceData = deviceData,
                correlationId = deviceData?.substringAfter(":")?.substringBefore("}")
                    ?.removeSurrounding("\""),
            )
            // Completion mirrors savePayPal: the cart updates on success, a non-null error message
            // is queued, and paymentSaving is cleared either way.
            checkoutRepository.saveVenmo(
                saveRequest,
                onLoading = {},
                onSuccess = {
                    cartAndCheckoutUseCase.updateCartState(it.cartJsonData)
                    paymentSaving.value = false
                },
                onError = {
                    it.message?.let { it1 ->
                        _errorMessagesFlow.update { q -> ArrayDeque(q).apply { addLast(it1) } }
                        _loadingFlow.value = true
                    }
                    paymentSaving.value = false
                }
            )
        }
    }


    fun setCvvInput(cvvNumber: String) {
        cvvInput.value = cvvNumber
    }

    fun setPendingTask(task: TimerTask?) {
        pendingTask = task
    }

    /**
     * Two jobs share viewModelScope: a collector that queues live errors, and a loop that waits
     * for markReady before republishing replayed errors once.
     */
    init {
        viewModelScope.launch {
            launch {
            // A null error, or one without a message, queues a fixed fallback text.
            cartAndCheckoutUseCase.getErrorFlow().asSharedFlow().collectLatest {
                _errorMessagesFlow.update { q ->
                    ArrayDeque(q).apply { addLast(it?.message ?: "Error occurred, please try again.") }
                }
                _loadingFlow.value = true
                try {
                    val dismissTask = ErrorDismissTask()
                    // Each error gets its own task, so n errors drain one message per timeout.
                    // After onCleared cancels errorTimer, schedule throws IllegalStateException,
                    // which the empty catch swallows.
                    errorTimer.schedule(dismissTask, CartViewModelTimeouts.getTimeoutMillis())
                    setPendingTask(dismissTask)
                } catch (_: Exception) {
                }
            }
            }

            // Once marked ready, republish the replayed errors, newest first
            while (true) {
                // Checks every 500 ms until ready, then runs once and exits the loop.
                if (ready) {
                    val updatedDeque = ArrayDeque<String>()
                    // addFirst reverses the replay order: a replay of A then B becomes [B, A], and
                    // this replaces whatever the queue held.
                    cartAndCheckoutUseCase.getErrorFlow().replayCache.forEach {
                        it?.message?.run {
                            updatedDeque.addFirst(this)
                        }
                    }
                    _errorMessagesFlow.emit(updatedDeque)
                    break
                } else {
                    delay(500L)
                }
            }
        }
    }

    fun startPaymentSaving() {
        paymentSaving.value = true
    }

    fun stopPaymentSaving() {
        paymentSaving.value = false
    }

    fun updateCvv(
        card: CreditCard,
        cvv: String,
        onSuccess: () -> Unit,
        onCvvError: (String?) -> Unit
    ) {
        // TextUtils.isEmpty is true for null or empty, so a card without a payment id sends no
        // request and calls neither callback.
        if (TextUtils.isEmpty(card.paymentId)) return

        viewModelScope.launch(Dispatchers.IO) {
            // The repository's loading callback drives placeOrderInProgress, the same flag that
            // order placement uses.
            paymentRepository.selectPaymentCard(
                { jobInProgress: Boolean -> placeOrderInProgress.value = jobInProgress },
                { updatedCartData ->
                    cartAndCheckoutUseCase.updateCartState(updatedCartData?.cartJsonData)
                    onSuccess()
                },
                { err -> onCvvError(err.message) },
                SelectPaymentCardRequest(
                    card.paymentId,
                    // Falls back to the card's stored cvv when none was entered
                    if (cvv.isEmpty()) card.cvv else cvv
                )
            )
        }
    }

    /**
     * Runs on the Timer thread, not the main thread. Removes the oldest message and keeps the
     * loading flag on while any remain. The replay after markReady replaces the queue, so a task
     * may find it already empty; it then removes nothing.
     */
    private inner class ErrorDismissTask : TimerTask() {
        override fun run() {
            val remaining = _errorMessagesFlow.updateAndGet { ArrayDeque(it).apply { removeFirstOrNull() } }
            _loadingFlow.value = remaining.size != 0
        }
    }

    /**
     * Restores retryAllowed; every path that clears it schedules this task.
     */
    private inner class PlaceOrderResetTask : TimerTask() {
        override fun run() {
            retryAllowed = true
        }
    }

    /**
     * Lets the init loop republish the replayed errors on its next 500 ms check.
     */
    fun markReady() {
        ready = true
    }

    /**
     * Cancelling the timers drops their pending tasks; later scheduling on them throws.
     */
    override fun onCleared() {
        super.onCleared()
        cleanupTimer.cancel()
        errorTimer.cancel()
        retryTimer.cancel()
    }

    /**
     * Only clears four error states in the use case; nothing is fetched again.
     */
    fun refreshCheckout() {
        cartAndCheckoutUseCase.clearShippingError()
        cartAndCheckoutUseCase.clearBillingError()
        cartAndCheckoutUseCase.clearPaymentError()
        cartAndCheckoutUseCase.clearCobrandError()
    }

    // Drops the errors replayed to new collectors of the error flow
    fun reloadCart() {
        cartAndCheckoutUseCase.getErrorFlow().resetReplayCache()
    }
}
